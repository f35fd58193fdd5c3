package com.cyberex.mytravel.ui.map

import android.graphics.Point
import kotlinx.coroutines.delay

// Moves the progress indicator to the pressed point and advances it every 32 ms
// until it is full or the long press is gone.
private suspend fun MapFragment.animateLongClickProgress(start: Long, point: Point) {
    var remaining = start
    while (true) {
        if (binding.pbCircular.progress >= 100) break
        // A null job means the press ended, so the progress is cleared.
        if (longPressJob == null) {
            longClickProgress = null
            return
        }
        binding.pbCircular.x = (point.x - binding.pbCircular.width / 2).toFloat()
        binding.pbCircular.y = (point.y - binding.pbCircular.height / 2).toFloat()
        remaining -= 32
        // With start 320, each 32 ms tick adds 10, reaching 100 after ten ticks.
        val progress = (((start - remaining) / start.toFloat()) * 100).toInt()
        longClickProgress = progress
        delay(32)
    }
}
