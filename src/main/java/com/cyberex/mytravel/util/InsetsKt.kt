/*
 * Moves a view's margins by the window insets, always measured from the margins it had when the
 * listener was set up, so repeated inset passes never pile up. applyInsetsToMargin feeds
 * applyInsetsWithBlock, which reads the starting margins through getMargin. applyInsetsListener
 * then chooses the inset types, system bars with the IME optionally added.
 * setupApplyInsetsListener reads the starting value once, registers the compat listener and asks
 * for insets, now if attached or else at attach time. setViewMargins writes the result back, and
 * only to views whose layout params hold margins.
 */
package com.cyberex.mytravel.util

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Each flag adds that side's inset to the margin captured at setup: a starting top of 8 with a top
 * inset of 24 gives 32 on every pass, not 56 on the second.
 */
fun View.applyInsetsToMargin(
    includeLeft: Boolean = false,
    includeTop: Boolean = false,
    includeRight: Boolean = false,
    bottom: Boolean = false,
    includeIme: Boolean = false
) =
    applyInsetsWithBlock(
        includeIme
    ) { view, systemWindowInsets, initialMargin ->
        view.setViewMargins(
            initialMargin.left + (if (includeLeft) systemWindowInsets.left else 0),
            initialMargin.top + (if (includeTop) systemWindowInsets.top else 0),
            initialMargin.right + (if (includeRight) systemWindowInsets.right else 0),
            initialMargin.bottom + (if (bottom) systemWindowInsets.bottom else 0)
        )
    }

fun View.applyInsetsWithBlock(includeIme: Boolean, block: (View, Insets, Rect) -> Unit) {
    applyInsetsListener(includeIme, View::getMargin) { v, systemWindowInsets, initialMargin ->
        block(v, systemWindowInsets, initialMargin)
    }
}

fun <T : Any> View.applyInsetsListener(
    includeIme: Boolean,
    viewPropertyGetter: View.() -> T,
    block: (View, Insets, T) -> Unit
) {
    setupApplyInsetsListener(viewPropertyGetter) { view, compatInsets, initialProperty ->
        val systemWindowInsets = compatInsets.getInsetsOf(includeIme)
        block(view, systemWindowInsets, initialProperty)
        // The insets given to the listener are returned unmodified rather than as a consumed copy.
        compatInsets
    }
}

fun <T : Any> View.setupApplyInsetsListener(
    viewPropertyGetter: View.() -> T,
    block: (View, WindowInsetsCompat, T) -> WindowInsetsCompat
) {
    // Read once, before the listener exists, so every later callback receives the original value
    // and never one already shifted by insets.
    val initialProperty = viewPropertyGetter()
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        // This lambda is invoked when we get insets
        block(view, insets, initialProperty)
    }

    requestInsetsWhenAttached()
}

private fun View.requestInsetsWhenAttached() {
    if (isAttachedToWindow) {
        // If we're attached, request insets immediately
        ViewCompat.requestApplyInsets(this)
    } else {
        // We're not attached so wait until then to request insets
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing itself first makes the request fire on the first attach only, not again
                // after each detach and re-attach.
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(v)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // No-op
            }
        })
    }
}

fun View.setViewMargins(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int
) {
    val params = layoutParams as ViewGroup.LayoutParams
    // Layout params without margin support are left as they are, so the new values are simply
    // dropped for such views.
    if (params is ViewGroup.MarginLayoutParams) {
        params.setMargins(left, top, right, bottom)
    }

    // Assigning layoutParams back makes the view request a new layout, which applies the changed
    // margins.
    layoutParams = params
}

fun View.getMargin(): Rect {
    // Views whose params carry no margins report zero on all four sides.
    val params = layoutParams as? ViewGroup.MarginLayoutParams
    return Rect(
        params?.leftMargin ?: 0,
        params?.topMargin ?: 0,
        params?.rightMargin ?: 0,
        params?.bottomMargin ?: 0
    )
}

private fun WindowInsetsCompat.getInsetsOf(includeIme: Boolean) = getInsets(
    WindowInsetsCompat.Type.systemBars()
        .let {
            if (!includeIme) {
                return@let it
            }

            // When includeIme is set, ime() is ORed into the type mask, so a single Insets value
            // covers both.
            return@let it or WindowInsetsCompat.Type.ime()
        }
)
