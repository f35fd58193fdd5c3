/*
 * Starts MainActivity on the map with a stored two-stop route and opens the location features
 * screen for the first stop the way holding its marker does, by calling openLocationFeatures with
 * that marker. Helpers switch the ViewPager2 to the models page (0) or the annotation page (1) and
 * read its bound views. Model loading, cropping and saving run off the main thread, so tests poll
 * with waitFor. They check that a free model and a note are written back to the marker and to
 * prefs, that a photo is cropped and saved, that a premium model sends a free user to payment, and
 * that the rate dialog fires.
 */
package com.cyberex.mytravel.ui.locationFeatures

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.recording2.RateAppDialog
import com.canhub.cropper.BitmapUtils
import com.canhub.cropper.CropImageView
import com.cyberex.mytravel.R
import com.cyberex.mytravel.data.TravelMarkerID
import com.cyberex.mytravel.data.TravelMarkerType
import com.cyberex.mytravel.data.TravelPointWrapper
import com.cyberex.mytravel.ui.MapLaunch
import com.cyberex.mytravel.ui.map.MapFragment
import com.cyberex.mytravel.ui.map.MapViewModel
import com.cyberex.mytravel.util.getImagesDir
import com.google.android.gms.maps.model.LatLng
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pager.ModelListAdapter
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * The location features and image crop screens as the user reaches them: MainActivity lands on the
 * map with a stored two-stop route, and the map opens the features screen for the first stop, as
 * holding its marker does.
 */
@RunWith(RobolectricTestRunner::class)
class LocationFeaturesTest : MapLaunch() {
    /**
     * More rounds than the default 200, because model loading and cropping can take longer.
     */
    override val waitRounds = 300
    /**
     * The Paris stop; mapMarker looks it up again by this position after each navigation.
     */
    private val stop = LatLng(48.8567, 2.3515)

    @Before
    fun setUp() {
        prefs.isCurrentRouteFirst = false
        // Stored before launch in the @Before, so the map starts with this Paris–Lyon route.
        prefs.markers = listOf(
            TravelPointWrapper(stop, TravelMarkerType.car, TravelMarkerID.default, "Paris", null, ""),
            TravelPointWrapper(LatLng(45.764, 4.8357), TravelMarkerType.end, TravelMarkerID.default, "Lyon", null, "")
        )
    }

    /**
     * Taken from the map fragment's own ViewModelStore, so this is the view model the map uses.
     * The marker is matched within 1e-5 degrees of the stop, and !! fails if there is none.
     */
    private fun mapMarker() = ViewModelProvider(screen() as MapFragment)[MapViewModel::class.java].findTravelMarker(stop, 1e-5)!!

    private fun openFeatures() {
        launch()
        val map = screen() as MapFragment
        // Called directly with the map's marker and the stop, as a hold on the marker would call
        // it.
        map.openLocationFeatures(mapMarker().marker, stop)
        idle()
        assertEquals(R.id.locationFeaturesFragment, destination())
    }

