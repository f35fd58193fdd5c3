/*
 * Defers the fragment's fourth handler into a suspend lambda run later.
 */
package com.cyberex.mytravel.ui.map

internal fun fourthObservedAction(fragment: MapFragment): suspend () -> Unit = {
    fragment.handleFourthObservedAction()
}
