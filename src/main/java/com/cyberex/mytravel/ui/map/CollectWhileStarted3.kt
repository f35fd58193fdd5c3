/*
 * Runs collector on each flow value only while the owner is at least STARTED.
 */
package com.cyberex.mytravel.ui.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun <T> LifecycleOwner.collectWhileStarted3(
    flow: Flow<T>,
    collector: suspend (T) -> Unit,
) {
    // Cancels collection below STARTED and resubscribes on each return, keeping the caller
    // suspended until the owner is destroyed.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collectLatest { value ->
            collector(value)
        }
    }
}
