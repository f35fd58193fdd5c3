package com.cyberex.mytravel.data.network.models

import kotlinx.serialization.Serializable

/**
 * The details asked for a place: where it is and its name.
 */
@Serializable
data class PlaceDetailsResult(
    val geometry: PlaceDetailsGeometry,
    val name: String = ""
)
