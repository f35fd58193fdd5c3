package com.cyberex.mytravel.ui.preview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] into [block] each time this owner reaches STARTED,
 * stopping when it falls below.
 */
internal suspend fun <T> LifecycleOwner.collectWhileStartedSite1(
    flow: Flow<T>,
    block: suspend (T) -> Unit
) {
    // Suspends until the owner is destroyed; each return to STARTED restarts collection from
    // scratch.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectFlowSite1(flow, block)
    }
}
