package com.google.android.gms.ads.mediation.customevent;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;

/**
 * Stand-in for AdMob's custom-event interstitial type (AdMob is not served by any registry here):
 * the members that AdMob's mediation calls on an adapter.
 */
public interface CustomEventInterstitial {

	void onResume();

	void onPause();

	void onDestroy();

	void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtras);

	void showInterstitial();
}
