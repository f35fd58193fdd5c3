/*
 * Passes each Boolean to block, cancelling a still-running call when a newer value arrives.
 */
package com.cyberex.mytravel.ui.map

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun Flow<Boolean>.collectFlow6(block: suspend (Boolean) -> Unit) {
    collectLatest { value -> block(value) }
}
