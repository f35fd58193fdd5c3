package app.store

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

/**
 * On corruption, the value built by produceNewData from the exception replaces the stored data.
 */
class ProduceNewDataHandler<T>(private val produceNewData: (CorruptionException) -> T) : CorruptionHandler<T> {

    override suspend fun handleCorruption(exception: CorruptionException): T {
        return produceNewData(exception)
    }
}
