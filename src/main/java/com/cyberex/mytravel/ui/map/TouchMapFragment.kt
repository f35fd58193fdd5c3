/*
 * Wraps the map fragment's view in a FrameLayout that sees each touch before the map and passes
 * down, move and up coordinates to an optional listener. A listener returning true consumes the
 * event, so the map never gets it and cannot drag. The listener is read at dispatch time, so it
 * can be set or cleared at any point.
 */
package com.cyberex.mytravel.ui.map

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.maps.SupportMapFragment

class TouchMapFragment : SupportMapFragment() {

    private var touchListener: TouchListener? = null

    private var contentView: View? = null
    private var wrapper: TouchableWrapper? = null

    /**
     * Returns the inner map view, not the wrapper that onCreateView hands to the framework.
     */
    override fun getView(): View? = contentView

    fun setTouchListener(listener: TouchListener?) {
        touchListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        contentView = super.onCreateView(inflater, container, savedInstanceState)
        // The wrapper calls context!!, so this throws if the fragment has no activity yet.
        wrapper = TouchableWrapper(activity)

        wrapper!!.addView(contentView)
        return wrapper as TouchableWrapper
    }

    interface TouchListener {
        fun onTouchDown(x: Float, y: Float): Boolean
        fun onTouchMove(x: Float, y: Float): Boolean
        fun onTouchUp(x: Float, y: Float): Boolean
    }

    inner class TouchableWrapper(context: Context?) : FrameLayout(context!!) {
        /**
         * Other actions, and any of the three the listener returns false for, go to the map
         * unchanged.
         */
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            val listener = touchListener

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Disable dragging for onTouchDown event
                    listener?.onTouchDown(event.x, event.y)?.let {
                        if (it) return true
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Disable dragging for onTouchUp event
                    listener?.onTouchUp(event.x, event.y)?.let {
                        if (it) return true
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // Disable dragging for onTouchMove event
                    listener?.onTouchMove(event.x, event.y)?.let {
                        if (it) return true
                    }
                }
            }

            return super.dispatchTouchEvent(event)
        }
    }

    companion object
}
