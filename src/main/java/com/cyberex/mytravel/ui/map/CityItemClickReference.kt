/*
 * Wraps onCityItemClicked as a lambda that forwards each clicked SearchResult.
 */
package com.cyberex.mytravel.ui.map

import models.SearchResult

private fun MapFragment.cityClickListener(): (SearchResult) -> Unit {
    return { place ->
        onCityItemClicked(place)
    }
}
