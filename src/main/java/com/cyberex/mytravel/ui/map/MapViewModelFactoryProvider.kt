/*
 * Supplies a ViewModel factory that returns the map view model from the application component,
 * whatever class is requested.
 */
package com.cyberex.mytravel.ui.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyberex.mytravel.App

class MapViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    /**
     * Each call builds a new factory instance.
     */
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactory()
    class ViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            App.component.mapViewModel() as T
    }
}
