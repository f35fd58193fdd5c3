/*
 * Robolectric tests that drive the preview screen from the user's side. Each test seeds prefs with
 * a stored route, launches through MapLaunch's helpers and taps Play, then advances the main
 * looper until PreviewFragment's animationStatus reaches a chosen phase, and checks views, prefs
 * and the preview map. setUp runs before every test, so a test that changes markers or other prefs
 * does so before openPreview launches the activity. The recording tests answer the capture consent
 * with a stubbed media projection and run RecorderService by hand, because under Robolectric a
 * started service is only recorded, not run.
 */
package com.cyberex.mytravel.ui.preview

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.projection.IMediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.navigation.Navigation
import app.trip.preview.TripPathBuilder
import com.cyberex.mytravel.R
import com.cyberex.mytravel.data.TravelMarkerID
import com.cyberex.mytravel.data.TravelMarkerType
import com.cyberex.mytravel.data.TravelPointWrapper
import com.cyberex.mytravel.ui.MapLaunch
import com.cyberex.mytravel.ui.preview.flagsHelper.FlagsHelper
import com.cyberex.mytravel.util.scrcast.internal.recorder.RecorderService
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import java.lang.reflect.Proxy
import java.time.Duration
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The preview as the user reaches it: MainActivity on a later launch, the stored route
 * Brussels -> Paris restored on the map, Play.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1200dp")
class PreviewScreenTest : MapLaunch() {
    override val geocoding = true
    override val throughScenario = true

    @Before
    fun setUp() {
        // With repeat off, a pass ends in pause and stays there, which the first test relies on;
        // theAnimationRepeatsWhenThePreferenceSaysSo switches it back on before opening.
        prefs.isRepeatAnimation = false
        prefs.isCurrentRouteFirst = false
        // Brussels and Lille carry a note as the last argument and Paris has none; Lille's default
        // type makes it a note-only stop, where the first test expects the plane model to stay.
        prefs.markers = listOf(
            TravelPointWrapper(BRUSSELS, TravelMarkerType.car, TravelMarkerID.plane1Boeng, "Brussels", null, "Grand-Place"),
            TravelPointWrapper(LILLE, TravelMarkerType.default, TravelMarkerID.default, "Lille", null, "Vieille Bourse"),
            TravelPointWrapper(PARIS, TravelMarkerType.end, TravelMarkerID.default, "Paris", null, ""),
        )
    }

    /**
     * single() fails the test if the nav host holds no PreviewFragment or more than one.
     */
    private fun preview() = activity.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!
        .childFragmentManager.fragments.filterIsInstance<PreviewFragment>().single()

    /**
     * Looks views up across the whole activity, so the helpers reach views in whichever fragment
     * is shown.
     */
    override fun <V : View> view(id: Int): V = activity.findViewById(id)

    private fun openPreview() {
        launch()
        click(R.id.buttonPlay)
        // Every later step depends on this check: if Play did not navigate, the test stops here.
        assertEquals(R.id.previewFragment, destination())
    }

    /** Runs the main looper until the animation has reached [status]; the model loads meanwhile. */
    private fun runUntil(status: AnimationStatusEnum, seen: (() -> Unit)? = null) {
        // At most 600 rounds of 50 ms, which is 30 s of looper time, before the test fails with
        // the last status seen.
        repeat(600) {
            // The status is checked before idling, so a phase that is already reached returns at
            // once.
            if (preview().animationStatus == status) return
            idle(Duration.ofMillis(50))
            // The callback runs after each step, so callers can sample views at every point of the
            // wait.
            seen?.invoke()
            // While the engine loads, a real 10 ms sleep gives work off the main looper time to
            // run, since idling only moves the looper's clock.
            if (preview().animationStatus == AnimationStatusEnum.waitEngine) Thread.sleep(10)
        }
        throw AssertionError("status ${preview().animationStatus}, not $status")
    }

