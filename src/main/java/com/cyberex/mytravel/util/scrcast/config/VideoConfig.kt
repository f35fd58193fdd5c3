package com.cyberex.mytravel.util.scrcast.config

/**
 * Size of the recorded video in pixels (0 or less: the display's size), bitrate in Mbit/s and
 * frame rate in frames per second.
 */
data class VideoConfig(
    val width: Int = 0,
    val height: Int = 0,
    val bitrate: Int = 8,
    val frameRate: Int = 30,
)
