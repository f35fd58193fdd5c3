/*
 * Ends an interstitial display: whether the ad closed or failed to show, it clears the stored ad
 * in AdManager, then runs the caller's continuation.
 */
package com.cyberex.mytravel.data

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AdDismissCallback(private val onFinished: () -> Unit) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        AdManager.setInterstitialAd(null)
        onFinished()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        AdManager.setInterstitialAd(null)
        onFinished()
    }
}
