/*
 * Collects notification settings in mutable properties seeded from a default NotificationConfig,
 * so a caller overrides only what it sets. A nested channel block runs a fresh
 * ChannelConfigBuilder and stores its result. build then copies every property, plus that channel
 * config, into a new NotificationConfig. OptionsBuilder.notification drives the sequence: create,
 * apply the caller's block, build.
 */
package app.config

import android.graphics.Bitmap
import com.cyberex.mytravel.util.scrcast.config.ChannelConfig
import com.cyberex.mytravel.util.scrcast.config.NotificationConfig

class NotificationConfigBuilder {
    private val defaultNotificationConfig = NotificationConfig()
    var notificationTitle: String = defaultNotificationConfig.notificationTitle
    var notificationText: String = defaultNotificationConfig.notificationText
    /**
     * Nullable; whatever the default config holds, null included, is passed to build unchanged.
     */
    var notificationIcon: Bitmap? = defaultNotificationConfig.notificationIcon
    var notificationPriority: Int = defaultNotificationConfig.notificationPriority
    var notificationShowTime: Boolean = defaultNotificationConfig.notificationShowTime
    var notificationShowActions: Boolean = defaultNotificationConfig.notificationShowActions
    var notificationShowStop: Boolean = defaultNotificationConfig.notificationShowStop
    var notificationShowPause: Boolean = defaultNotificationConfig.notificationShowPause
    var notificationColor: Int = defaultNotificationConfig.notificationColor
    var notificationShowLogo: Boolean = defaultNotificationConfig.notificationShowLogo

    /**
     * Stays a default ChannelConfig unless channel is called; a second channel call replaces it
     * rather than merging, so settings from the earlier block are lost.
     */
    private var channelConfig: ChannelConfig = ChannelConfig()

    fun channel(config: ChannelConfigBuilder.() -> Unit) {
        channelConfig = ChannelConfigBuilder().apply(config).build()
    }

    internal fun build(): NotificationConfig {
        return NotificationConfig(
                notificationTitle = notificationTitle,
                notificationText = notificationText,
                notificationIcon = notificationIcon,
                notificationPriority = notificationPriority,
                notificationShowTime = notificationShowTime,
                notificationShowActions = notificationShowActions,
                notificationShowStop = notificationShowStop,
                notificationShowPause = notificationShowPause,
                notificationColor = notificationColor,
                notificationShowLogo = notificationShowLogo,
                channelConfig = channelConfig
        )
    }
}
