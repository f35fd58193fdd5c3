// Stand-in for play-services-ads' FullScreenContentCallback (Google Mobile Ads SDK; an ad service,
// never rebuilt): what happens to a full-screen ad once shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError adError) {}

    public void onAdShowedFullScreenContent() {}
}
