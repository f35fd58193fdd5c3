/*
 * Fetches location data for the caller's IP; the absolute URL makes Retrofit bypass its base URL.
 */
package com.cyberex.mytravel.data.network.api

import com.cyberex.mytravel.data.network.models.IpApiResponse
import retrofit2.http.GET

interface IpApi {

    @GET("http://ip-api.com/json")
    suspend fun getLocation() : IpApiResponse
}
