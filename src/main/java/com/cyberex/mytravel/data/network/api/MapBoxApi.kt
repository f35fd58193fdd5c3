/*
 * Looks up places by free text. The text goes into the URL path, where Retrofit URL-encodes it,
 * and the limit, type filter and token go as query parameters.
 */
package com.cyberex.mytravel.data.network.api

import com.cyberex.mytravel.ApiKeysHolder
import com.cyberex.mytravel.data.network.models.MapboxPlacesResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MapBoxApi {
    @GET("{input}.json")
    suspend fun getPlaces(
        @Path("input") input: String,
        @Query("limit") limit: Int = 5,
        @Query("types") types: String = "place",
        @Query("access_token") accessToken: String = ApiKeysHolder.getMapboxAccessToken()
    ): MapboxPlacesResponse

    /**
     * Same endpoint with no defaults: the caller must supply the type and the token.
     */
    @GET("{input}.json")
    suspend fun getPlace(
        @Path("input") input: String,
        @Query("types") type: String,
        @Query("access_token") accessToken: String
    ): MapboxPlacesResponse
}
