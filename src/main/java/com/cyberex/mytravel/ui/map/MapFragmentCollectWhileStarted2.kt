/*
 * Collects flow into block only while owner is STARTED or above, dropping unfinished work when
 * newer values arrive.
 */
package com.cyberex.mytravel.ui.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectWhileStarted2(
    owner: LifecycleOwner,
    flow: Flow<Boolean>,
    block: suspend (Boolean) -> Unit,
) {
    // Suspends until owner is destroyed, relaunching collection on each STARTED.
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collectLatest { value -> block(value) }
    }
}
