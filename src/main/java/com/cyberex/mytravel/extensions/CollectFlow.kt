package com.cyberex.mytravel.extensions

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs [block] after [delayMillis] on the Fragment's view lifecycle scope.
 */
fun Fragment.postDelayed(delayMillis: Long, block: suspend () -> Unit): Job? {
    // viewLifecycleOwner throws when the Fragment has no view; then nothing is scheduled and null
    // is returned.
    return try {
        // This operation is canceled when Fragment is in Destroyed state
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // CREATED is only left at DESTROYED, so block runs at most once.
            this@postDelayed.repeatOnLifecycle(Lifecycle.State.CREATED) {
                delay(delayMillis)
                block()
            }
        }
    } catch (e: Exception) {
        Log.e("CollectFlow_TAG", "Fragment.postDelayed()\nException: $e")
        null
    }
}
