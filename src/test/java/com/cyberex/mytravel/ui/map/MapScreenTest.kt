/*
 * Starts MainActivity through an ActivityScenario on a later launch, with both the IP lookup and
 * place searches going to local stub servers, and tests the map screen. Touches are built as
 * MotionEvents and sent to the parent of TouchMapFragment's view, at pixel points the map's
 * projection gives for LatLngs, so taps, long presses and drags follow the same path as real
 * input. downTime is shared across the events of one gesture, so a DOWN must come before its MOVE
 * and UP. Routes are either built by long presses or stored in prefs before launch.
 */
package com.cyberex.mytravel.ui.map

import android.app.Dialog
import android.graphics.Point
import android.graphics.Rect
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cyberex.mytravel.R
import com.cyberex.mytravel.data.TravelMarkerID
import com.cyberex.mytravel.data.TravelMarkerType
import com.cyberex.mytravel.data.TravelPointWrapper
import com.cyberex.mytravel.ui.MapLaunch
import com.cyberex.mytravel.util.SplineMath
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import helpers.distanceBetween
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The map screen as the user meets it: MainActivity started on a later launch lands on the map;
 * touches go through TouchMapFragment's wrapper at points of the map stand-in's projection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1200dp")
class MapScreenTest : MapLaunch() {
    /**
     * Place searches go to the geocoding stub.
     */
    override val geocoding = true
    /**
     * The scenario lets the demo route test move the activity to CREATED and close it.
     */
    override val throughScenario = true
    private lateinit var map: GoogleMap

    /**
     * Captures the GoogleMap from TouchMapFragment once the activity is up; the idle runs the
     * async callback before map is used.
     */
    override fun launch() {
        super.launch()
        touchMap().getMapAsync { map = it }
        idle()
    }

    /**
     * Picks the MapFragment among the nav host's child fragments rather than the primary one;
     * single() fails if there is not exactly one.
     */
    private fun mapFragment() = activity.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!
        .childFragmentManager.fragments.filterIsInstance<MapFragment>().single()

    private fun touchMap() = mapFragment().childFragmentManager.findFragmentById(R.id.map) as TouchMapFragment

    private fun viewModel() = ViewModelProvider(mapFragment())[MapViewModel::class.java]

    /**
     * Looks up ids in the map fragment's view instead of the current screen, so map views can be
     * reached while another destination is shown.
     */
    override fun <V : View> view(id: Int): V = mapFragment().requireView().findViewById(id)

    /**
     * Converts a LatLng to map pixels through the map's current projection.
     */
    private fun screen(position: LatLng): Point = map.projection.toScreenLocation(position)

    private fun positions() = viewModel().markers.map { it.marker.position }

    /**
     * Set by each ACTION_DOWN and reused by the MOVE and UP events that follow, so they belong to
     * the same gesture.
     */
    private var downTime = 0L

