/*
 * Checks the word-list editor: it is reached from the hangman menu, shows the current words,
 * rejects a count other than NUM_PALABRAS, and saves a list that the next hangman game and its
 * replays draw from.
 */
package com.quaremex.jocs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnadirPalabrasTest {

	private AnadirPalabras pantalla;

	@Before
	public void setUp() {
		pantalla = Robolectric.buildActivity(AnadirPalabras.class).setup().get();
	}

	@Test
	public void menuItemOpensThisScreen() {
		Ahorcado juego = Robolectric.buildActivity(Ahorcado.class).setup().get();
		shadowOf(juego).clickMenuItem(R.id.itemEditarParaules);
		assertEquals(AnadirPalabras.class.getName(), shadowOf(juego).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void savedWordsArePlayedByTheNextGame() {
		// With no saved file, abrirPalabras reads the raw file and only its first half, the words,
		// is shown. The text ends in '\n', which split drops.
		assertEquals(AhorcadoTest.PALABRAS, Arrays.asList(pantalla.palabras.getText().toString().split("\n")));
		// The spaces, blank line and lower case are there on purpose: guardar trims, upper-cases
		// and skips empty lines, which leaves exactly ten words.
		pantalla.palabras.setText(" sol\nluna\n\nmar\nrio\nmonte\nvalle\nlago\nisla\ncielo\nnube \n");
		pantalla.findViewById(R.id.bGuardar).performClick();
		assertTrue(pantalla.isFinishing());

		List<String> nuevas = Arrays.asList("SOL", "LUNA", "MAR", "RIO", "MONTE", "VALLE", "LAGO", "ISLA", "CIELO", "NUBE");
		// A new game reads the saved file instead of the raw one, and the mask must match the new
		// word.
		Ahorcado juego = Robolectric.buildActivity(Ahorcado.class).setup().get();
		assertTrue(nuevas.contains(juego.palabraAdivinar));
		assertEquals(juego.palabraAdivinar.replaceAll(".", "*"), juego.textUsuario.getText().toString());
		// Replaying must also draw from the saved list.
		juego.volverJugar.performClick();
		assertTrue(nuevas.contains(juego.palabraAdivinar));
		assertEquals(juego.palabraAdivinar.replaceAll(".", "*"), juego.textUsuario.getText().toString());
	}

	@Test
	public void otherCountIsRefused() {
		// Three words is not NUM_PALABRAS, so guardar shows the toast and returns before
		// openFileOutput, which leaves the screen open and no file on disk.
		pantalla.palabras.setText("uno\ndos\ntres");
		pantalla.findViewById(R.id.bGuardar).performClick();
		assertEquals(pantalla.getString(R.string.palabras_error), ShadowToast.getTextOfLatestToast());
		assertFalse(pantalla.isFinishing());
		assertFalse(pantalla.getFileStreamPath(AnadirPalabras.FICHERO).exists());
	}
}
