/*
 * Plays the hangman activity through its letter field and check button after jugarCon has fixed
 * the word and mask, and reads the revealed text, the missed-letter list and the gallows image.
 * The image is identified by its drawable resource id: img0 at the start, one step per costly
 * miss, and img6 ends the game. Without jugarCon the word is one of PALABRAS, drawn from the raw
 * word file.
 */
package com.quaremex.jocs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AhorcadoTest {

	/**
	 * The ten words of the raw word file, also used by AnadirPalabrasTest as the list that its
	 * screen shows before anything is saved.
	 */
	static final List<String> PALABRAS = Arrays.asList("CASA", "PERRO", "GATO", "ARBOL", "LIBRO", "MESA", "COCHE", "PLAYA", "RATON", "SILLA");

	private ActivityController<Ahorcado> control;
	private Ahorcado juego;

	@Before
	public void setUp() {
		control = Robolectric.buildActivity(Ahorcado.class).setup();
		juego = control.get();
	}

	private void jugarCon(String palabra) {
		// Replaces the word chosen by onCreate and sets the mask to one * per character, for
		// example "CASA" becomes "****".
		juego.palabraAdivinar = palabra;
		juego.palabraUsuario = palabra.replaceAll(".", "*");
	}

	private void probar(String entrada) {
		juego.lletra.setText(entrada);
		juego.comprobar.performClick();
	}

	private String texto() {
		return juego.textUsuario.getText().toString();
	}

	private int imagen() {
		// Gives the resource id the current drawable was created from, for comparison with
		// R.drawable.img0 to img6.
		return shadowOf(juego.ahorcado.getDrawable()).getCreatedFromResId();
	}

	private void assertJuegoAcabado(boolean acabado) {
		assertEquals(!acabado, juego.lletra.isEnabled());
		assertEquals(!acabado, juego.comprobar.isEnabled());
		assertEquals(acabado, juego.volverJugar.isEnabled());
	}

	@Test
	public void startShowsMaskOfAWordFromTheFile() {
		assertTrue(PALABRAS.contains(juego.palabraAdivinar));
		assertEquals(juego.palabraAdivinar.replaceAll(".", "*"), texto());
		assertEquals(R.drawable.img0, imagen());
		assertJuegoAcabado(false);
	}

	@Test
	public void rightLettersRevealEveryPositionAndWin() {
		jugarCon("CASA");
		// Lower case is accepted and every matching position is shown, so "a" turns "****" into
		// "*A*A".
		probar("a");
		assertEquals("*A*A", texto());
		probar("C");
		// Repeating a right letter does not move the image off img0.
		probar("A");
		assertEquals(R.drawable.img0, imagen());
		probar("S");
		assertEquals("Enhorabuena ha GANADO!!!! ;D", texto());
		assertJuegoAcabado(true);
	}

	@Test
	public void missedLetterIsListedOnce() {
		jugarCon("CASA");
		// A miss is stored upper case and shown in list format, "[X]", and moves the image to
		// img1.
		probar("x");
		assertEquals("[X]", juego.lletresNoEsta.getText().toString());
		assertEquals("Esa letra no esta en la palabra", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.img1, imagen());
		// The same letter in another case counts as a repeat, so it only shows a toast, with no
		// new entry and no new image.
		probar("X");
		assertEquals("Esa letra ya la habías puesto", ShadowToast.getTextOfLatestToast());
		assertEquals("[X]", juego.lletresNoEsta.getText().toString());
		assertEquals(R.drawable.img1, imagen());
	}

	@Test
	public void wholeWordGuessWinsOrCostsAnImage() {
		jugarCon("CASA");
		// A wrong whole-word guess costs an image just like a missed letter.
		probar("cosa");
		assertEquals(R.drawable.img1, imagen());
		probar("casa");
		assertEquals("Enhorabuena ha GANADO!!!! ;D", texto());
		assertJuegoAcabado(true);
	}

	@Test
	public void sixFailuresEndTheGameAndPlayAgainTakesMaskFromFile() {
		jugarCon("CASA");
		// Five misses reach img5 and leave the game running, and the sixth ends it.
		for (String letra : new String[] { "B", "D", "E", "F", "G" }) {
			probar(letra);
		}
		assertJuegoAcabado(false);
		probar("H");
		assertEquals("GAME OVER!!!!", texto());
		assertEquals(R.drawable.img6, imagen());
		assertJuegoAcabado(true);

		// Play again draws a word from the file and resets the mask, the list and the image.
		juego.volverJugar.performClick();
		assertTrue(PALABRAS.contains(juego.palabraAdivinar));
		assertEquals(juego.palabraAdivinar.replaceAll(".", "*"), texto());
		assertEquals("[]", juego.lletresNoEsta.getText().toString());
		assertEquals(R.drawable.img0, imagen());
		assertJuegoAcabado(false);
	}

	@Test
	public void stateSurvivesRecreate() {
		jugarCon("CASA");
		probar("A");
		probar("X");
		probar("Y");
		// Recreating destroys the activity and builds a new instance, so the word, mask, misses
		// and image must all come back from saved state.
		control.recreate();
		juego = control.get();
		assertEquals("CASA", juego.palabraAdivinar);
		assertEquals("*A*A", texto());
		assertEquals("[X, Y]", juego.lletresNoEsta.getText().toString());
		// Two misses, X and Y, mean img2.
		assertEquals(R.drawable.img2, imagen());
		probar("C");
		assertEquals("CA*A", texto());
	}
}
