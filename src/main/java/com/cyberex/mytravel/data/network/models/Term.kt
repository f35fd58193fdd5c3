/*
 * Serializable data holder pairing an integer offset with a string value.
 */
package com.cyberex.mytravel.data.network.models

import kotlinx.serialization.Serializable

@Serializable
data class Term(
    val offset: Int,
    val value: String
)
