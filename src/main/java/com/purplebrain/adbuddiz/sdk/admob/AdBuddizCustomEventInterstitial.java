/*
 * Adapts the AdBuddiz interstitial SDK to a mediation custom-event interface. A request checks
 * that the context is an Activity and that the server parameter holds a publisher key, applies
 * optional test-mode and log-level extras, installs a bridge delegate, then starts caching. The
 * isProcessingRequest flag, shared with the inner bridge, lets the load result be reported once:
 * right away if an ad is already ready, or later from didCacheAd or didFailToShowAd.
 * showInterstitial relies on the Activity stored by a prior request.
 */
package com.purplebrain.adbuddiz.sdk.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizDelegate;
import com.purplebrain.adbuddiz.sdk.AdBuddizError;
import com.purplebrain.adbuddiz.sdk.AdBuddizLogLevel;

public class AdBuddizCustomEventInterstitial implements CustomEventInterstitial {

	private static final String TEST_MODE_KEY = "testMode";
	private static final String LOG_LEVEL_KEY = "logLevel";

	/**
	 * True only while a valid request awaits its load result; the first report clears it.
	 */
	private boolean isProcessingRequest = false;
	private Activity activity;

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onDestroy() {
		AdBuddiz.onDestroy();
		// Clearing the flag here keeps a didCacheAd arriving after destroy from reporting a load.
		isProcessingRequest = false;
	}

	@Override
	public void requestInterstitialAd(Context context, CustomEventInterstitialListener customEventInterstitialListener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
		if (!(context instanceof Activity)) {
			Log.e("AdBuddiz", "You must instantiate your InterstitialAd using an Activity instance as parameter.");
			customEventInterstitialListener.onAdFailedToLoad(1); // invalid request
		} else {
			activity = (Activity) context;
			if (serverParameter == null || serverParameter.length() <= 0) {
				Log.e("AdBuddiz", "Do not forget to enter your AdBuddiz publisher key in 'Parameter' when you configure the custom event on AdMob portal.");
				customEventInterstitialListener.onAdFailedToLoad(1); // invalid request
			} else {
				AdBuddiz.setPublisherKey(serverParameter);
				isProcessingRequest = true;

				// Extras are optional; testMode can only switch test mode on, and a false value
				// changes nothing.
				if (customEventExtras != null) {
					if (customEventExtras.containsKey(TEST_MODE_KEY)) {
						if (customEventExtras.getBoolean(TEST_MODE_KEY)) {
							AdBuddiz.setTestModeActive();
						}
					}
					if (customEventExtras.containsKey(LOG_LEVEL_KEY)) {
						try {
							// valueOf needs the exact constant name, e.g. "Info"; an unknown name
							// throws IllegalArgumentException, which is caught so the request
							// still goes ahead.
							AdBuddiz.setLogLevel(AdBuddizLogLevel.valueOf(customEventExtras.getString(LOG_LEVEL_KEY)));
						} catch (IllegalArgumentException e) {
							Log.e("AdBuddiz", "Unknown log level in options bundle, " + AdBuddizLogLevel.Info + " will be used as default. Available log levels are: "
									+ AdBuddizLogLevel.Error + ", " + AdBuddizLogLevel.Info + ", " + AdBuddizLogLevel.Silent);
						}
					}
				}

				// Set before cacheAds so that cache and failure callbacks for this request reach
				// this listener.
				AdBuddiz.setDelegate(new AdBuddizDelegateToCustomEventListenerBridge(customEventInterstitialListener));
				AdBuddiz.cacheAds(activity);
				// With an ad already cached, loading is reported now, and clearing the flag stops
				// didCacheAd from reporting it a second time.
				if (AdBuddiz.isReadyToShowAd(activity)) {
					customEventInterstitialListener.onAdLoaded();
					isProcessingRequest = false;
				}
			}
		}
	}

	@Override
	public void showInterstitial() {
		// Null if no request has got past the Activity check.
		AdBuddiz.showAd(activity);
	}

	private class AdBuddizDelegateToCustomEventListenerBridge implements AdBuddizDelegate {

		private CustomEventInterstitialListener listener;

		private AdBuddizDelegateToCustomEventListenerBridge(CustomEventInterstitialListener listener) {
			this.listener = listener;
		}

		@Override
		public void didCacheAd() {
			// Ignores cache events with no pending request, e.g. after the immediate report at the
			// end of requestInterstitialAd.
			if (isProcessingRequest) {
				listener.onAdLoaded();
				isProcessingRequest = false;
			}
		}

		@Override
		public void didShowAd() {
			listener.onAdOpened();
		}

		@Override
		public void didFailToShowAd(AdBuddizError error) {
			// AdMob error codes: 0 internal error, 1 invalid request, 2 network error, 3 no fill
			int adMobErrorCode;
			// Network problems map to 2, an empty inventory to 3, setup and usage errors to 1, and
			// anything else to 0; for example NO_NETWORK_AVAILABLE gives 2.
			switch (error) {
			case FORBIDDEN_RECEIVED_FROM_NETWORK:
			case NO_NETWORK_AVAILABLE:
				adMobErrorCode = 2;
				break;
			case NO_MORE_AVAILABLE_ADS:
				adMobErrorCode = 3;
				break;
			case SHOW_AD_CALLS_TOO_CLOSE:
			case AD_IS_ALREADY_ON_SCREEN:
			case INVALID_PUBLISHER_KEY:
			case MISSING_ADBUDDIZ_ACTIVITY_IN_MANIFEST:
			case MISSING_INTERNET_PERMISSION_IN_MANIFEST:
			case MISSING_PUBLISHER_KEY:
			case CONFIG_EXPIRED:
			case CONFIG_NOT_READY:
			case PLACEMENT_BLOCKED:
			case PLATFORM_MISMATCH_PUBLISHER_KEY:
			case NO_MORE_AVAILABLE_CACHED_ADS:
			case ACTIVITY_PARAMETER_IS_NULL:
				adMobErrorCode = 1;
				break;
			case UNKNOWN_EXCEPTION_RAISED:
			case UNSUPPORTED_ANDROID_SDK:
			default:
				adMobErrorCode = 0;
			}
			listener.onAdFailedToLoad(adMobErrorCode);
			// A failure also ends any pending request.
			isProcessingRequest = false;
		}

		@Override
		public void didHideAd() {
			listener.onAdClosed();
		}

		@Override
		public void didClick() {
			// One click is reported as both a click and leaving the application.
			listener.onAdClicked();
			listener.onAdLeftApplication();
		}
	}
}
