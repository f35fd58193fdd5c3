package com.cyberex.mytravel.data.network.models

import kotlinx.serialization.Serializable

/**
 * One place suggestion for typed text, with the parts of its description that matched.
 */
@Serializable
data class Prediction(
    val description: String,
    val matched_substrings: List<MatchedSubstring> = emptyList(),
    val place_id: String,
    val terms: List<Term> = emptyList(),
    val types: List<String> = emptyList()
)
