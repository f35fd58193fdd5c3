/*
 * Runs block on each flow value while owner is at least STARTED, suspending the caller until the
 * lifecycle is destroyed.
 */
package com.cyberex.mytravel.ui.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

private suspend fun observeWhileStartedCollecting(
    owner: LifecycleOwner,
    flow: Flow<Any?>,
    block: suspend (Any?) -> Unit
) {
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest cancels a block still running when a newer value arrives.
        flow.collectLatest { value -> block(value) }
    }
}
