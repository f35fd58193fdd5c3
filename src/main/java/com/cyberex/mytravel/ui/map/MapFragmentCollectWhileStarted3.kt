/*
 * Calls block once with value, at once, with no lifecycle gating.
 */
package com.cyberex.mytravel.ui.map

internal suspend fun collectWhileStarted3(
    value: Unit,
    block: suspend (Unit) -> Unit,
) {
    block(value)
}
