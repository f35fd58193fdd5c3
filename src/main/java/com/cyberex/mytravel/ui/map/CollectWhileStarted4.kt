/*
 * Reacts to a stream of Unit signals only while the owner is at least STARTED.
 */
package com.cyberex.mytravel.ui.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun LifecycleOwner.collectWhileStarted4(
    flow: Flow<Unit>,
    collector: suspend (Unit) -> Unit,
) {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // A new signal cancels any unfinished collector call, so only the latest signal's work is
        // sure to complete.
        flow.collectLatest { value ->
            collector(value)
        }
    }
}
