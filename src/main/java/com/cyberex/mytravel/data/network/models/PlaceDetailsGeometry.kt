/*
 * Serializable wrapper holding a single Location; decoding fails if the location key is absent.
 */
package com.cyberex.mytravel.data.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PlaceDetailsGeometry(
    val location: Location
)