    private fun previewMap(): GoogleMap {
        var map: GoogleMap? = null
        (preview().childFragmentManager.findFragmentById(R.id.previewMap) as SupportMapFragment).getMapAsync { map = it }
        // The map callback arrives through the looper; idle() delivers it, and the !! below fails
        // the test if it never came.
        idle()
        return map!!
    }

    /** What the preview map's snapshot was drawn with (Robolectric's record of the drawing). */
    private fun mapDrawing(): String {
        var snapshot: Bitmap? = null
        previewMap().snapshot { snapshot = it }
        idle()
        // The shadow's description is Robolectric's text log of the drawing calls, which the
        // callers search for colours.
        return shadowOf(snapshot!!).description
    }

    private fun selectMap(button: Int) {
        view<View>(R.id.ibMap).performClick()
        idle()
        assertEquals(R.id.mapSelectionFragment, destination())
        view<View>(button).performClick()
        view<View>(R.id.buttonSave).performClick()
        // One second of looper time lets the navigation back to the preview finish before the
        // check.
        idle(Duration.ofSeconds(1))
        assertEquals(R.id.previewFragment, destination())
    }

    /**
     * Yields null when the scene holds no object or more than one; otherwise it gives the part of
     * the name after its last slash.
     */
    private fun modelName(): String? = view<ModelSurfaceView>(R.id.engineView).getScene().getObjects()
        .singleOrNull()?.K()?.toString()?.substringAfterLast('/')

    /**
     * The expected distance is the sum of TripPathBuilder's interval distances over the stored
     * markers, divided by 1000 to compare with the km text.
     */
    private fun routeKm() = TripPathBuilder(prefs.markers!!).build().intervals.sumOf { it.distance.toDouble() }.toFloat() / 1000f

    /** Brussels by plane, Lille by car, Paris: no photos or notes. */
    private fun storePlaneThenCarRoute() {
        // The model changes from the plane to the car along this route, which the repeat and
        // recording tests check.
        prefs.markers = listOf(
            TravelPointWrapper(BRUSSELS, TravelMarkerType.airplane, TravelMarkerID.plane1Boeng, "Brussels", null, ""),
            TravelPointWrapper(LILLE, TravelMarkerType.car, TravelMarkerID.car3d1b, "Lille", null, ""),
            TravelPointWrapper(PARIS, TravelMarkerType.end, TravelMarkerID.default, "Paris", null, ""),
        )
    }

    // Job 13: the preview runs the route from Play
    @Test
    fun playRunsThePreviewAlongTheRouteWithStopModelDistanceAndFlags() {
        openPreview()
        assertEquals(View.GONE, view<View>(R.id.tvAnnotation).visibility)

        // At the zoom on the first stop, that stop's note and the plane model are shown.
        runUntil(AnimationStatusEnum.cameraIntervalZoomAnimationReady)
        assertEquals("Grand-Place", view<TextView>(R.id.tvAnnotation).text.toString())
        assertEquals(View.VISIBLE, view<View>(R.id.tvAnnotation).visibility)
        val engine = view<ModelSurfaceView>(R.id.engineView)
        assertEquals("Plane_1-Boeing.dae", modelName())

        // The note-only stop at Lille keeps the plane.
        val flags = mutableListOf<String>()
        val notes = mutableSetOf<String>()
        val models = mutableSetOf<String?>()
        // The view texts and the model name are sampled at every 50 ms step until the pass ends.
        runUntil(AnimationStatusEnum.pause) {
            flags += view<TextView>(R.id.tvFlags).text.toString()
            notes += view<TextView>(R.id.tvAnnotation).text.toString()
            models += modelName()
        }
        assertTrue(notes.contains("Vieille Bourse"))
        assertEquals(setOf("Plane_1-Boeing.dae"), models)

        // The stop's card has faded out to the model; the flag changed at the border.
        assertEquals(View.GONE, view<View>(R.id.tvAnnotation).visibility)
        assertEquals(View.VISIBLE, engine.visibility)
        // Empty flag texts are dropped, and distinct keeps first-seen order, so this checks one
        // change from the first flag to the second with nothing else in between.
        assertEquals(listOf(FlagsHelper.flagOf("BE"), FlagsHelper.flagOf("FR")), flags.filter { it.isNotEmpty() }.distinct())
        // One decimal in the default locale, e.g. a sum of 290.44 km reads "290.4 km".
        assertEquals(String.format("%.1f km", routeKm()), view<TextView>(R.id.tvDistance).text.toString())
        // Without repeat the animation stays paused.
        idle(Duration.ofSeconds(5))
        assertEquals(AnimationStatusEnum.pause, preview().animationStatus)
    }

