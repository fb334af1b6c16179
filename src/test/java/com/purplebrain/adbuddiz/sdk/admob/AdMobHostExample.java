package com.purplebrain.adbuddiz.sdk.admob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Host example: plays AdMob's part for the adapter, as AdMob's mediation would, under Robolectric.
 * Left out of the default test run; run it with {@code mvn -B test -Dtest=AdMobHostExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMobHostExample {

	@Test
	public void run() throws Exception {
		// Sends Robolectric's log to standard output so the AdBuddiz lines are printed.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// AdMob loads the custom event by the class name configured on its portal
		final CustomEventInterstitial interstitial = (CustomEventInterstitial) Class
				.forName("com.purplebrain.adbuddiz.sdk.admob.AdBuddizCustomEventInterstitial").getDeclaredConstructor().newInstance();
		Bundle extras = new Bundle();
		extras.putBoolean("testMode", true);
		extras.putString("logLevel", "Info");
		interstitial.requestInterstitialAd(activity, new CustomEventInterstitialListener() {
			public void onAdLoaded() {
				System.out.println("onAdLoaded");
				// Shows from inside onAdLoaded, as a host that displays as soon as the ad loads.
				interstitial.showInterstitial();
			}
			public void onAdFailedToLoad(int errorCode) { System.out.println("onAdFailedToLoad " + errorCode); }
			public void onAdOpened() { System.out.println("onAdOpened"); }
			public void onAdClosed() { System.out.println("onAdClosed"); }
			public void onAdClicked() { System.out.println("onAdClicked"); }
			public void onAdLeftApplication() { System.out.println("onAdLeftApplication"); }
		}, "publisher-key", null, extras);
		// Runs the posted caching, which calls onAdLoaded and so opens the dialog.
		shadowOf(Looper.getMainLooper()).idle();
		// The user closes the ad
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dismissal is delivered here and prints onAdClosed.
		shadowOf(Looper.getMainLooper()).idle();
		// Releases the ad state, which the AdBuddiz class keeps in static fields.
		interstitial.onDestroy();
	}
}