    /** One touch event through the wrapper that TouchMapFragment puts around the map. */
    private fun touch(action: Int, at: Point) {
        if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at.x.toFloat(), at.y.toFloat(), 0)
        (touchMap().view!!.parent as View).dispatchTouchEvent(event)
        // The event was taken from MotionEvent's pool with obtain, so it is handed back once it
        // has been dispatched.
        event.recycle()
        idle()
    }

    private fun tap(at: Point) {
        touch(MotionEvent.ACTION_DOWN, at)
        touch(MotionEvent.ACTION_UP, at)
    }

    private fun longPress(at: Point) {
        touch(MotionEvent.ACTION_DOWN, at)
        // Holds for 100 ms past the system long-press timeout before lifting.
        idle(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        touch(MotionEvent.ACTION_UP, at)
    }

    /** A two-marker route from long presses at a fifth and four fifths of the map's width. */
    private fun buildRoute() {
        val surface = touchMap().view!!
        // For a map 1000 px wide, the presses land at x=200 and x=800, both at half the height.
        longPress(Point(surface.width / 5, surface.height / 2))
        longPress(Point(surface.width * 4 / 5, surface.height / 2))
    }

    private fun storeRoute(vararg points: LatLng) {
        prefs.isCurrentRouteFirst = false
        // The last point becomes the end marker and the others car markers, titled "P0", "P1" and
        // so on.
        prefs.markers = points.mapIndexed { i, p ->
            val type = if (i == points.lastIndex) TravelMarkerType.end else TravelMarkerType.car
            TravelPointWrapper(p, type, TravelMarkerID.default, "P$i", null, "")
        }
    }

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /** A soft keyboard's action key: Enter where the field asks for it, else the field's action. */
    private fun pressKeyboardAction(input: EditText) {
        val info = EditorInfo()
        val connection = input.onCreateInputConnection(info)!!
        // A field with IME_FLAG_NO_ENTER_ACTION gets a real Enter key press and release. Any other
        // field gets its action, the imeOptions bits under IME_MASK_ACTION, through the input
        // connection.
        if (info.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION != 0) {
            input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        } else {
            connection.performEditorAction(info.imeOptions and EditorInfo.IME_MASK_ACTION)
        }
    }

    /** Taps From, searches [query] through the keyboard and waits for the result list. */
    private fun searchFrom(query: String): RecyclerView {
        view<TextView>(R.id.tvFrom).performClick()
        val input = view<EditText>(R.id.searchInput)
        input.setText(query)
        pressKeyboardAction(input)
        val list = view<RecyclerView>(R.id.queryList)
        // Results arrive from the stub in the background; the wait ends when the list is visible
        // and has rows.
        waitFor { list.visibility == View.VISIBLE && list.childCount > 0 }
        return list
    }

    // Job 5: search a place for "From" (the demo route's start is moved there)
    @Test
    fun pickingASearchResultSetsTheStartAndRedrawsTheRoute() {
        launch()
        val list = searchFrom("Par")
        val input = view<EditText>(R.id.searchInput)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Paris, Île-de-France, France", first.findViewById<TextView>(R.id.tvAddress).text.toString())

        first.performClick()
        idle()

        assertEquals("Paris, Île-de-France, France", view<TextView>(R.id.tvFrom).text.toString())
        // The picked result moves the start marker to its coordinates and gives the marker the
        // place name as its title.
        assertEquals(LatLng(48.8567, 2.3515), viewModel().firstMarker!!.marker.position)
        assertEquals("Paris, Île-de-France, France", viewModel().markers.first().title)
        assertEquals(View.GONE, input.visibility)
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun anUnreachableGeocodingServiceShowsTheConnectionMessage() {
        // Port 1 on this machine, so the request cannot connect and the search fails.
        System.setProperty("mytravel.geocoding.url", "http://127.0.0.1:1/")
        launch()
        view<TextView>(R.id.tvTo).performClick()
        val input = view<EditText>(R.id.searchInput)
        input.setText("Rome")
        // Sends the editor action straight to the field, without going through the keyboard.
        input.onEditorAction(EditorInfo.IME_NULL)
        waitFor { ShadowToast.getLatestToast() != null }

        assertEquals(activity.getString(R.string.internet_connection_problem), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, view<RecyclerView>(R.id.queryList).visibility)
    }

    // Job 6: a route built by hand
    @Test
    fun longPressesSetTheEndsAndATouchOnTheSplineAddsAWaypointToDragOrDoubleTapAway() {
        // Set before launch.
        prefs.isCurrentRouteFirst = false
        launch()
        buildRoute()
        val markers = viewModel().markers
        assertEquals(listOf(TravelMarkerType.car, TravelMarkerType.end), markers.map { it.type })
        assertEquals(listOf(R.string.start_point, R.string.destination).map { activity.getString(it) }, markers.map { it.title })
        val (start, end) = positions()
        // The spline is computed from the two marker positions, and its middle sample is converted
        // to a screen point to tap.
        val spline = SplineMath().getPolyLocationBySpline(positions())
        val middle = screen(spline[spline.size / 2])

        // A tap on the spline inserts a waypoint between the ends, and the ends stay where they
        // were.
        tap(middle)
        assertEquals(3, positions().size)
        assertEquals(start, positions()[0])
        assertEquals(end, positions()[2])

        // DOWN on the new waypoint, a move by 30 and 60 px, then UP drags it to the map position
        // under the release point.
        touch(MotionEvent.ACTION_DOWN, screen(positions()[1]))
        val moved = Point(middle.x + 30, middle.y + 60)
        touch(MotionEvent.ACTION_MOVE, moved)
        touch(MotionEvent.ACTION_UP, moved)
        assertEquals(map.projection.fromScreenLocation(moved), positions()[1])

        // Two taps at the waypoint remove it, leaving only the original ends.
        tap(moved)
        tap(moved)
        assertEquals(listOf(start, end), positions())
    }

    // Job 7: holding a marker opens the location features for it
    @Test
    fun holdingAMarkerOpensLocationFeaturesWithItsPositionThenTheLastHintShows() {
        // Stage 5 of the hello steps, so the press-and-hold hint is due once the user comes back
        // from the features screen.
        prefs.helloShowStep = 5
        storeRoute(LatLng(50.8505, 4.3488), LatLng(48.8567, 2.3515))
        launch()
        val start = positions()[0]

        touch(MotionEvent.ACTION_DOWN, screen(start))
        // Only a DOWN; holding for 750 ms opens the features screen without any UP.
        idle(Duration.ofMillis(750))

        assertEquals(R.id.locationFeaturesFragment, destination())
        assertEquals(start, prefs.changedMarker)

        navController().popBackStack()
        // Two seconds for the hint to appear after the return.
        idle(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, view<View>(R.id.tvHint).visibility)
        assertEquals(activity.getString(R.string.press_and_hold), view<TextView>(R.id.tvHint).text.toString())

        // A search leaves the field clear of the hint, and the results are drawn over it.
        val list = searchFrom("Par")
        val hint = view<View>(R.id.tvHint)
        assertEquals(View.VISIBLE, hint.visibility)
        // The hint must not overlap the search field.
        assertFalse(Rect.intersects(bounds(hint), bounds(view(R.id.searchInput))))
        val parent = hint.parent as ViewGroup
        // The hint may overlap the list only if the list comes later among the parent's children
        // and so is drawn on top.
        assertTrue(parent.indexOfChild(list) > parent.indexOfChild(hint) || !Rect.intersects(bounds(hint), bounds(list)))
    }

    private fun bounds(view: View) = Rect(view.left, view.top, view.right, view.bottom)

    // Job 8: Play
    @Test
    fun playOpensThePreviewAndPastTheFreeCountThePayment() {
        launch()
        assertEquals(2, positions().size)

        view<View>(R.id.buttonPlay).performClick()
        idle()
        assertEquals(R.id.previewFragment, destination())
        // The first Play opens the preview and raises the run count to 1.
        assertEquals(1, prefs.appPreviewRunCount)

        navController().popBackStack()
        idle()
        // At a count of 2, the next Play goes to payment instead.
        prefs.appPreviewRunCount = 2
        view<View>(R.id.buttonPlay).performClick()
        idle()
        assertEquals(R.id.paymentFragment, destination())
    }

    @Test
    fun aRouteOf100MetresOrLessIsNotPlayed() {
        val start = LatLng(50.8505, 4.3488)
        val end = LatLng(50.8505, 4.34995)
        // The two points differ only in longitude and lie 70–100 m apart, within the limit.
        assertTrue(distanceBetween(start, end) in 70f..100f)
        storeRoute(start, end)
        launch()

        view<View>(R.id.buttonPlay).performClick()
        idle()

        assertEquals(R.id.mapFragment, destination())
        assertTrue(latestDialog().isShowing)
        assertEquals(activity.getString(R.string.title_empty_route_error),
            latestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
    }

    // Job 9: demo route, save on pause, restore on return
    @Test
    fun theDemoRouteIsSavedOnPauseAndRestoredOnTheNextStart() {
        launch()
        assertEquals(listOf("Brussels", "Paris"), viewModel().markers.map { it.title })
        assertEquals("Paris", view<TextView>(R.id.tvTo).text.toString())
        val demo = positions()

        // Moving to CREATED pauses the activity, which saves the route; closing then ends it
        // before the next launch.
        scenario.moveToState(Lifecycle.State.CREATED)
        scenario.close()
        assertEquals(demo, prefs.markers!!.map { it.point })

        // A second launch starts from the saved markers, not a new demo route.
        launch()
        assertEquals(demo, positions())
        assertEquals("Paris", view<TextView>(R.id.tvTo).text.toString())
    }

    @Test
    fun trashAsksThenClearsTheRoute() {
        launch()
        view<View>(R.id.buttonTrash).performClick()
        idle()

        // The route is only cleared once the dialog's OK is pressed.
        latestDialog().findViewById<Button>(R.id.btnOk).performClick()
        idle()

        assertTrue(viewModel().markers.isEmpty())
        // The markers are removed from prefs as well, and From falls back to the start point text.
        assertNull(prefs.markers)
        assertEquals(activity.getString(R.string.start_point), view<TextView>(R.id.tvFrom).text.toString())
        assertEquals(R.id.mapFragment, destination())
    }

    @Test
    fun theRouteListButtonSavesASnapshotThenOpensTheList() {
        launch()
        view<View>(R.id.buttonRouteList).performClick()
        // The snapshot is written in the background before the list opens.
        waitFor { destination() == R.id.routeListFragment }

        // The snapshot is stored as a file URI string, and the file must exist.
        assertTrue(java.io.File(java.net.URI(prefs.currentRouteSnapshot!!)).exists())
    }

    @Test
    fun burgerOpensSettingsAndHintOpensTheHint() {
        launch()
        view<View>(R.id.ibBurger).performClick()
        idle()
        assertEquals(R.id.settingsFragment, destination())

        navController().popBackStack()
        idle()
        view<View>(R.id.buttonHint).performClick()
        idle()
        assertEquals(R.id.hintFragment, destination())
    }

    @Test
    fun theHelloDialogLeadsToTheFromHintAndStagesOnlyAdvanceOneByOne() {
        // Stage 1 makes the hello dialog show at launch.
        prefs.helloShowStep = 1
        launch()

        latestDialog().findViewById<Button>(R.id.btnOk).performClick()
        idle()
        assertEquals(activity.getString(R.string.where_are_we_going_from), view<TextView>(R.id.tvHint).text.toString())
        assertEquals(View.VISIBLE, view<View>(R.id.ivHand1).visibility)

        // Index 4 is beyond the next stage and does not count. After selecting 1, the state reads
        // 2, and selecting 3 stores step 3.
        viewModel().selectIndex(4)
        viewModel().selectIndex(1)
        assertEquals(2, viewModel().selectedIndexState.value)
        viewModel().selectIndex(3)
        assertEquals(3, prefs.helloShowStep)
    }

    // Job 10: the rate dialog at its interval; the ads stand-in for a free user
    @Test
    fun theRateDialogShowsWhenDueAndNoPostponesItTwoMinutes() {
        // Not yet rated, with the interval left as it is, so the dialog shows on launch.
        prefs.isRated = false
        launch()
        val dialog = latestDialog()
        assertTrue(dialog.isShowing)
        // A free user sees the ad view.
        assertEquals(View.VISIBLE, view<View>(R.id.adView).visibility)

        dialog.findViewById<View>(R.id.btnNotReally).performClick()
        idle()

        assertFalse(dialog.isShowing)
        // "Not really" moves the next showing more than a minute ahead.
        assertTrue(prefs.showRateInterval > System.currentTimeMillis() + 60_000)
    }

    // Rules
    @Test
    fun endMarkersAreNeverDeletedByADoubleTap() {
        storeRoute(LatLng(50.8505, 4.3488), LatLng(48.8567, 2.3515))
        launch()
        val end = positions()[1]

        // Two taps on the end marker must not delete it.
        tap(screen(end))
        tap(screen(end))

        assertEquals(2, positions().size)
        assertNotNull(viewModel().lastMarker)
    }

    @Test
    fun aWaypointIsInsertedAtTheSplineIndexOfTheTouchedSegment() {
        // Three stops along latitude 50, so the segment between b and c has a clear midpoint on
        // screen.
        storeRoute(LatLng(50.0, 2.0), LatLng(50.0, 4.0), LatLng(50.0, 6.0))
        launch()
        val (a, b, c) = positions()
        val betweenBAndC = Point((screen(b).x + screen(c).x) / 2, (screen(b).y + screen(c).y) / 2)

        // Tapping between b and c inserts at index 2: a and b keep their places, and c moves to
        // index 3.
        tap(betweenBAndC)

        assertEquals(4, positions().size)
        assertEquals(listOf(a, b), positions().take(2))
        assertEquals(c, positions()[3])
    }
}
