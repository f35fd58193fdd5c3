/*
 * Mutable builder for ChannelConfig whose properties start from a default-constructed
 * ChannelConfig, so unset fields keep their defaults; build copies the current values into a new
 * instance.
 */
package app.config

import com.cyberex.mytravel.util.scrcast.config.ChannelConfig

class ChannelConfigBuilder {
    private val defaultChannelConfig = ChannelConfig()
    var channelName: String = defaultChannelConfig.channelName
    var channelDescription: String = defaultChannelConfig.channelDescription
    var channelBitrate: Int = defaultChannelConfig.channelBitrate
    var channelFrameRate: Int = defaultChannelConfig.channelFrameRate

    /**
     * Internal, so only code in this module, such as NotificationConfigBuilder.channel, turns the
     * builder into a config.
     */
    internal fun build(): ChannelConfig {
        return ChannelConfig(
                channelName = channelName,
                channelDescription = channelDescription,
                channelBitrate = channelBitrate,
                channelFrameRate = channelFrameRate
        )
    }
}
