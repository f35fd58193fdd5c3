package com.cyberex.mytravel.util.scrcast.config

/**
 * storageDirectory is the folder name, under the app's external Movies folder, that takes the
 * recordings.
 */
data class StorageConfig(
    val storageDirectory: String = "scrcast",
    val storageMaxFiles: Int = 0,
    val storageQuality: Float = 1f,
)
