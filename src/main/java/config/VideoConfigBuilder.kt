package config

import com.cyberex.mytravel.util.scrcast.config.VideoConfig

class VideoConfigBuilder {
    /**
     * Unset fields keep the values of a no-argument VideoConfig.
     */
    private val defaultVideoConfig = VideoConfig()
    var width: Int = defaultVideoConfig.width
    var height: Int = defaultVideoConfig.height
    var bitrate: Int = defaultVideoConfig.bitrate
    var frameRate: Int = defaultVideoConfig.frameRate

    /**
     * Internal; reached from outside only through OptionsBuilder.video.
     */
    internal fun build(): VideoConfig {
        return VideoConfig(
                width = width,
                height = height,
                bitrate = bitrate,
                frameRate = frameRate
        )
    }
}
