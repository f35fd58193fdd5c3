package com.cyberex.mytravel.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.showKeyboard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Fades the view in (shown at alpha 0 first) or out (GONE once faded). [onEnd] runs after the fade.
 */
fun View.animateVisibility(visible: Boolean, duration: Long = 300, onEnd: (() -> Unit)? = null) {
    if (visible) {
        alpha = 0f
        visibility = View.VISIBLE
    }
    animate().alpha(if (visible) 1f else 0f).setDuration(duration).withEndAction {
        if (!visible) visibility = View.GONE
        onEnd?.invoke()
    }
}
