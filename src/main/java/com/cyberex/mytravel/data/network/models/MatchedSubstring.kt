/*
 * Serializable pair of integers, length and offset; both keys are required, so decoding fails if
 * either is missing.
 */
package com.cyberex.mytravel.data.network.models

import kotlinx.serialization.Serializable

@Serializable
data class MatchedSubstring(
    val length: Int,
    val offset: Int
)
