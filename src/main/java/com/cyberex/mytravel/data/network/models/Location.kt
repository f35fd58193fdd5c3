/*
 * A serializable pair of coordinates, lat and lng, both required.
 */
package com.cyberex.mytravel.data.network.models

import kotlinx.serialization.Serializable

@Serializable
data class Location(
    val lat: Double,
    val lng: Double
)
