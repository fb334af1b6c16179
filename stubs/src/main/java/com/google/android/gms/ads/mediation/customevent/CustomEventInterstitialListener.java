package com.google.android.gms.ads.mediation.customevent;

/**
 * Stand-in for AdMob's custom-event interstitial listener (AdMob is not served by any registry
 * here): the callbacks through which an adapter reports to AdMob's mediation.
 */
public interface CustomEventInterstitialListener {

	void onAdLoaded();

	/** AdMob error codes: 0 internal error, 1 invalid request, 2 network error, 3 no fill. */
	void onAdFailedToLoad(int errorCode);

	void onAdOpened();

	void onAdClosed();

	void onAdClicked();

	void onAdLeftApplication();
}
