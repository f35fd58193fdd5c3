/*
 * Receives the outcome of an interstitial load and stores it in AdManager: the loaded ad on
 * success, null on failure after logging the error message.
 */
package com.cyberex.mytravel.data

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdLoadCallback : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        AdManager.setInterstitialAd(ad)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.e("AD_DEBUG", "Failed: ${error.message}")
        AdManager.setInterstitialAd(null)
    }
}
