/*
 * Wraps the fragment's first handler in a suspend lambda that runs only when invoked.
 */
package com.cyberex.mytravel.ui.map

internal fun firstObservedAction(fragment: MapFragment): suspend () -> Unit = {
    fragment.handleFirstObservedAction()
}
