/*
 * Builder for StorageConfig used by OptionsBuilder.storage: its three properties start from a
 * default StorageConfig, and build copies their current values with no range check on file count
 * or quality.
 */
package app.config

import com.cyberex.mytravel.util.scrcast.config.StorageConfig

class StorageConfigBuilder {
    private val defaultStorageConfig = StorageConfig()
    var storageDirectory: String = defaultStorageConfig.storageDirectory
    var storageMaxFiles: Int = defaultStorageConfig.storageMaxFiles
    var storageQuality: Float = defaultStorageConfig.storageQuality

    internal fun build(): StorageConfig {
        return StorageConfig(
                storageDirectory = storageDirectory,
                storageMaxFiles = storageMaxFiles,
                storageQuality = storageQuality
        )
    }
}
