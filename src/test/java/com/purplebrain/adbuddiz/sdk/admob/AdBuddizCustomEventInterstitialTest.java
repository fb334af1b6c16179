/*
 * Checks the AdMob interstitial adapter for AdBuddiz under Robolectric, running on the stub SDK.
 * Each test drives the adapter with requestInterstitialAd and showInterstitial, and the listener
 * records every callback in eventos in call order. The stub SDK finishes caching and dismisses its
 * dialog through the main looper, so the tests call idle before they look at events. tearDown
 * destroys the adapter because the stub keeps its cache, delegate and on-screen flag in static
 * fields that outlive a single test.
 */
package com.purplebrain.adbuddiz.sdk.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdBuddizCustomEventInterstitialTest {

	/**
	 * Callback names in arrival order, each failure with its error code ("failed 1"), so
	 * assertEventos can check both the set and the order of events.
	 */
	private final List<String> eventos = new ArrayList<String>();
	private final CustomEventInterstitialListener listener = new CustomEventInterstitialListener() {
		public void onAdLoaded() { eventos.add("loaded"); }
		public void onAdFailedToLoad(int errorCode) { eventos.add("failed " + errorCode); }
		public void onAdOpened() { eventos.add("opened"); }
		public void onAdClosed() { eventos.add("closed"); }
		public void onAdClicked() { eventos.add("clicked"); }
		public void onAdLeftApplication() { eventos.add("left"); }
	};
	private final AdBuddizCustomEventInterstitial adapter = new AdBuddizCustomEventInterstitial();
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		adapter.onDestroy();
	}

	private void pedir(Context context, String key, Bundle extras) {
		adapter.requestInterstitialAd(context, listener, key, null, extras);
	}

	/**
	 * Runs the tasks posted to the main looper, which is where the stub's cacheCompletion and the
	 * dialog's dismiss message are delivered.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertEventos(String... esperados) {
		assertEquals(Arrays.asList(esperados), eventos);
	}

	@Test
	public void nonActivityContextAndMissingKeyAreInvalidRequests() {
		// An application context is not an Activity, and an empty or null key counts as missing,
		// so each of the three requests is expected to fail with code 1.
		pedir(activity.getApplicationContext(), "key", null);
		pedir(activity, "", null);
		pedir(activity, null, null);
		idle();
		assertEventos("failed 1", "failed 1", "failed 1");
	}

	@Test
	public void requestReportsLoadedOnceWhetherLaterOrAlreadyCached() {
		pedir(activity, "key", null);
		// Nothing is reported before idling, because the stub only posts cacheCompletion to the
		// looper.
		assertEventos();
		idle();
		assertEventos("loaded");
		// The ad is still cached here, so the stub's cacheAds posts nothing, yet a second loaded
		// is still expected.
		pedir(activity, "key", null);
		idle();
		assertEventos("loaded", "loaded");
	}

	@Test
	public void showOpensAndCloseOrClickAreReported() {
		Bundle extras = new Bundle();
		// The stub turns testMode into the "(test mode)" dialog message checked below.
		extras.putBoolean("testMode", true);
		extras.putString("logLevel", "Info");
		pedir(activity, "key", extras);
		idle();
		adapter.showInterstitial();
		AlertDialog anuncio = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("AdBuddiz ad (test mode)", shadowOf(anuncio).getMessage().toString());
		// Close has no click listener, so closed can only come from the dialog's dismiss listener,
		// which reaches didHideAd once idle runs the dismiss message.
		anuncio.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEventos("loaded", "opened", "closed");

		eventos.clear();
		// Showing cleared the stub's cached flag, so this request caches afresh and reports loaded
		// again.
		pedir(activity, "key", null);
		idle();
		adapter.showInterstitial();
		// Open reaches didClick, and the click also dismisses the dialog, so clicked and left are
		// expected ahead of closed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEventos("loaded", "opened", "clicked", "left", "closed");
	}

	@Test
	public void unknownLogLevelIsLoggedAndRequestGoesOn() {
		Bundle extras = new Bundle();
		// "Verbose" is not one of the stub's AdBuddizLogLevel constants, so this checks that the
		// unknown level is logged and the request still goes on to load.
		extras.putString("logLevel", "Verbose");
		pedir(activity, "key", extras);
		idle();
		assertTrue(ShadowLog.getLogsForTag("AdBuddiz").get(0).msg.startsWith("Unknown log level"));
		assertEventos("loaded");
	}

	@Test
	public void showWithNothingCachedIsAnInvalidRequest() {
		pedir(activity, "key", null);
		// The show comes before idle, so the stub has not cached anything yet, and after idling
		// the list holds only the failure, with no loaded.
		adapter.showInterstitial();
		idle();
		assertEventos("failed 1");
	}

	@Test
	public void destroyDropsTheCachedAd() {
		pedir(activity, "key", null);
		idle();
		adapter.onDestroy();
		// After destroy, the show is expected to report nothing.
		adapter.showInterstitial();
		pedir(activity, "key", null);
		// The new request reports nothing until the looper runs, just as a first request does.
		assertEventos("loaded");
		idle();
		assertEventos("loaded", "loaded");
	}
}
