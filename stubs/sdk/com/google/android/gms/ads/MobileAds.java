// Stand-in for play-services-ads' MobileAds (Google Mobile Ads SDK; an ad service, never rebuilt):
// initialisation only records that it happened.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static boolean initialized;

    private MobileAds() {}

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() { return initialized; }
}
