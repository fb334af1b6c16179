package com.purplebrain.adbuddiz.sdk;

/**
 * Stand-in for the AdBuddiz SDK's delegate (the SDK is not served by any registry here): the events
 * that {@link AdBuddiz} reports.
 */
public interface AdBuddizDelegate {

	void didCacheAd();

	void didShowAd();

	void didFailToShowAd(AdBuddizError error);

	void didHideAd();

	void didClick();
}
