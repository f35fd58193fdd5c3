package com.cyberex.mytravel.ui.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the latest values of a flow each time the owner reaches the STARTED state.
 */
private suspend fun observeWhileStarted(
    owner: LifecycleOwner,
    flow: Flow<Any?>,
    block: suspend (Any?) -> Unit
) {
    // Collection stops when the owner drops below STARTED and restarts on return; collectLatest
    // cancels an unfinished block when a newer value arrives.
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collectLatest { value -> block(value) }
    }
}
