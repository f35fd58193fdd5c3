/*
 * Checks that SharedPreferencesManager stores markers, routes, location and the changed marker id.
 * It also checks that a malformed stored route list reads as empty, and that Route survives a
 * Parcel round trip.
 */
package com.cyberex.mytravel

import android.content.Context
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import com.cyberex.mytravel.data.TravelMarkerID
import com.cyberex.mytravel.data.TravelMarkerType
import com.cyberex.mytravel.data.TravelPointWrapper
import com.cyberex.mytravel.domain.models.Route
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SharedPreferencesManagerTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * The second point fills the image and note fields that the first leaves null or empty, so
     * both forms pass through storage.
     */
    private val points = listOf(
        TravelPointWrapper(LatLng(50.85, 4.35), TravelMarkerType.default, TravelMarkerID.default, "Brussels", null, ""),
        TravelPointWrapper(LatLng(48.86, 2.35), TravelMarkerType.car, TravelMarkerID.car3d5a, "Paris", "content://img/1", "lunch")
    )

    @Test
    fun markersRoutesAndLocationSurviveANewManager() {
        val prefs = SharedPreferencesManager(context)
        // Before anything is stored, markers read as null, not as an empty list.
        assertNull(prefs.markers)
        prefs.markers = points
        prefs.savedRoutes = listOf(Route(1700000000000L, "file://snap.png", points))
        prefs.lastLocation = LatLng(52.52, 13.40)
        prefs.changedMarkerResId = TravelMarkerID.woman3

        // A new manager over the same context has to read the values back from storage, not from
        // the first instance.
        val reread = SharedPreferencesManager(context)
        assertEquals(points, reread.markers)
        assertEquals(listOf(Route(1700000000000L, "file://snap.png", points)), reread.savedRoutes)
        assertEquals(LatLng(52.52, 13.40), reread.lastLocation)
        assertEquals(TravelMarkerID.woman3, reread.changedMarkerResId)
    }

    @Test
    fun unreadableStoredRoutesReadAsEmpty() {
        // Writes straight to the "prefs" file under the routes key, without the manager, and
        // commit() finishes before the read.
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
            .putString("SAVED_ROUTES_LIST_PREF", "{not json").commit()
        // Malformed JSON reads as an empty list, not as an exception.
        assertEquals(emptyList<Route>(), SharedPreferencesManager(context).savedRoutes)
    }

    @Test
    fun routeCrossesAParcel() {
        val route = Route(42L, null, points)
        val parcel = Parcel.obtain()
        route.writeToParcel(parcel, 0)
        // Rewinds the parcel; without this, reading starts after the written data.
        parcel.setDataPosition(0)
        assertEquals(route, Route.createFromParcel(parcel))
    }
}
