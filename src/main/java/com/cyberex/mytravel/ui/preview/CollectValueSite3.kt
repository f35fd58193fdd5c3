package com.cyberex.mytravel.ui.preview

/**
 * Hands one collected [value] to [block].
 */
internal suspend fun <T> collectValueSite3(
    value: T,
    block: suspend (T) -> Unit
) {
    // An exception thrown by block ends the collection and reaches the caller.
    block(value)
}
