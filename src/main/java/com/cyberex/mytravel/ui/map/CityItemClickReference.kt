package com.cyberex.mytravel.ui.map

import com.cyberex.mytravel.domain.models.MapBoxPlaceUiModel

/**
 * Returns a lambda that forwards each tapped place to onCityItemClicked.
 */
private fun MapFragment.cityClickListener(): (MapBoxPlaceUiModel) -> Unit {
    return { place ->
        onCityItemClicked(place)
    }
}
