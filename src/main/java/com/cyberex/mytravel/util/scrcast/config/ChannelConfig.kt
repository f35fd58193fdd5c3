package com.cyberex.mytravel.util.scrcast.config

import android.app.Notification
import android.graphics.Color

/**
 * The notification channel of the recording notification. ChannelConfigBuilder sets the channel
 * fields, RecordingNotification creates the channel from channelId, channelName, lightColor and
 * lockscreenVisibility.
 */
data class ChannelConfig(
    val channelId: String = "scrcast_recording",
    val channelName: String = "Screen recording",
    val channelDescription: String = "",
    val channelBitrate: Int = 0,
    val channelFrameRate: Int = 0,
    val lightColor: Int = Color.RED,
    val lockscreenVisibility: Int = Notification.VISIBILITY_PRIVATE,
)
