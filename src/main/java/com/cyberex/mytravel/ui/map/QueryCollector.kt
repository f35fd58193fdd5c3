/*
 * Mirrors each query value into hasQuery, true when the query is non-empty.
 */
package com.cyberex.mytravel.ui.map

import kotlinx.coroutines.flow.FlowCollector

class QueryCollector(
    private val model: MapViewModel
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        model.hasQuery.value = value.isNotEmpty()
    }
}
