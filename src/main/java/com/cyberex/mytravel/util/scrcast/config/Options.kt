package com.cyberex.mytravel.util.scrcast.config

/**
 * Everything OptionsBuilder configures. maxDuration is in seconds, 0 for no limit; debugMode logs
 * every state change.
 */
data class Options(
    val videoConfig: VideoConfig = VideoConfig(),
    val storageConfig: StorageConfig = StorageConfig(),
    val notificationConfig: NotificationConfig = NotificationConfig(),
    val audioEnabled: Boolean = false,
    val maxDuration: Long = 0L,
    val debugMode: Boolean = false,
)