    /**
     * Switches the page, then reads ViewPager2's inner RecyclerView (its first child) for the
     * bound page view; !! fails if that position is not bound.
     */
    private fun page(position: Int): View {
        view<ViewPager2>(R.id.viewPager2).currentItem = position
        idle()
        val pages = view<ViewPager2>(R.id.viewPager2).getChildAt(0) as RecyclerView
        return pages.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A category row of the models page, scrolled into view. */
    private fun row(position: Int): View {
        val rows = page(0).findViewById<RecyclerView>(R.id.rvItems)
        // Scrolled first, because RecyclerView only binds rows that are on screen.
        rows.scrollToPosition(position)
        idle()
        return rows.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The model the engine view draws in its next frame. */
    private fun drawnModel(): String? {
        val engine = view<ModelSurfaceView>(R.id.engineView)
        engine.draw(Canvas(Bitmap.createBitmap(engine.width, engine.height, Bitmap.Config.ARGB_8888)))
        return engine.modelRenderer.shownObject?.s()
    }

    // Job 11: models by category, a free pick shown and stored, annotation, Done back to the map
    @Test
    fun pickingAFreeModelAndANoteChangesTheMarkerOnTheMap() {
        openFeatures()
        val rows = page(0).findViewById<RecyclerView>(R.id.rvItems)
        // The models page lists three categories in this order.
        assertEquals(listOf("Popular", "Car", "Fly"), (rows.adapter as ModelListAdapter).currentList.map { it.name })
        val popular = row(0)
        assertEquals("Popular", popular.findViewById<TextView>(R.id.tvTitle).text.toString())
        val icons = listOf(R.drawable.icon_car_1a_removebg, R.drawable.icon_car_23_taxi, R.drawable.icon_plane1_boeng, R.drawable.icon_ship1_boat)
        // Each icon button in a row uses its drawable resource id as its view id, so this row is
        // checked by those ids.
        assertEquals(icons, icons.map { shadowOf(popular.findViewById<ImageButton>(it).drawable).createdFromResId })

        popular.findViewById<View>(R.drawable.icon_car_23_taxi).performClick()
        // The model loads in the background, so the test polls until the next drawn frame shows
        // the taxi.
        waitFor { drawnModel() == "Car_23-Taxi.dae" }

        // The note goes on the annotation page, and Done sends the screen back to the map.
        page(1).findViewById<EditText>(R.id.etAnnotate).setText("Lunch by the river")
        view<View>(R.id.ibDone).performClick()
        idle()

        assertEquals(R.id.mapFragment, destination())
        val marker = mapMarker()
        assertEquals(TravelMarkerID.car23taxi, marker.id)
        assertEquals(TravelMarkerType.car, marker.type)
        assertEquals("Lunch by the river", marker.annotationText)
        // The pick is saved in prefs too, not only on the marker in the view model.
        assertEquals(TravelMarkerID.car23taxi, prefs.markers!!.first().id)
    }

    // Job 12 with the annotation photo: picker, crop (rotated), shown, removed
    @Test
    fun aPickedPhotoIsCroppedToASquareJpegShownAndRemoved() {
        // The cropper reads the GPU's largest texture through EGL, which the test host lacks.
        BitmapUtils::class.java.getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 4096)
        // Opens the screen after the texture size is set, so the cropper sees that value when it
        // loads.
        openFeatures()
        val picked = File(activity.cacheDir, "picked.jpg")
        // A 2000×1500 image, which is not square, so the later 1080×1080 size must come from the
        // crop.
        val image = BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB)
        ImageIO.write(image, "jpg", picked)

        page(1).findViewById<View>(R.id.clAddPhoto).performClick()
        // The picker request is captured instead of started, and receiveResult answers it with the
        // file's URI as if a user had picked it.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        idle()
        assertEquals(R.id.imageCropFragment, destination())

        val cropView = view<CropImageView>(R.id.cropImageView)
        // Rotation is tried only after the cropper has loaded the image.
        waitFor { cropView.wholeImageRect != null }
        // Rotating left from 0 gives 270. Two right turns then add 180, and 450 wraps to 90.
        view<View>(R.id.rotateLeft).performClick()
        assertEquals(270, cropView.rotatedDegrees)
        view<View>(R.id.rotateRight).performClick()
        view<View>(R.id.rotateRight).performClick()
        assertEquals(90, cropView.rotatedDegrees)
        view<View>(R.id.doneCropping).performClick()
        // Cropping and saving finish in the background before the screen returns.
        waitFor { destination() == R.id.locationFeaturesFragment }

        // The stored imageUri is a file URI; its path is the saved file.
        val saved = File(Uri.parse(prefs.markers!!.first().imageUri).path!!)
        assertEquals(getImagesDir(activity), saved.parentFile)
        val cropped = ImageIO.read(saved)
        assertEquals(1080 to 1080, cropped.width to cropped.height)
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the saved file is a JPEG.
        assertEquals(listOf(0xFF, 0xD8), saved.readBytes().take(2).map { it.toInt() and 0xFF })
        val annotationPage = page(1)
        assertEquals(View.VISIBLE, annotationPage.findViewById<View>(R.id.ivPhoto).visibility)

        annotationPage.findViewById<View>(R.id.buttonRemovePhoto).performClick()
        idle()
        assertEquals(View.GONE, annotationPage.findViewById<View>(R.id.ivPhoto).visibility)
        assertEquals(View.VISIBLE, annotationPage.findViewById<View>(R.id.clAddPhoto).visibility)
        // Removing the photo also clears the URI stored with the marker.
        assertNull(prefs.markers!!.first().imageUri)
    }

    // Rule: a premium model is shown to a free user, and payment opens after the delay
    @Test
    fun aPremiumModelSendsAFreeUserToPaymentAfterTheDelay() {
        openFeatures()
        // Row 1 is the Car category, and this model is a premium one.
        row(1).findViewById<View>(R.drawable.icon_car_8a_removebg).performClick()
        waitFor { drawnModel() == "Car_8A.dae" }
        // The premium model is still shown first, and the screen does not change at once.
        assertEquals(R.id.locationFeaturesFragment, destination())
        val renderer = view<ModelSurfaceView>(R.id.engineView).modelRenderer

        // Payment opens once the 1500 ms delay has passed.
        idle(Duration.ofMillis(1500))

        assertEquals(R.id.paymentFragment, destination())
        // The chosen premium model is recorded in prefs.
        assertEquals(TravelMarkerID.car3d8a, prefs.changedMarkerResId)
        // The features view is gone, and so is the turning of its model
        val angle = renderer.g()[2]
        idle(Duration.ofMillis(320))
        assertEquals(angle, renderer.g()[2])
    }

    // Rule: the rate dialog shows once its time has come; "not really" leads to the support dialog
    @Test
    fun theRateDialogShowsAtItsIntervalAndNotReallyOffersSupport() {
        prefs.isRated = false
        // Not due while the map starts, so the dialog cannot appear before the features screen
        // opens.
        prefs.showRateInterval = Long.MAX_VALUE
        launch()
        // Due from now on, so opening the features screen brings the dialog up.
        prefs.showRateInterval = 0
        (screen() as MapFragment).openLocationFeatures(mapMarker().marker, stop)
        idle()

        // single() fails unless exactly one rate dialog has been shown.
        val rate = ShadowDialog.getShownDialogs().filterIsInstance<RateAppDialog>().single()
        assertTrue(rate.isShowing)
        // Showing the dialog moves the next due time more than a minute ahead.
        assertTrue(prefs.showRateInterval > System.currentTimeMillis() + 60_000)
        rate.findViewById<View>(R.id.btnNotReally).performClick()
        idle()

        val support = ShadowDialog.getLatestDialog()
        assertFalse(rate.isShowing)
        // The support dialog is recognised by its message text.
        assertEquals(activity.getString(R.string.mess_need_help), support.findViewById<TextView>(android.R.id.message).text.toString())
    }
}
