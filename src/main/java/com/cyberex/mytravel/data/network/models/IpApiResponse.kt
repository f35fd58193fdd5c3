package com.cyberex.mytravel.data.network.models

import kotlinx.serialization.Serializable

/**
 * The IP location service's answer. A failed lookup carries only status "fail", a message and
 * the query, so every other field may be absent.
 */
@Serializable
data class IpApiResponse(
    val status: String,
    val message: String? = null,
    val country: String? = null,
    val countryCode: String? = null,
    val regionName: String? = null,
    val city: String? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val timezone: String? = null,
    val query: String? = null
)
