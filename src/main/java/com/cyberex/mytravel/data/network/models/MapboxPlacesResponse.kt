/*
 * Serializable response holding a list of Feature entries; decoding fails if the features key is
 * absent.
 */
package com.cyberex.mytravel.data.network.models

import kotlinx.serialization.Serializable

@Serializable
data class MapboxPlacesResponse(
    val features: List<Feature>
)
