package com.cyberex.mytravel.ui.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Passes each value of [flow] to [block]; a new value cancels the call still running.
 */
internal suspend fun <T> collectFlowSite1(
    flow: Flow<T>,
    block: suspend (T) -> Unit
) {
    // A block slower than the emissions may be cancelled before it ever finishes.
    flow.collectLatest { collectValueSite1(it, block) }
}
