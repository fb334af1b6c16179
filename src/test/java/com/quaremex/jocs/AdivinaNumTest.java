/*
 * Plays the number-guessing activity with the secret fixed at 5, typing into editAdivinaNum,
 * clicking Comprobar and reading the hint, the attempts counter and the enabled state of the
 * controls. A round starts with 3 attempts, and OtraVez is only enabled once the round is over.
 */
package com.quaremex.jocs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdivinaNumTest {

	private AdivinaNum juego;

	@Before
	public void setUp() {
		juego = Robolectric.buildActivity(AdivinaNum.class).setup().get();
		// Set after setup, so it replaces whatever secret onCreate picked and the hints become
		// predictable.
		juego.numAdivinar = 5;
	}

	private void probar(String numero) {
		juego.editAdivinaNum.setText(numero);
		juego.Comprobar.performClick();
	}

	/**
	 * pista is a string resource id compared with the hint text, and intentos is the
	 * remaining-attempts counter as shown on screen.
	 */
	private void assertEstado(int pista, String intentos) {
		assertEquals(juego.getString(pista), juego.textAdivinaNum.getText().toString());
		assertEquals(intentos, juego.TextIntentos.getText().toString());
	}

	private void assertRondaAcabada(boolean acabada) {
		assertEquals(!acabada, juego.Comprobar.isEnabled());
		assertEquals(!acabada, juego.editAdivinaNum.isEnabled());
		assertEquals(acabada, juego.OtraVez.isEnabled());
	}

	@Test
	public void launcherListsBothGames() {
		// Lists the launcher activities of this package, so both games need their own launcher
		// entry in the manifest.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(juego.getPackageName());
		List<String> juegos = new ArrayList<String>();
		for (ResolveInfo info : juego.getPackageManager().queryIntentActivities(main, 0)) {
			juegos.add(info.activityInfo.name);
		}
		assertTrue(juegos.contains(AdivinaNum.class.getName()));
		assertTrue(juegos.contains(Ahorcado.class.getName()));
	}

	@Test
	public void lowHighAndRightGuessesGiveHintsAndWin() {
		assertRondaAcabada(false);
		probar("2");
		// 2 is below 5, so the hint is advNum_menor and the counter drops from 3 to 2.
		assertEstado(R.string.advNum_menor, "2");
		probar("8");
		assertEstado(R.string.advNum_major, "1");
		probar("5");
		// A right guess leaves the counter at 1 and ends the round.
		assertEstado(R.string.advNum_acertar, "1");
		assertRondaAcabada(true);
	}

	@Test
	public void threeMissesLoseAndPlayAgainResets() {
		probar("1");
		probar("9");
		assertRondaAcabada(false);
		// The third miss, with the counter at 1, takes it to 0 and ends the round with advNum_fin.
		probar("10");
		assertEstado(R.string.advNum_fin, "0");
		assertRondaAcabada(true);

		juego.OtraVez.performClick();
		assertEquals("3", juego.TextIntentos.getText().toString());
		assertEquals("", juego.textAdivinaNum.getText().toString());
		assertRondaAcabada(false);
	}

	@Test
	public void outOfRangeOrNonNumberToastsAndEmptyDoesNothing() {
		// 11 is out of range and "-" is not a number, and each gives a toast, two in all. The
		// empty entry adds no toast, and none of the three costs an attempt.
		probar("11");
		assertEquals(juego.getString(R.string.advNum_error), ShadowToast.getTextOfLatestToast());
		probar("-");
		assertEquals(2, ShadowToast.shownToastCount());
		probar("");
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("3", juego.TextIntentos.getText().toString());
		assertRondaAcabada(false);
	}

	@Test
	public void cerrarFinishes() {
		ArrayList<View> botones = new ArrayList<View>();
		// Finds the close button by its label, since the test has no field for it.
		juego.getWindow().getDecorView().findViewsWithText(botones, juego.getString(R.string.cerrar), View.FIND_VIEWS_WITH_TEXT);
		botones.get(0).performClick();
		assertTrue(juego.isFinishing());
	}
}
