package com.google.android.gms.ads.mediation;

/**
 * Stand-in for AdMob's mediation request (AdMob is not served by any registry here). The adapter
 * only passes it on, so it has no members.
 */
public interface MediationAdRequest {
}
