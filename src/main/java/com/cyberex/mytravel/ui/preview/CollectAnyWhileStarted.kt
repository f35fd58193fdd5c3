/*
 * Feeds each value of a flow to a suspending action, but only while the owner is at least started.
 */
package com.cyberex.mytravel.ui.preview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun collectAnyWhileStarted(
    owner: LifecycleOwner,
    flow: Flow<Any>,
    action: suspend (Any) -> Unit,
) {
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // A newer value cancels an unfinished action.
        flow.collectLatest { value -> action(value) }
    }
}
