/*
 * Passes each emitted File to the action while the owner is started; stopping cancels collection.
 */
package com.cyberex.mytravel.ui.preview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun collectFileWhileStarted(
    owner: LifecycleOwner,
    flow: Flow<java.io.File>,
    action: suspend (java.io.File) -> Unit,
) {
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // A slow action is cut short when another File arrives first.
        flow.collectLatest { value -> action(value) }
    }
}
