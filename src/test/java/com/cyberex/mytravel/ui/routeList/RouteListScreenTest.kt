/*
 * Robolectric tests of the saved-route list reached from the map's route list button: saving the
 * current route, the rows it draws, loading a tapped route onto the map, and deleting by swipe
 * through a confirmation dialog. Prefs are seeded before openList launches the activity. row waits
 * for the RecyclerView's diff to deliver a holder. Swipes are fed as touch events, with a frame
 * drawn after each, because ItemTouchHelper moves rows only while the list draws. Dialogs are
 * answered through ShadowDialog's latest dialog.
 */
package com.cyberex.mytravel.ui.routeList

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cyberex.mytravel.R
import com.cyberex.mytravel.domain.models.Route
import com.cyberex.mytravel.ui.MapLaunch
import com.cyberex.mytravel.ui.map.MapFragment
import com.cyberex.mytravel.ui.map.MapViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import routes.RouteListAdapter
import routes.RouteViewHolder
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RouteListScreenTest : MapLaunch() {

    private fun list() = view<RecyclerView>(R.id.rvRouteList)

    /** The row at [position] once the adapter's background diff has reached the list. */
    private fun row(position: Int): View {
        // After the wait, the holder is looked up again so the current holder for that position is
        // returned.
        waitFor { list().findViewHolderForAdapterPosition(position) != null }
        return list().findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The map with a current route from Brussels to Paris; its route list button opens the list. */
    private fun openList() {
        prefs.isCurrentRouteFirst = false
        prefs.markers = points("Brussels", "Paris")
        launch()
        click(R.id.buttonRouteList)
        // Both the destination and the fragment's view have to exist before the list is touched.
        waitFor { destination() == R.id.routeListFragment && screen().view != null }
        idle()
    }

    /** One frame of the list: ItemTouchHelper moves the swiped row while the list is drawn. */
    private fun drawFrame() = list().draw(Canvas(Bitmap.createBitmap(list().width, list().height, Bitmap.Config.ARGB_8888)))

    /** A left swipe across most of the row, as a finger does it. */
    private fun swipeLeft(position: Int) {
        val row = row(position)
        // The touch starts at mid-height, 10 px inside the right edge; a short move first, then
        // 80% of the row's width, past ItemTouchHelper's default half-width swipe threshold.
        val y = (row.top + row.bottom) / 2f
        val start = row.right - 10f
        val down = SystemClock.uptimeMillis()
        listOf(
            MotionEvent.ACTION_DOWN to start,
            MotionEvent.ACTION_MOVE to start - 40,
            MotionEvent.ACTION_MOVE to start - row.width * 0.8f,
            MotionEvent.ACTION_UP to start - row.width * 0.8f
        ).forEach { (action, x) ->
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            list().dispatchTouchEvent(event)
            event.recycle()
            idle(Duration.ofMillis(50))
            drawFrame()
        }
        // Twenty more 50 ms frames let the swipe-out animation finish, so that the swipe is
        // reported.
        repeat(20) {
            idle(Duration.ofMillis(50))
            drawFrame()
        }
    }

    private fun answerDialog(button: Int) {
        ShadowDialog.getLatestDialog().findViewById<Button>(button).performClick()
        idle()
    }

    // Job 16: an empty list; Add saves the current route once with its snapshot; swipe, OK deletes
    @Test
    fun addSavesTheCurrentRouteOnceAndASwipeConfirmedWithOkDeletesIt() {
        openList()
        assertEquals(View.VISIBLE, view<View>(R.id.containerEmptyList).visibility)

        click(R.id.buttonAdd)

        // Add disappears once the current route is saved.
        assertEquals(View.GONE, view<View>(R.id.buttonAdd).visibility)
        assertEquals(View.GONE, view<View>(R.id.containerEmptyList).visibility)
        val saved = prefs.savedRoutes.single()
        // Exactly one route is saved; it takes the current snapshot as its image and becomes the
        // loaded route.
        assertEquals(prefs.currentRouteSnapshot, saved.imageUriString)
        assertEquals(saved.date, prefs.loadedRouteDate)
        val row = row(0)
        assertEquals("Brussels - Paris", row.findViewById<TextView>(R.id.tvPoints).text.toString())
        // The row's date is the saved date as day/month/year in the default locale.
        val date = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(saved.date))
        assertEquals(date, row.findViewById<TextView>(R.id.tvDate).text.toString())
        waitFor { row.findViewById<ImageView>(R.id.ivImage).drawable != null }

        swipeLeft(0)
        answerDialog(R.id.btnOk)
        assertTrue(prefs.savedRoutes.isEmpty())
        // Deleting the loaded route resets the loaded date to 0.
        assertEquals(0L, prefs.loadedRouteDate)
        assertEquals(View.VISIBLE, view<View>(R.id.containerEmptyList).visibility)

        click(R.id.ibBack)
        assertEquals(R.id.mapFragment, destination())
    }

    // Job 16: tapping a saved route loads it on the map, which clears and redraws
    @Test
    fun tappingARouteLoadsItOnTheMap() {
        val trip = Route(1_700_000_000_000L, null, points("Lyon", "Nice", "Genoa", at = 44.0))
        // A 4 by 4 PNG in the cache serves as the second route's picture, while the first route
        // has none.
        val picture = File(app.cacheDir, "route.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        prefs.savedRoutes = listOf(trip, Route(1_600_000_000_000L, picture.path, points("Paris", "Lyon")))
        openList()

        // A row recycled from a route with a picture shows none for a route without one
        val image = row(1).findViewById<ImageView>(R.id.ivImage)
        waitFor { image.drawable != null }
        (list().adapter as RouteListAdapter).onBindViewHolder(list().findViewHolderForAdapterPosition(1) as RouteViewHolder, 0)
        assertNull(image.drawable)

        row(0).performClick()
        waitFor { destination() == R.id.mapFragment && screen().view != null }

        assertEquals(trip.routeList, prefs.markers)
        assertEquals(trip.date, prefs.loadedRouteDate)
        val map = ViewModelProvider(screen() as MapFragment)[MapViewModel::class.java]
        // The map's markers must stand at the route's points, in route order.
        waitFor { map.markers.map { it.marker.position } == trip.routeList.map { it.point } }
    }

    @Test
    fun cancelOrBackInTheDeleteDialogKeepsTheRouteAndBringsItsRowBack() {
        val trip = Route(1_700_000_000_000L, null, points("Lyon", "Nice"))
        prefs.savedRoutes = listOf(trip)
        openList()

        swipeLeft(0)
        answerDialog(R.id.btnCancel)
        // Drawing a frame lets ItemTouchHelper put the cancelled row back, so its translation
        // returns to 0.
        drawFrame()

        assertEquals(listOf(trip), prefs.savedRoutes)
        assertEquals(0f, row(0).translationX)

        // Back (or a tap outside) cancels the dialog.
        swipeLeft(0)
        ShadowDialog.getLatestDialog().cancel()
        idle()
        drawFrame()

        assertEquals(listOf(trip), prefs.savedRoutes)
        assertEquals(0f, row(0).translationX)
    }
}
