package com.cyberex.mytravel.data

import android.util.Log
import com.cyberex.mytravel.data.network.api.IpApi
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import mappers.toLocationResult
import models.LocationResult

class LocationProviderImpl(private val ipApi: IpApi): LocationProvider {

    /**
     * Any failure, an unknown host included, is logged and becomes null, so callers must treat
     * null as an unknown location.
     * A cancellation is thrown on, so the cancelled caller stops.
     */
    override suspend fun getLocation(): LocationResult? {
        try {
            val ipInfo = ipApi.getLocation()
            return ipInfo.toLocationResult()
        } catch (e: UnknownHostException) {
            Log.e("MapsRepositoryImpl_TAG", "getLocation() exception: $e")
        } catch (e: CancellationException) {
            throw e
        } catch (e: java.lang.Exception) {
            Log.e("MapsRepositoryImpl_TAG", "getLocation() exception: $e")
        }

        return null
    }
}
