/*
 * Hands each SearchResult list to collector while the owner is at least STARTED, cancelling below
 * it and resubscribing on return.
 */
package com.cyberex.mytravel.ui.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import models.SearchResult

suspend fun LifecycleOwner.collectWhileStarted5(
    flow: Flow<List<SearchResult>>,
    collector: suspend (List<SearchResult>) -> Unit,
) {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // A newer list cancels any collector call still working on the previous one.
        flow.collectLatest { places ->
            collector(places)
        }
    }
}
