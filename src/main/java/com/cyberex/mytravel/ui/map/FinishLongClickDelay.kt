/*
 * Waits 50 ms, then calls finishLongClick; must run inside a coroutine.
 */
package com.cyberex.mytravel.ui.map

import kotlinx.coroutines.delay

private suspend fun MapFragment.finishLongClickDelay() {
    delay(50)
    finishLongClick()
}
