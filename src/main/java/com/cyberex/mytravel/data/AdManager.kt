/*
 * Holds at most one loaded interstitial ad: loadAd starts an asynchronous load whose callback
 * stores the result, and showAd displays it once, since the dismiss callback clears it afterwards.
 */
package com.cyberex.mytravel.data

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

object AdManager {
    private var interstitialAd: InterstitialAd? = null

    fun setInterstitialAd(ad: InterstitialAd?) {
        interstitialAd = ad
    }

    fun loadAd(context: Context) {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            context,
            "ca-app-pub-0000000000000000/0000000000",
            adRequest,
            AdLoadCallback()
        )
    }

    fun showAd(activity: Activity, onFinished: () -> Unit) {
        val ad = interstitialAd
        // With no ad ready, the caller continues at once instead of waiting.
        if (ad == null) {
            onFinished()
            return
        }

        ad.fullScreenContentCallback = AdDismissCallback { onFinished() }
        ad.show(activity)
    }
}
