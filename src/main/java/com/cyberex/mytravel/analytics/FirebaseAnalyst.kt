/*
 * Forwards named events, optionally with one string parameter, to a FirebaseAnalytics instance
 * supplied through setAnalytics; while none is set, each log call builds its bundle and does
 * nothing else.
 */
package com.cyberex.mytravel.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object FirebaseAnalyst {

    private var analytics: FirebaseAnalytics? = null

    init {
        // Runs once, on first access to the object.
        Firebase.analytics.setAnalyticsCollectionEnabled(true)
    }

    fun logEvent(name: String) {
        val bundle = Bundle()
        analytics?.logEvent(name, bundle)
    }


    fun logEventWithParam(nameEvent: String, key: String, value: String) {
        val bundle = Bundle()

        bundle.putString(key, value)

        analytics?.logEvent(nameEvent, bundle)
    }


    fun setAnalytics(_analytics: FirebaseAnalytics?) {
        analytics = _analytics
    }
}
