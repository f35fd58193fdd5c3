/*
 * Holds the map screen's state: an ordered list of route markers with tracked first and last ends,
 * a place search through the maps repository, a route snapshot save, and a tutorial step kept in
 * shared preferences. Marker changes build a new list and assign markers, whose setter keeps
 * hasMarkers in step. The UI reads StateFlows for lasting state and channel-backed flows for
 * one-shot events.
 */
package com.cyberex.mytravel.ui.map

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyberex.mytravel.SharedPreferencesManager
import com.cyberex.mytravel.analytics.FirebaseAnalyst
import com.cyberex.mytravel.data.TravelMarker
import com.cyberex.mytravel.util.saveBitmapToFile
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import helpers.distanceBetween
import models.SearchResult
import repository.MapsRepository

class MapViewModel(
    private val mapsRepository: MapsRepository,
    private val sharedPref: SharedPreferencesManager,
) : ViewModel() {

    // Markers
    private val hasMarkers = MutableStateFlow(false)
    val hasMarkersState: StateFlow<Boolean> = hasMarkers.asStateFlow()

    /**
     * Assigning, not mutating, is what updates hasMarkers; an empty list flips hasMarkersState to
     * false.
     */
    var markers: List<TravelMarker> = listOf()
        set(value) {
            field = value
            hasMarkers.value = field.isNotEmpty()
        }

    /**
     * Removes the marker found within .00001 of this position by distanceBetween; the list is
     * reassigned even when nothing matches.
     */
    fun removeMarker(marker: Marker) {
        val travelMarker = findTravelMarker(marker.position, .00001)
        val markers = markers.toMutableList().apply {
            remove(travelMarker)
        }
        this.markers = markers
    }

    /**
     * Matches by exact position equality, so a marker at any other spot leaves the list as it was.
     */
    fun replaceMarker(item: TravelMarker) {
        markers = markers.map {
           if (it.marker.position == item.marker.position) {
               item
           } else {
               it
           }
        }
    }

    /**
     * The end setters edit the current list, then the last line overwrites it; for [A,B,C] the
     * ends become A and C and markers is exactly [A,B,C].
     */
    fun setMarkerEnds(markers: List<TravelMarker>) {
        firstMarker = markers.firstOrNull()
        lastMarker = markers.lastOrNull()
        this.markers = markers
    }

    /**
     * A null item leaves the list unchanged; place must lie in 0..size or add throws
     * IndexOutOfBoundsException.
     */
    fun insertMarker(item: TravelMarker?, place: Int) {
        val markers = markers.toMutableList().apply {
            item?.let {
                add(place, item)
            }
        }
        this.markers = markers
    }

    /**
     * With no first marker, a value is inserted at index 0, otherwise it replaces index 0: [A,B]
     * with X gives [X,A,B], then Y gives [Y,A,B]. Null clears only the field.
     */
    var firstMarker: TravelMarker? = null
        set(value) {
            if (value != null) {
                val markers = markers.toMutableList().apply {
                    if (field == null) {
                        add(0, value)
                    } else {
                        set(0, value)
                    }
                }
                this.markers = markers
            }
            field = value
        }

    /**
     * Same as firstMarker at the list's end: appended when unset, else replaces the last entry.
     */
    var lastMarker: TravelMarker? = null
        set(value) {
            if (value != null) {
                val markers = markers.toMutableList().apply {
                    if (field == null) {
                        add(value)
                    } else {
                        set(this.lastIndex, value)
                    }
                }
                this.markers = markers
            }
            field = value
        }

    /**
     * Ends are nulled first so their setters leave the list alone.
     */
    fun clearMarkers() {
        firstMarker = null
        lastMarker = null
        markers = listOf()
    }

    fun findMarker(loc: LatLng, precision: Double): Marker? {
        return findTravelMarker(loc, precision)?.marker
    }

    /**
     * Returns the first marker in list order strictly closer than precision, or null.
     */
    fun findTravelMarker(loc: LatLng, precision: Double): TravelMarker? {
        for (travelMarker in markers) {
            val pos = travelMarker.marker.position
            if (distanceBetween(pos, loc) < precision) {
                return travelMarker
            }
        }
        return null
    }

    // Places
    val hasQuery = MutableStateFlow(false)
    val hasQueryState: StateFlow<Boolean> = hasQuery.asStateFlow()

    private val isLoading = MutableStateFlow(false)
    val isLoadingState: StateFlow<Boolean> = isLoading.asStateFlow()

    /**
     * A default Channel is rendezvous, so trySend delivers only when a collector is waiting;
     * otherwise the event is dropped.
     */
    private val noResultsChannel = Channel<Unit>()
    val noResults = noResultsChannel.receiveAsFlow()

    private val savedBitmapChannel = Channel<Unit>()
    val savedBitmapEvents = savedBitmapChannel.receiveAsFlow()

    private val placesList = MutableStateFlow<List<SearchResult>>(listOf())
    val placesState: StateFlow<List<SearchResult>> = placesList.asStateFlow()

    private var query = MutableStateFlow("")
    private var lastQuery = ""

    init {
        // Each distinct query value updates hasQuery through QueryCollector.
        viewModelScope.launch {
            query.collect(QueryCollector(this@MapViewModel))
        }
    }

    fun onNewQuery(
        query: String,
        hint: String
    ) {
        // Stored before the guards, so "a" sets hasQuery true without a search, and a query typed
        // during a running search is kept but not searched.
        this@MapViewModel.query.value = query
        if (query.length < 2) {
            return
        }
        if (isLoadingState.value) {
            return
        }
        viewModelScope.launch {
            // Run only if query has changed
            if (query == lastQuery) {
                isLoading.value = false
                return@launch
            }

            isLoading.value = true

            lastQuery = query
            FirebaseAnalyst.logEventWithParam("action_map_search_city_$hint", "query", query)
            val items = mapsRepository.getMapBoxPlaces(query)
            Log.i(
                "MapsRepositoryImpl-TAG",
                "onNewQuery(query: $query, hint: $hint)\nplacesList: $items"
            )
            // A null result sends a no-results event; an empty list is shown without it.
            placesList.value = items ?: run {
                noResultsChannel.trySend(Unit)
                listOf()
            }
            isLoading.value = false
        }
    }

    fun clearPlaces() {
        placesList.value = listOf()
    }

    fun saveBitmap(
        context: Context,
        bitmap: Bitmap?
    ) {
        if (bitmap == null) {
            return
        }
        // The path is stored only when the write returns one, but the event is sent either way.
        viewModelScope.launch {
            saveBitmapToFile(context, bitmap)?.let {
                sharedPref.currentRouteSnapshot = it
            }
            savedBitmapChannel.trySend(Unit)
        }
    }

    // Tutorial
    private val selectedIndex = MutableStateFlow(sharedPref.helloShowStep)
    val selectedIndexState: StateFlow<Int> = selectedIndex.asStateFlow()

    /**
     * Select the index as new step in tutorial
     * @param index — index of wanted step
     */
    fun selectIndex(index: Int) {
        // Advances only by exactly one: at step 2, index 3 is accepted and persisted; 1, 2 or 4
        // are ignored.
        if (index - selectedIndexState.value == 1) {
            selectedIndex.value = index
            sharedPref.helloShowStep = index
        }
    }

    /**
     * Counts every press of Play; past the free count a non-premium user is sent to payment.
     */
    fun onPlayClicked() {
        sharedPref.appPreviewRunCount++
    }

    fun resetSelectedIndex() {
        selectedIndex.value = 0
        sharedPref.helloShowStep = 0
    }
}
