package com.cyberex.mytravel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyberex.mytravel.data.LocationProvider
import kotlinx.coroutines.launch

class MainViewModel(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val locationProvider: LocationProvider,
) : ViewModel() {

    // Pobiera lokalizację na podstawie adresu IP i zapisuje ją w ustawieniach
    fun refreshLocationByIp() {
        // The coroutine is tied to viewModelScope, so it is cancelled when the ViewModel is
        // cleared and nothing is written after that.
        viewModelScope.launch {
            // Wywołanie dostawcy lokalizacji w tle
            val locationData = locationProvider.getLocation()

            // Jeśli lokalizacja została pomyślnie pobrana, zapisz ją
            locationData?.let {
                sharedPreferencesManager.lastLocation = it.location
                sharedPreferencesManager.lastLocationTitle = it.locationTitle
                sharedPreferencesManager.lastCountryCode = it.countryCode
            }
        }
    }
}