    @Test
    fun milesAreShownWhenThePreferenceIsNotKm() {
        prefs.isPreferKm = false
        openPreview()
        runUntil(AnimationStatusEnum.pause)

        // Miles are km divided by 1.60934, e.g. 290.4 km gives 180.447 and reads "180.4 mi".
        assertEquals(String.format("%.1f mi", routeKm() / 1.60934f), view<TextView>(R.id.tvDistance).text.toString())
    }

    @Test
    fun theAnimationRepeatsWhenThePreferenceSaysSo() {
        prefs.isRepeatAnimation = true
        storePlaneThenCarRoute()
        openPreview()
        runUntil(AnimationStatusEnum.pause)
        // The pass ends on the car leg, so the car model is the one loaded.
        assertEquals("Car_1B.dae", modelName())

        // The next pass starts as the first: no model until the first stop shows the plane.
        runUntil(AnimationStatusEnum.cameraFirstRunAnimation)
        // During the first camera run the engine is INVISIBLE, not GONE, so it keeps its layout
        // size.
        assertEquals(View.INVISIBLE, view<View>(R.id.engineView).visibility)
        runUntil(AnimationStatusEnum.cameraIntervalZoomAnimationReady)
        runUntil(AnimationStatusEnum.transportTripAnimation)
        assertEquals(View.VISIBLE, view<View>(R.id.engineView).visibility)
        assertEquals("Plane_1-Boeing.dae", modelName())
    }

    @Test
    fun theAspectRatioButtonCyclesTheMapArea() {
        openPreview()
        val area = view<View>(R.id.layoutMap)
        val width = area.width
        val height = area.height
        // Three clicks; after each, the stored type and the area's size are taken once 100 ms of
        // layout has run.
        val sizes = (1..3).map {
            view<View>(R.id.buttonAspectRation).performClick()
            idle(Duration.ofMillis(100))
            Triple(prefs.mapAspectRatioType, area.width, area.height)
        }

        // The type cycles 1, 2, 0: square, then 16:9 (a 720-wide area becomes 405 high by integer
        // division), then the original size.
        assertEquals(
            listOf(Triple(1, width, width), Triple(2, width, width * 9 / 16), Triple(0, width, height)),
            sizes
        )
    }

    @Test
    fun theButtonsAndSeekBarsChangeWhatThePreferencesKeep() {
        openPreview()
        view<View>(R.id.buttonKm).performClick()
        view<View>(R.id.buttonCountry).performClick()
        // Progress set from code still reaches the bars' listeners, so the checks below expect
        // prefs to change without a user drag.
        view<SeekBar>(R.id.sbModelSize).progress = 150
        view<SeekBar>(R.id.sbVideoLength).progress = 30
        idle()

        assertEquals(false, prefs.isShowDist)
        assertEquals(View.GONE, view<View>(R.id.tvDistance).visibility)
        assertEquals(false, prefs.isShowCounty)
        assertEquals(View.GONE, view<View>(R.id.tvFlags).visibility)
        assertEquals(150, prefs.modelSize)
        // A model size of 150 percent becomes a renderer scale of 1.5.
        assertEquals(1.5f, view<ModelSurfaceView>(R.id.engineView).getScene().renderer.getScale())
        assertEquals("150%", view<TextView>(R.id.tvModelSizeValue).text.toString())
        assertEquals(30, prefs.videoLength)
        assertEquals("30 s", view<TextView>(R.id.tvVideoLengthValue).text.toString())

        view<View>(R.id.ibBack).performClick()
        idle()
        assertEquals(R.id.mapFragment, destination())
    }

