package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the AdBuddiz SDK (an ad service that no registry here serves). It fetches nothing:
 * caching an ad completes on the main looper a moment later, and showing one opens a plain dialog
 * on the activity, so that every path of the AdMob adapter runs.
 */
public final class AdBuddiz {

	private static final String TAG = "AdBuddiz";
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private static String publisherKey;
	private static boolean testMode = false;
	private static AdBuddizLogLevel logLevel = AdBuddizLogLevel.Info;
	private static AdBuddizDelegate delegate;
	private static boolean adCached = false;
	private static boolean adOnScreen = false;

	private static final Runnable cacheCompletion = new Runnable() {
		public void run() {
			adCached = true;
			log(AdBuddizLogLevel.Info, "Ad cached");
			if (delegate != null) delegate.didCacheAd();
		}
	};

	private AdBuddiz() {
	}

	public static void setPublisherKey(String key) {
		publisherKey = key;
	}

	public static void setTestModeActive() {
		testMode = true;
	}

	public static void setLogLevel(AdBuddizLogLevel level) {
		logLevel = level;
	}

	public static void setDelegate(AdBuddizDelegate adBuddizDelegate) {
		delegate = adBuddizDelegate;
	}

	public static void cacheAds(Activity activity) {
		if (!adCached) mainHandler.post(cacheCompletion);
	}

	public static boolean isReadyToShowAd(Activity activity) {
		return adCached;
	}

	public static void showAd(Activity activity) {
		if (activity == null) {
			fail(AdBuddizError.ACTIVITY_PARAMETER_IS_NULL);
		} else if (publisherKey == null) {
			fail(AdBuddizError.MISSING_PUBLISHER_KEY);
		} else if (adOnScreen) {
			fail(AdBuddizError.AD_IS_ALREADY_ON_SCREEN);
		} else if (!adCached) {
			fail(AdBuddizError.NO_MORE_AVAILABLE_CACHED_ADS);
		} else {
			adCached = false;
			adOnScreen = true;
			new AlertDialog.Builder(activity)
					.setMessage(testMode ? "AdBuddiz ad (test mode)" : "AdBuddiz ad")
					.setPositiveButton("Open", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (delegate != null) delegate.didClick();
						}
					})
					.setNegativeButton("Close", null)
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						public void onDismiss(DialogInterface dialog) {
							adOnScreen = false;
							if (delegate != null) delegate.didHideAd();
						}
					})
					.show();
			log(AdBuddizLogLevel.Info, "Ad shown");
			if (delegate != null) delegate.didShowAd();
		}
	}

	public static void onDestroy() {
		mainHandler.removeCallbacks(cacheCompletion);
		delegate = null;
		adCached = false;
		adOnScreen = false;
	}

	private static void fail(AdBuddizError error) {
		log(AdBuddizLogLevel.Error, "Cannot show ad: " + error);
		if (delegate != null) delegate.didFailToShowAd(error);
	}

	private static void log(AdBuddizLogLevel level, String message) {
		if (logLevel == AdBuddizLogLevel.Silent || (logLevel == AdBuddizLogLevel.Error && level != AdBuddizLogLevel.Error)) return;
		if (level == AdBuddizLogLevel.Error) Log.e(TAG, message);
		else Log.i(TAG, message);
	}
}
