package com.cyberex.mytravel.util.scrcast.config

import android.app.Notification
import android.graphics.Bitmap
import androidx.annotation.ColorRes
import com.cyberex.mytravel.R

/**
 * What the recording notification shows. NotificationConfigBuilder sets the notification* fields;
 * notificationColor is a colour resource, notificationShowTime turns the chronometer on,
 * notificationShowPause the pause/resume action (still gated by FeatureFlags).
 */
data class NotificationConfig(
    val notificationTitle: String = "Recording",
    val notificationText: String = "",
    val notificationIcon: Bitmap? = null,
    val notificationPriority: Int = Notification.PRIORITY_DEFAULT,
    val notificationShowTime: Boolean = true,
    val notificationShowActions: Boolean = true,
    val notificationShowStop: Boolean = true,
    val notificationShowPause: Boolean = true,
    @ColorRes val notificationColor: Int = R.color.main_color,
    val notificationShowLogo: Boolean = false,
    val channelConfig: ChannelConfig = ChannelConfig(),
    val showMediaStyle: Boolean = false,
    val colorized: Boolean = false,
    val notificationId: Int = 5001,
)
