/*
 * Top-level builder for recording Options. The video, storage and notification methods each run
 * the caller's lambda against a fresh nested builder and replace the stored config with its
 * result, while audio, duration and debug are set directly. build gathers the six values into one
 * Options.
 */
package app.config

import com.cyberex.mytravel.util.scrcast.config.NotificationConfig
import com.cyberex.mytravel.util.scrcast.config.Options
import com.cyberex.mytravel.util.scrcast.config.StorageConfig
import com.cyberex.mytravel.util.scrcast.config.VideoConfig
import config.VideoConfigBuilder

class OptionsBuilder {
    /**
     * Each nested config starts as its type's default instance, so skipping a block keeps the
     * defaults, and calling a block twice keeps only the last result.
     */
    private var videoConfig: VideoConfig = VideoConfig()
    private var storageConfig: StorageConfig = StorageConfig()
    private var notificationConfig: NotificationConfig = NotificationConfig()
    var audioEnabled: Boolean = false
    /**
     * Passed to Options unchanged; this builder does no range check on it.
     */
    var maxDuration: Long = 0L
    var debugMode: Boolean = false

    fun video(config: VideoConfigBuilder.() -> Unit) {
        videoConfig = VideoConfigBuilder().apply(config).build()
    }

    fun storage(config: StorageConfigBuilder.() -> Unit) {
        storageConfig = StorageConfigBuilder().apply(config).build()
    }

    fun notification(config: NotificationConfigBuilder.() -> Unit) {
        notificationConfig = NotificationConfigBuilder().apply(config).build()
    }

    fun build(): Options {
        return Options(
                videoConfig = videoConfig,
                storageConfig = storageConfig,
                notificationConfig = notificationConfig,
                audioEnabled = audioEnabled,
                maxDuration = maxDuration,
                debugMode = debugMode
        )
    }
}
