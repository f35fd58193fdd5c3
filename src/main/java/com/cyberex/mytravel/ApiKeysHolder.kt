package com.cyberex.mytravel

object ApiKeysHolder {

    private const val MAPBOX_ACCESS_TOKEN = "pk.mytravel-public-token"

    /**
     * The public access token the geocoding requests carry.
     */
    fun getMapboxAccessToken(): String = MAPBOX_ACCESS_TOKEN
}