    // Job 14: map selection returns its choice
    @Test
    fun theMapButtonOpensMapSelectionWhoseSaveReturnsTheStyle() {
        openPreview()
        selectMap(R.id.buttonMapSatellite)
        assertEquals(6, prefs.mapType)
        // The stored type is the selection's code, and the map itself gets the SDK's satellite
        // constant.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, previewMap().mapType)

        // A styled map is drawn in its style's colours; Standard clears the style.
        selectMap(R.id.buttonMapNight)
        assertEquals(3, prefs.mapType)
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, previewMap().mapType)
        // The Night style is drawn on a normal map, so only a colour in Robolectric's drawing log
        // tells it apart.
        val night = "draw color ${Color.parseColor("#242f3e")}"
        // The drawing text serves as the failure message.
        assertTrue(mapDrawing(), mapDrawing().contains(night))
        selectMap(R.id.buttonMapStandart)
        // Choosing Standard has to remove the style's colour from the drawing.
        assertFalse(mapDrawing().contains(night))
    }

    @Test
    fun theCountryStandsInTheCentreOfTheMapWhenTheSettingSaysSo() {
        prefs.isShowCountyOnCenterScreen = true
        openPreview()
        runUntil(AnimationStatusEnum.transportTripAnimation)

        val flags = view<TextView>(R.id.tvFlags)
        val area = view<View>(R.id.layoutMap)
        // The flag view is moved into the map area and centred in it within 1 px on each axis.
        assertEquals(area, flags.parent)
        assertEquals(area.width / 2f, (flags.left + flags.right) / 2f, 1f)
        assertEquals(area.height / 2f, (flags.top + flags.bottom) / 2f, 1f)
    }

    @Test
    fun theTripRunsForTheVideoLengthTheBarShows() {
        prefs.videoLength = 1
        openPreview()
        val bar = view<SeekBar>(R.id.sbVideoLength)
        // A stored length of 1 shows as the bar's minimum, since SeekBar clamps progress to its
        // range.
        assertEquals(bar.min, bar.progress)

        runUntil(AnimationStatusEnum.transportTripAnimation)
        // Under Robolectric uptimeMillis moves with the idled looper, so this measures looper
        // time, not wall time.
        val start = SystemClock.uptimeMillis()
        runUntil(AnimationStatusEnum.cameraFiniAnimation)

        // The transport legs share what the bar's length leaves after the fixed phases (5 s).
        assertTrue(SystemClock.uptimeMillis() - start >= bar.progress * 1000L - 5000 - 200)
    }

    /** Save, the consent answered with a projection token, the recorder's service started. */
    private fun record() {
        view<View>(R.id.buttonSave).performClick()
        idle(Duration.ofMillis(600))
        // Save on a premium preview asks for capture consent with startActivityForResult; the
        // request is answered OK with the stub token.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, projectionToken())
        val service = shadowOf(activity.application).nextStartedService
        // The recorded service intent is run by building the service and calling onStartCommand
        // with flags 0 and start id 1.
        Robolectric.buildService(RecorderService::class.java, service).create().startCommand(0, 1)
        idle(Duration.ofMillis(600))
    }

    /** A premium user's preview, recording once its trip runs. */
    private fun recordFromTheTrip() {
        // Premium is needed here, because Save sends a free user to the payment screen instead.
        prefs.isPremiumByBlackDoor = true
        openPreview()
        runUntil(AnimationStatusEnum.transportTripAnimation)
        record()
    }

    // Job 15: Save records the animation
    @Test
    fun saveRecordsOnePassOfTheAnimationAndHandsTheFileOn() {
        storePlaneThenCarRoute()
        recordFromTheTrip()

        // Recording: the controls make room for the trip, which starts again.
        assertTrue(activity.screenRecorder!!.isRecording)
        assertNotNull(view<ImageView>(R.id.ivEngineScreenshot).drawable)
        assertEquals(View.VISIBLE, view<View>(R.id.recordingView).visibility)
        assertEquals(View.GONE, view<View>(R.id.groupButtons).visibility)
        // Recording restarts the pass from its first camera run, with the controls hidden.
        assertEquals(AnimationStatusEnum.cameraFirstRunAnimation, preview().animationStatus)

        runUntil(AnimationStatusEnum.pause)
        idle()

        // Stopped at the end of the pass: the recorder's file (named by its start time) is handed on.
        assertEquals(false, activity.screenRecorder!!.isRecording)
        assertEquals(View.GONE, view<View>(R.id.recordingView).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.groupButtons).visibility)
        assertEquals(View.GONE, view<View>(R.id.groupRecordingProgress).visibility)
        // The saved message with an empty argument gives its prefix; the name after it must be
        // eight digits, an underscore, six digits and .mp4.
        val saved = activity.getString(R.string.preview_video_saved, "")
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches(Regex("$saved\\d{8}_\\d{6}\\.mp4")))
        // The still of the plane went when the car took over.
        assertNull(view<ImageView>(R.id.ivEngineScreenshot).drawable)

        // The file is told once, not again when the view is rebuilt.
        val toasts = ShadowToast.shownToastCount()
        selectMap(R.id.buttonMapStandart)
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    @Test
    fun aRecordingThatEndsWhileTheAppIsAwayShowsAsEndedOnReturn() {
        recordFromTheTrip()

        // The recording ends while the activity is only CREATED; on RESUMED the preview must show
        // the ended state and the file's toast.
        scenario.moveToState(Lifecycle.State.CREATED)
        activity.screenRecorder!!.stopRecording()
        idle()
        scenario.moveToState(Lifecycle.State.RESUMED)
        idle()

        assertEquals(View.GONE, view<View>(R.id.recordingView).visibility)
        assertEquals(View.GONE, view<View>(R.id.groupRecordingProgress).visibility)
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(".mp4"))
    }

    @Test
    fun leavingThePreviewStopsTheRecording() {
        recordFromTheTrip()
        assertTrue(activity.screenRecorder!!.isRecording)

        // Back leaves the preview for the map, and that has to stop the recorder.
        activity.onBackPressed()
        idle()

        assertEquals(R.id.mapFragment, destination())
        assertFalse(activity.screenRecorder!!.isRecording)
    }

    @Test
    fun saveSendsAFreeUserToThePayment() {
        openPreview()
        view<View>(R.id.buttonSave).performClick()
        idle()

        assertEquals(R.id.paymentFragment, destination())
        // The payment destination receives "preview" as fromAction.
        val arguments = Navigation.findNavController(activity, R.id.my_nav_host_fragment).currentBackStackEntry!!.arguments
        assertEquals("preview", arguments!!.getString("fromAction"))
    }

    /** The consent's answer with a projection token, as the system's dialog gives it. */
    private fun projectionToken(): Intent {
        // The proxy answers each IMediaProjection call by return type: the binder for IBinder,
        // true for boolean, 0 for int, null otherwise.
        val binder = Binder()
        val projection = Proxy.newProxyInstance(
            IMediaProjection::class.java.classLoader, arrayOf(IMediaProjection::class.java),
        ) { _, method, _ ->
            when (method.returnType) {
                IBinder::class.java -> binder
                java.lang.Boolean.TYPE -> true
                Integer.TYPE -> 0
                else -> null
            }
        } as IMediaProjection
        // attachInterface makes a local interface lookup on the binder return the proxy itself, so
        // the token stands for an in-process projection.
        binder.attachInterface(projection, IMediaProjection::class.java.name)
        // The binder goes under the manager's projection extra key, as the consent result carries
        // it.
        return Intent().putExtras(Bundle().apply { putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder) })
    }

    private companion object {
        /**
         * Coordinates of the three stops used by every route in these tests.
         */
        val BRUSSELS = LatLng(50.8505, 4.3488)
        val LILLE = LatLng(50.6292, 3.0573)
        val PARIS = LatLng(48.8567, 2.3515)
    }
}
