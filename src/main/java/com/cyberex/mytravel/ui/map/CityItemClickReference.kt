package com.cyberex.mytravel.ui.map

import models.SearchResult as MapBoxPlaceUiModel

/**
 * Returns a lambda that forwards each tapped place to onCityItemClicked.
 */
private fun MapFragment.cityClickListener(): (MapBoxPlaceUiModel) -> Unit {
    return { place ->
        onCityItemClicked(place)
    }
}
