/*
 * Forwards Boolean flow values to the action only while the owner is started, resubscribing after
 * each stop.
 */
package com.cyberex.mytravel.ui.preview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun collectBooleanWhileStarted(
    owner: LifecycleOwner,
    flow: Flow<Boolean>,
    action: suspend (Boolean) -> Unit,
) {
    // Suspends the caller until the owner is destroyed.
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collectLatest { value -> action(value) }
    }
}
