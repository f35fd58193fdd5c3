/*
 * Builds configured but unstarted ValueAnimators; callers attach update listeners and start them.
 * Every method uses linear timing except the accelerating one.
 */
package com.cyberex.mytravel.util

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator

object AnimationUtils {

    /**
     * Yields a fraction from 0 to 1, suited to driving progress.
     */
    fun createProgressAnimator(duration: Long): ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        setDuration(duration)
        setInterpolator(LinearInterpolator())
    }


    fun createRangeAnimator(startValue: Float, endValue: Float, duration: Long): ValueAnimator = ValueAnimator.ofFloat(startValue, endValue).apply {
        setDuration(duration)
        setInterpolator(LinearInterpolator())
    }

    /**
     * Counts through integers 1 to 10, or 10 to 1 when descending.
     */
    fun createCountAnimator(duration: Long, isAscending: Boolean): ValueAnimator = if (isAscending) {
        ValueAnimator.ofInt(1, 10)
    } else {
        ValueAnimator.ofInt(10, 1)
    }.apply {
        setDuration(duration)
        setInterpolator(LinearInterpolator())
    }

    /**
     * The value changes slowly at first and speeds up toward endValue.
     */
    fun createAccelerateAnimator(startValue: Float, endValue: Float, duration: Long): ValueAnimator = ValueAnimator.ofFloat(startValue, endValue).apply {
        setDuration(duration)
        setInterpolator(AccelerateInterpolator())
    }
}
