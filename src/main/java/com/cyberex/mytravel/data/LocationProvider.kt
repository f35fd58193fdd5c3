package com.cyberex.mytravel.data

import models.LocationResult

interface LocationProvider {

    /**
     * Where the user is, or null when it cannot be found out.
     */
    suspend fun getLocation(): LocationResult?
}
