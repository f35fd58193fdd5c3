// Stand-in for Adapty's entry point (io.adapty:android-sdk, not served at the versions tried; a
// billing service, never rebuilt): activate only keeps the key it is given.
package com.adapty

import android.content.Context

object Adapty {
    var apiKey: String? = null
        private set

    fun activate(applicationContext: Context, apiKey: String) {
        this.apiKey = apiKey
    }
}
