package com.cyberex.mytravel.ui.preview

/**
 * Hands one collected [value] to [block].
 */
internal suspend fun <T> collectValueSite4(
    value: T,
    block: suspend (T) -> Unit
) {
    // An exception thrown by block propagates unchanged to whoever called this.
    block(value)
}
