/*
 * Shows the route-editing map screen and keeps the view model's route markers, the drawn polyline,
 * the on-screen labels and the stored preferences in step with one another. Map work happens only
 * after the map has loaded: getMapAsync leads to onMapReady, then to onMapLoaded, which wires the
 * touch listeners, restores or seeds a route, draws it and runs the actions queued in
 * pendingActions while the map was not ready. Touches on the map pick a marker or a point on the
 * route line; the user can drag it, double-tap it to delete it, or hold it 700 ms to open the
 * location features screen. Flows from the view model drive visibility and a numbered tutorial
 * stage that chains dialogs and hand animations. Route data is written to sharedPref on pause and
 * before leaving the screen, and it is updated again from fragment-result bundles when another
 * screen changes a marker's photo, annotation or model.
 */
package com.cyberex.mytravel.ui.map

import adapters.QueryListAdapter
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.cyberex.mytravel.App
import com.cyberex.mytravel.MainActivity
import com.cyberex.mytravel.R
import com.cyberex.mytravel.SharedPreferencesManager
import com.cyberex.mytravel.analytics.FirebaseAnalyst
import com.cyberex.mytravel.data.AdManager
import com.cyberex.mytravel.data.TravelMarker
import com.cyberex.mytravel.data.TravelMarkerID
import com.cyberex.mytravel.data.TravelMarkerType
import com.cyberex.mytravel.databinding.MapFragmentBinding
import com.cyberex.mytravel.domain.models.PolylinePointsWrapper
import com.cyberex.mytravel.extensions.collectWhileStarted
import com.cyberex.mytravel.extensions.hideKeyboard
import com.cyberex.mytravel.extensions.postDelayed as launchDelayed
import com.cyberex.mytravel.extensions.showKeyboard
import com.cyberex.mytravel.extensions.viewModel
import com.cyberex.mytravel.util.AnimationUtils
import com.cyberex.mytravel.util.MapUtils
import com.cyberex.mytravel.util.SplineMath
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.maps.android.PolyUtil
import app.recording2.RateAppDialog
import helpers.distanceBetween
import helpers.NavigationHelper
import helpers.DialogHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import models.SearchResult
import java.util.Calendar
import javax.inject.Inject
import kotlin.math.abs

/**
 * Implements both map callbacks: onMapReady only stores the map, and onMapLoaded does the setup
 * that needs a drawn map.
 */
class MapFragment : Fragment(R.layout.map_fragment), OnMapReadyCallback, GoogleMap.OnMapLoadedCallback {

    /**
     * Assigned in onViewCreated, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: MapFragmentBinding
    /**
     * Null until onMapReady, so most map calls here use safe calls and do nothing before then.
     */
    private var googleMap: GoogleMap? = null
    /**
     * The single route line on the map. drawPolyline updates its points rather than adding
     * another, and clearRoute nulls it so the next draw creates a new one.
     */
    private var routePolyline: Polyline? = null
    /**
     * The child map fragment that reports raw touch down, move and up events to the listener set
     * in setupMapListeners.
     */
    private var touchMapFragment: TouchMapFragment? = null
    /**
     * The hand animators are kept in fields so the button handlers, tutorial stage 0 and onPause
     * can cancel them.
     */
    private var hand1Animator: ValueAnimator? = null
    private var hand2Animator: ValueAnimator? = null
    private var handDragXAnimator: ValueAnimator? = null
    private var handDragYAnimator: ValueAnimator? = null
    /**
     * True only from onMapLoaded until onDestroy. setRoutePoint, applyPendingModel and the result
     * listener check it before touching markers.
     */
    private var mapReady = false
    /**
     * A new Handler is created on each qualifying touch down, and it holds the 700 ms long-press
     * callback; onTouchUp and onPause remove all its pending callbacks.
     */
    private var handler: Handler? = null
    /**
     * The marker under the finger during the current gesture, either found or newly inserted on
     * touch down. onTouchMove drags it and onTouchUp clears it.
     */
    private var pressedMarker: Marker? = null
    /**
     * The marker that was tapped last, used for double-tap detection. A drag sets it to null, so a
     * tap after a drag never counts as the second tap.
     */
    private var lastMarker: Marker? = null
    /**
     * Wall-clock time in ms from System.currentTimeMillis of the last marker tap.
     */
    private var lastMarkerTapTime = 0L
    /**
     * The coroutine that fills the progress ring; it is cancelled whenever showLongClickProgress
     * is called with a null duration.
     */
    internal var longPressJob: Job? = null

    @Inject
    lateinit var sharedPref: SharedPreferencesManager
    private val mapViewModel: MapViewModel by viewModel { App.component.mapViewModel() }
    /**
     * Tapping an item in the search results list sends that SearchResult to onQueryItemClicked.
     */
    private val queryListAdapter = QueryListAdapter(::onQueryItemClicked)
    /**
     * The pixel offset that calculateVisibleRadius turns into a map-distance tolerance.
     */
    private val touchOffset: Float = 10f
    private val logTag = MapFragment::class.simpleName!!
    /**
     * Actions that need loaded map markers are deferred here. onMapLoaded runs them in insertion
     * order and then empties the list.
     */
    private var pendingActions = mutableListOf<(() -> Unit)?>()

    /**
     * The steps run in this order: bind the view, inject, start the async map load, set up ads
     * when not premium, then wire the list, observers, buttons and result listener. None of these
     * wait for the map.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding = MapFragmentBinding.bind(requireView())
        // Injection must come before the sharedPref read below, or the lateinit access throws.
        App.component.injectMapFragment(this)

        touchMapFragment =
            childFragmentManager.findFragmentById(R.id.map) as TouchMapFragment

        // This only starts the callback chain; setupMapListeners and the route restore run later,
        // in onMapLoaded.
        touchMapFragment?.getMapAsync(this)
        if (!sharedPref.isPremium) {
            val adRequest: AdRequest = AdRequest.Builder().build()
            binding.adView.loadAd(adRequest)
            AdManager.loadAd(requireContext())
            AdManager.showAd(requireActivity()) {
            }
        }
        // The banner is hidden for premium users and shown otherwise, whether or not its ad has
        // loaded.
        binding.adView.visibility = if (sharedPref.isPremium) View.GONE else View.VISIBLE
        initRecyclerView()
        initObservers()
        setupButtons()
        registerResultListener()
    }

    /**
     * Sums the distanceBetween values of each pair of consecutive markers and stores the route
     * only when it has at least 2 markers and the sum exceeds 100. For example, gaps of 40 and 70
     * give 110, so the list is saved; gaps of 40 and 50 give 90, so the previously stored list is
     * left as it was. onPause calls this.
     */
    fun saveRoute() {
        // 1. Calculate route length using the current marker list
        val markers = mapViewModel.markers
        var totalLength = 0f
        // The loop starts at 1, so with 0 or 1 marker the sum stays 0.
        for (i in 1 until markers.size) {
            totalLength += distanceBetween(
                markers[i].marker.position,
                markers[i - 1].marker.position
            )
        }

        // 2. Save the marker list if route has at least 2 markers and length > 100
        if (markers.size > 1 && totalLength > 100f) {
            // Each marker is converted to its stored form; this list is what restoreRoute reads
            // back.
            val mapPoints = markers.map { it.toTravelPointWrapper() }
            sharedPref.markers = mapPoints
        }
    }

    /**
     * Each flow is collected through collectWhileStarted, so UI updates happen only while the
     * fragment is started.
     */
    private fun initObservers() {
        val viewModel = mapViewModel
        collectWhileStarted(viewModel.hasQueryState) { isVisible ->
            binding.ivClose.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        collectWhileStarted(viewModel.isLoadingState) { isLoading ->
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        // Any emission shows the connection toast; the emitted value is not read.
        collectWhileStarted(viewModel.noResults) {
            Toast.makeText(
                requireContext(),
                getString(R.string.internet_connection_problem),
                Toast.LENGTH_LONG
            ).show()
        }
        // Emits after the route-list button's snapshot has been passed to saveBitmap; the titles
        // are stored before leaving for the route list.
        collectWhileStarted(viewModel.savedBitmapEvents) {
            saveRouteTitles()
            navigateToRouteList()
        }
        // The results list is hidden when the list is empty and shown with the new items
        // otherwise.
        collectWhileStarted(viewModel.placesState) { list ->
            binding.queryList.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            queryListAdapter.submitList(list)
        }
        collectWhileStarted(viewModel.hasMarkersState) { isVisible ->
            binding.buttonTrash.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        // The tutorial stage machine. Stage 1 shows the hello dialog, whose button selects 2.
        // Picking a "From" item selects 3 and a "To" item selects 4. The end of the drag demo
        // selects 5, and openLocationFeatures selects 6. Stage 0 hides the hints.
        collectWhileStarted(viewModel.selectedIndexState) { stage ->
            when (stage) {
                0 -> {
                    binding.ivHand1.visibility = View.GONE
                    binding.ivHand2.visibility = View.GONE
                    binding.tvHint.visibility = View.GONE
                    hand1Animator?.cancel(); hand1Animator = null
                }
                1 -> showHelloDialog()
                2 -> showFromHint()
                // Stages 3 to 6 run their hint after a delay of 2000 or 1000 ms through
                // launchDelayed.
                3 -> launchDelayed(2000L) { showToHint() }
                4 -> { binding.ivHand2.visibility = View.GONE; launchDelayed(2000L) { showClickAndMoveHint() } }
                5 -> launchDelayed(2000L) { showPressPlayHint() }
                6 -> launchDelayed(1000L) { showPressAndHoldHint() }
            }
        }
    }

    /**
     * setHasFixedSize tells the RecyclerView that content changes will not change its own size.
     */
    fun initRecyclerView() {
        binding.queryList.apply {
            adapter = queryListAdapter
            setHasFixedSize(true)
        }
    }

    /**
     * The rate check either shows the rate dialog or starts the tutorial. applyPendingModel then
     * picks up a rewarded model id stored while the fragment was away.
     */
    override fun onResume() {
        super.onResume()
        checkRateDialog()
        applyPendingModel()
    }

    /**
     * Shows the dialog only when the user has not rated and the current time has passed the stored
     * showRateInterval time. Before showing it, the next allowed time is set to now plus 2
     * minutes. Both dialog callbacks start the tutorial, so on first launch the tutorial waits for
     * the dialog; otherwise the tutorial starts at once.
     */
    private fun checkRateDialog() {
        val currentTime = Calendar.getInstance().timeInMillis
        val showRateInterval = sharedPref.showRateInterval
        val isRated = sharedPref.isRated
        if (!isRated && currentTime > showRateInterval) {
            // With no host activity, neither the dialog nor the tutorial starts.
            activity?.let { fragmentActivity ->
                val nextShowTime = Calendar.getInstance().apply { add(Calendar.MINUTE, 2) }
                sharedPref.showRateInterval = nextShowTime.timeInMillis
                FirebaseAnalyst.logEvent("action_show_rate_dialog")
                val rateAppDialog = RateAppDialog(
                    fragmentActivity,
                    {
                        (fragmentActivity as? MainActivity)?.writeToSupport()
                        startTutorialIfFirstLaunch()
                    },
                    { startTutorialIfFirstLaunch() }
                )
                // With the dialog not cancelable, back presses and outside taps do not dismiss it.
                rateAppDialog.setCancelable(false)
                rateAppDialog.show()
            }
        } else {
            startTutorialIfFirstLaunch()
        }
    }

    /**
     * Runs the tutorial only once, because the first-launch flag is cleared right after stage 1 is
     * selected.
     */
    fun startTutorialIfFirstLaunch() {
        if (sharedPref.isFirstLaunch) {
            mapViewModel.selectIndex(1)
            sharedPref.isFirstLaunch = false
        }
    }

    // Demo: adds a point in the middle of the route and drags it with the hand image
    fun showClickAndMoveHint() {
        // The hint text is set first, so it stays even if one of the early returns below fires (no
        // map, or no first or last marker).
        binding.tvHint.text = getString(R.string.click_and_move)

        val firstMarker = mapViewModel.firstMarker?.marker?.position ?: return
        val fromPx = googleMap?.projection?.toScreenLocation(firstMarker) ?: return
        val secondMarker = mapViewModel.lastMarker?.marker?.position ?: return
        val toPx = googleMap?.projection?.toScreenLocation(secondMarker) ?: return

        // Takes the midpoint in screen pixels by integer division: ends at (100,400) and (301,800)
        // give (200,600). The point is then converted back to LatLng.
        val midX = (fromPx.x + toPx.x) / 2
        val midY = (fromPx.y + toPx.y) / 2

        val pressedPosition = googleMap?.projection?.fromScreenLocation(
            Point(midX, midY)
        ) ?: return

        val newMarker = addDefaultMarker(pressedPosition) ?: return
        // Index 1 places the new point right after the first marker, so on a two-point route it
        // becomes the middle waypoint.
        mapViewModel.insertMarker(TravelMarker(newMarker), 1)
        drawRoute()

        // The hand image sits 80 px left of the point. The Y drag listener adds the 80 back to
        // find the fingertip position.
        binding.ivHand1.apply {
            x = (midX - 80).toFloat()
            y = midY.toFloat()
            visibility = View.VISIBLE
        }

        // Pulses the hand between 90% and 110% scale, reversing every 500 ms, until the drag
        // begins.
        hand1Animator = ValueAnimator.ofFloat(0.9f, 1.1f).apply {
            addUpdateListener {
                val scale = it.animatedValue as Float
                binding.ivHand1.scaleX = scale
                binding.ivHand1.scaleY = scale
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
            start()
        }

        // After a 3000 ms delay, moves the hand 200 px to the right over 2000 ms. The first frame
        // cancels the pulse so the two animations do not both set the scale.
        handDragXAnimator = AnimationUtils.createRangeAnimator(
            midX.toFloat(),
            (midX + 200).toFloat(),
            2000L
        )
        handDragXAnimator?.apply {
            startDelay = 3_000
            addUpdateListener {
                hand1Animator?.cancel()
                hand1Animator = null
                val animatedVal = it.animatedValue as Float
                binding.ivHand1.x = animatedVal - 80
            }
            start()
        }

        // Runs in parallel with the X animator, with the same delay and duration, so the hand
        // moves 200 px right and 200 px down at once.
        handDragYAnimator = AnimationUtils.createRangeAnimator(
            midY.toFloat(),
            (midY + 200).toFloat(),
            2000L
        )
        handDragYAnimator?.apply {
            startDelay = 3_000
            addUpdateListener {
                val animatedVal = it.animatedValue as Float
                binding.ivHand1.y = animatedVal
                // Each frame converts the fingertip point back to LatLng and moves the inserted
                // marker there, then redraws the route so the line follows the drag.
                val position = googleMap?.projection?.fromScreenLocation(
                    Point((binding.ivHand1.x + 80).toInt(), animatedVal.toInt())
                )
                if (position != null) {
                    newMarker.position = position
                }
                drawRoute()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Selects stage 5, the play hint. A cancel, as in onPause, also ends a started
                // ValueAnimator, so this listener runs in that case too.
                override fun onAnimationEnd(animation: Animator) {
                    mapViewModel.selectIndex(5)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * Shows the second hand with the same 500 ms pulse. The animator is stored so that a tvTo
     * click and onPause can stop it.
     */
    fun showToHint() {
        with(binding.ivHand2) {
            visibility = View.VISIBLE
        }
        binding.tvHint.text = getString(R.string.where_are_we_go)
        with(ValueAnimator.ofFloat(0.9f, 1.1f)) {
            addUpdateListener {
                val scale = it.animatedValue as Float
                binding.ivHand2.scaleX = scale
                binding.ivHand2.scaleY = scale
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
            start()
            hand2Animator = this
        }
    }

    /**
     * Called once the map has loaded. A long click on the map places the start point and then the
     * end point. The touch listener handles picking, inserting, dragging, double-tap deletion and
     * the long press on route points.
     */
    fun setupMapListeners() {
        googleMap?.setOnMapLongClickListener { location ->
            if (mapViewModel.markers.size < 2) {
                // With no start yet, the marker becomes the start with type car; otherwise it
                // becomes the end with type end.
                val isFirst = mapViewModel.firstMarker == null
                val title =
                    if (isFirst) getString(R.string.start_point) else getString(R.string.destination)
                val type = if (isFirst) TravelMarkerType.car else TravelMarkerType.end
                val marker = addMarker(location, type, title,
                    false)
                if (isFirst) {
                    mapViewModel.firstMarker = TravelMarker(marker!!, type, title = title)
                    binding.tvFrom.text = mapViewModel.firstMarker?.title ?: title
                    sharedPref.startInputField = mapViewModel.firstMarker?.title ?: title
                } else {
                    mapViewModel.lastMarker = TravelMarker(marker!!, type, title = title)
                    binding.tvFrom.text = mapViewModel.firstMarker?.title ?: title
                    sharedPref.finishInputField = title
                    // With both ends placed, the route is drawn and the camera fitted to it.
                    drawRoute()
                    moveCameraToRoute()
                }
            }
        }

        // Touch position of the pending long press, cleared when the finger is lifted
        var touchPos: Pair<Float, Float>? = null

        touchMapFragment?.setTouchListener(object : TouchMapFragment.TouchListener {
            // Records the position of the first move event of a drag, not the touch-down point, as
            // the origin for the 5 px movement threshold.
            var markerCoordinates: Pair<Float, Float>? = null

            // Becomes true once the finger has moved past the threshold. The long-press runnable
            // checks it and skips opening the features screen.
            var isMoving = false
            // Returns true only when a marker was picked or inserted, and that value is passed
            // back to TouchMapFragment. If the touch is near a marker, the double-tap check may
            // delete it. Otherwise, if the touch lies on the route line within the tolerance, a
            // new default marker is inserted there.
            override fun onTouchDown(x: Float, y: Float): Boolean {
                binding.ivHand1.visibility = View.GONE
                binding.ivHand2.visibility = View.GONE
                var markerMoved = false
                val radius: Double = calculateVisibleRadius()
                val latLng = googleMap?.projection?.fromScreenLocation(Point(x.toInt(), y.toInt()))
                // The lookup distance is twice the visible radius, so markers are easier to hit
                // than the line.
                pressedMarker = mapViewModel.findMarker(latLng!!, 2 * radius)
                if (pressedMarker != null) {
                    // A second quick tap that deletes the marker returns true, so markerMoved
                    // stays false and no long press begins.
                    markerMoved = !removeMarkerOnDoubleTap(pressedMarker)
                } else {
                    // With no polyline, which means fewer than two markers, the touch is not
                    // handled.
                    val polylinePoints = routePolyline?.points ?: return false
                    val markers = mapViewModel.markers
                    // Uses the maps-utils PolyUtil check. With geodesic set to false the segments
                    // are treated as rhumb lines, and the tolerance is in the same distance units
                    // as calculateVisibleRadius.
                    val withinRoute = PolyUtil.isLocationOnPath(
                        latLng,
                        polylinePoints,
                        /* geodesic */ false,
                        /* tolerance */ radius
                    )
                    if (withinRoute) {
                        pressedMarker = addDefaultMarker(latLng)
                        // The arguments are evaluated before insertMarker runs, so the spline
                        // index is computed from the marker positions as they were before the
                        // insertion.
                        mapViewModel.insertMarker(
                            TravelMarker(pressedMarker!!),
                            SplineMath().getPointIndexBySpline(latLng, markers.map { it.marker.position })
                        )
                        markerMoved = true
                    }
                }

                // Starts the 700 ms progress ring and posts a runnable with the same delay. It
                // opens the features screen only if the finger is still down and has not started
                // moving.
                if (markerMoved) {
                    showLongClickProgress(700L, pressedMarker)
                    drawRoute()
                    touchPos = Pair(x, y)
                    handler = Handler(Looper.getMainLooper())
                    handler?.postDelayed(
                        {
                            if (touchPos != null && !isMoving) {
                                // Reads pressedMarker when the runnable fires, together with the
                                // latLng captured at touch down.
                                openLocationFeatures(pressedMarker, latLng)
                            }
                        }, 700L
                    )
                }
                return markerMoved
            }

            // Resets all gesture state and cancels any pending long press. It returns false, so
            // the up event is never consumed.
            override fun onTouchUp(x: Float, y: Float): Boolean {
                handler?.removeCallbacksAndMessages(null)
                touchPos = null
                isMoving = false
                markerCoordinates = null
                pressedMarker = null
                showLongClickProgress(null)
                return false
            }

            // Drags the pressed marker under the finger on every move, even below the threshold.
            // Once either axis moves more than 5 px from the first move position, for example from
            // (100,100) to (103,106), the gesture counts as a drag and the ring is hidden. It
            // returns true while dragging.
            override fun onTouchMove(x: Float, y: Float): Boolean {
                val latLng = googleMap?.projection?.fromScreenLocation(Point(x.toInt(), y.toInt()))

                if (pressedMarker != null) {

                    markerCoordinates = markerCoordinates ?: Pair(x, y)
                    markerCoordinates?.let { (startX, startY) ->
                        if (!isMoving) {
                            val deltaX = abs(x - startX)
                            val deltaY = abs(y - startY)
                            if (deltaX > 5 || deltaY > 5) {
                                isMoving = true
                                showLongClickProgress(null)
                            }
                        }
                    }

                    pressedMarker?.let { marker ->
                        marker.position = latLng!!
                    }
                    // Clearing lastMarker means the next tap after a drag does not count toward a
                    // double tap.
                    lastMarker = null
                    drawRoute()
                    return true
                } else {
                    return false
                }
            }
        })
    }

    /**
     * Adds a marker with the default type, no title and the plain icon.
     */
    fun addDefaultMarker(latLng: LatLng): Marker? {
        return addMarker(latLng, TravelMarkerType.default, longPressHandled = false)
    }

    // Touch tolerance derived from the distance covered by a few screen pixels at the current zoom
    fun calculateVisibleRadius(): Double {
        // Converts the screen centre and a point touchOffset px to its right into LatLng, then
        // multiplies their distance by 5. The tolerance therefore covers about 50 px at the
        // current zoom. For example, if 10 px spans 200 units, the result is 1000.
        val centerX: Int = resources.displayMetrics.widthPixels / 2
        val centerY: Int = resources.displayMetrics.heightPixels / 2
        val dynamicTolerance: Double
        val coordTapLatLng = googleMap?.projection?.fromScreenLocation(Point(centerX, centerY))
        val coordBias =
            googleMap?.projection?.fromScreenLocation(Point((centerX + touchOffset).toInt(), centerY))
        dynamicTolerance = distanceBetween(
            coordTapLatLng!!,
            coordBias!!
        ).toDouble() * 5
        return dynamicTolerance
    }

    /**
     * Only stores the map and turns off the toolbar; the rest of the setup waits for the loaded
     * callback.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        this.googleMap?.uiSettings?.isMapToolbarEnabled = false
        this.googleMap?.setOnMapLoadedCallback(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapReady = false
    }

    /**
     * mapReady is set first so that code run below can pass its checks. The route is restored or
     * seeded before drawing, and the pending actions run after that, because they find markers by
     * position. The camera is fitted unless a returning screen asked to keep it, and the flag is
     * cleared so it applies to one load only.
     */
    override fun onMapLoaded() {
        mapReady = true
        setupMapListeners()
        applyMapType()
        updateRouteLabels()
        drawRoute()
        pendingActions.forEach { it?.invoke() }
        pendingActions.clear()
        if (!sharedPref.isKeepCameraPosition) moveCameraToRoute()
        sharedPref.isKeepCameraPosition = false
    }

    /**
     * The icon is built from the type's drawable, and longPressHandled is passed on to MapUtils;
     * callers set it when the marker has a photo or annotation. The anchor is centred. Returns
     * null when there is no map.
     */
    fun addMarker(
        latLng: LatLng,
        type: TravelMarkerType,
        title: String? = null,
        longPressHandled: Boolean
    ): Marker? {
        val idm = TravelMarker.getMarkerDrawable(type)
        val highRoundedMarker =
            MapUtils.getMarkerDescriptor(requireContext(), idm, longPressHandled)
        return googleMap?.addMarker(
            MarkerOptions()
                .position(latLng)
                .icon(highRoundedMarker)
                .draggable(true)
                .title(title)
        )?.apply {
            setAnchor(.5f, .5f)
        }
    }

    /**
     * Returns at once when pressedMarker is the map marker of the view model's lastMarker. A null
     * duration cancels the job and hides the ring. Otherwise the ring is centred on the marker and
     * filled in 11 steps from 0 to 100. With 700 ms each pause is 70 ms, so 100 is shown after 700
     * ms.
     */
    fun showLongClickProgress(longPressDurationInMillis: Long?, marker: Marker? = null) {
        if (pressedMarker == mapViewModel.lastMarker?.marker) return
        if (longPressDurationInMillis == null) {
            longPressJob?.cancel()
            updateLongClickProgress(null)
        } else if (marker != null) {
            val point = googleMap?.projection?.toScreenLocation(marker.position) ?: return
            longPressJob =
                lifecycleScope.launch {
                    // Circular progress over the pressed marker while the long press lasts
                    binding.pbCircular.x = point.x - binding.pbCircular.width / 2f
                    binding.pbCircular.y = point.y - binding.pbCircular.height / 2f
                    val steps = 10
                    for (step in 0..steps) {
                        updateLongClickProgress(step * 100 / steps)
                        delay(longPressDurationInMillis / steps)
                    }
                }
        }
    }

    /**
     * A null value hides the ring and resets it to 0; any number shows the ring at that value.
     */
    fun updateLongClickProgress(progress: Int?) {
        binding.pbCircular.visibility = if (progress != null) View.VISIBLE else View.GONE
        if (progress == null) {
            binding.pbCircular.progress = 0
        } else {
            binding.pbCircular.progress = progress
        }

    }

    /**
     * The context check covers the delayed stage-6 call arriving after the fragment has been
     * detached.
     */
    fun showPressAndHoldHint() {
        if (context == null) return
        binding.tvHint.text = getString(R.string.press_and_hold)
    }

    // If the same marker is tapped twice quickly, remove it unless it is the start or end point
    fun removeMarkerOnDoubleTap(marker: Marker?): Boolean {
        // The marker is deleted only when it is the same marker as last time, tapped within 1000
        // ms, and neither the start nor the end point. For example, taps at 0 and 600 ms on a
        // middle waypoint delete it; a second tap at 1200 ms just restarts the timer.
        if (lastMarker == marker && System.currentTimeMillis() - lastMarkerTapTime < 1000L) {
            if (marker != mapViewModel.firstMarker?.marker && marker != mapViewModel.lastMarker?.marker) {
                deleteMarker(marker!!)
                return true
            }
        }
        lastMarker = marker
        lastMarkerTapTime = System.currentTimeMillis()
        return false
    }

    /**
     * Cancels the pending long press and the hand animators. Update listeners are removed before
     * each cancel so no further frames write to the views. Then the route is saved.
     */
    override fun onPause() {
        super.onPause()
        handler?.removeCallbacksAndMessages(null)
        hand1Animator?.removeAllUpdateListeners()
        hand1Animator?.cancel()
        hand2Animator?.removeAllUpdateListeners()
        hand2Animator?.cancel()
        handDragXAnimator?.removeAllUpdateListeners()
        handDragXAnimator?.cancel()
        handDragYAnimator?.removeAllUpdateListeners()
        handDragYAnimator?.cancel()
        saveRoute()
    }

    /**
     * Uses the same rule as saveRoute, at least 2 markers and a total distance above 100, to
     * decide between opening the preview with the route points and showing the empty-route dialog.
     */
    fun playRoute() {
        FirebaseAnalyst.logEvent("action_map_button_play")
        val markers = mapViewModel.markers
        var length = 0f
        for (i in 1 until markers.size) {
            val p0 = markers[i].marker.position
            val p1 = markers[i - 1].marker.position
            length += distanceBetween(p0, p1)
        }
        if (markers.size > 1 && length > (100)) {
            val places = markers.map { it.toTravelPointWrapper() }
            val ppw = PolylinePointsWrapper(places)
            val navAction = MapDirections.toPreview(ppw)
            NavigationHelper.navigate(findNavController(), navAction)
        } else {
            DialogHelper.show(requireContext(),
                R.string.title_empty_route_error,
                R.string.mess_empty_route,
                R.string.ok,
                R.string.cancel,
                {}
            )
        }
    }

    fun navigateToRouteList() {
        val routeListAction = MapDirections.toRouteList()
        NavigationHelper.navigate(findNavController(), routeListAction)
    }

    /**
     * Chooses the route end from the search field's hint, which showSearchInput sets to "From" or
     * "To", and moves the tutorial to stage 3 or 4. The point is then placed, the search is
     * closed, the route is drawn and the camera is fitted.
     */
    fun onQueryItemClicked(item: SearchResult) {
        val query = binding.searchInput.hint
        when (query) {
            "From" -> {
                binding.tvFrom.text = item.name
                mapViewModel.selectIndex(3)
            }

            "To" -> {
                binding.tvTo.text = item.name
                mapViewModel.selectIndex(4)
            }
        }
        setRoutePoint(query.toString(), item.location, item.name)
        setRouteFieldsVisible(true)
        showSearchInput(null)
        drawRoute()
        moveCameraToRoute()
    }

    /**
     * Stores the marker position in changedMarker so the results that come back can find the same
     * marker, within 1e-5, once the map reloads. It also sets the keep-camera flag before
     * navigating.
     */
    fun openLocationFeatures(
        marker: Marker?, latLng: LatLng
    ) {
        mapViewModel.selectIndex(6)
        showLongClickProgress(null)
        sharedPref.changedMarker = marker?.position
        sharedPref.isKeepCameraPosition = true
        saveRouteTitles()
        val navAction = MapDirections.toLocationFeaturesFragment()
        NavigationHelper.navigate(findNavController(), navAction)
    }

    /**
     * Stage 2: shows the first hand, the "from" hint text and a 500 ms pulse, which the tvFrom
     * click cancels.
     */
    fun showFromHint() {
        binding.ivHand1.visibility = View.VISIBLE
        binding.tvHint.text = getString(R.string.where_are_we_going_from)
        binding.tvHint.visibility = View.VISIBLE
        with(ValueAnimator.ofFloat(0.9f, 1.1f)) {
            addUpdateListener {
                val scale = it.animatedValue as Float
                binding.ivHand1.scaleX = scale
                binding.ivHand1.scaleY = scale
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
            start()
            hand1Animator = this
        }
    }

    private fun setupButtons() {
        with(binding) {
            // Stops the first hand hint, hides the route fields and opens the search with the
            // "From" hint, which later decides which end a picked result sets.
            tvFrom.setOnClickListener {
                hand1Animator?.cancel()
                hand1Animator = null
                ivHand1.visibility = View.GONE
                setRouteFieldsVisible(false)
                showSearchInput("From")
            }
            tvTo.setOnClickListener {
                hand2Animator?.cancel()
                hand2Animator = null
                ivHand2.visibility = View.GONE
                setRouteFieldsVisible(false)
                showSearchInput("To")
            }
            ivClose.setOnClickListener {
                searchInput.setText("")
            }
            searchInput.setOnFocusChangeListener { _, hasFocus ->
                buttonCancelSearch.visibility = if (hasFocus) View.VISIBLE else View.GONE
            }
            // Every touch hides the keyboard. A touch inside the left padding and drawable area is
            // consumed, and on ACTION_UP it sends the text as a query. Other touches return false
            // so the EditText handles them normally.
            searchInput.setOnTouchListener { view, event ->
                view.hideKeyboard()
                if (view is EditText) {
                    // A tap on the left drawable starts the search
                    if (event.x <= view.totalPaddingLeft) {
                        if (event.action == MotionEvent.ACTION_UP) {
                            mapViewModel.onNewQuery(view.text.toString(), searchInput.hint.toString())
                        }
                        return@setOnTouchListener true
                    }
                }
                return@setOnTouchListener false
            }
            // Only IME_NULL, the Enter-key action, runs the query and consumes the event.
            searchInput.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_NULL) {
                    mapViewModel.onNewQuery(v.text.toString(), searchInput.hint.toString())
                }
                return@setOnEditorActionListener actionId == EditorInfo.IME_NULL
            }
            buttonCancelSearch.setOnClickListener {
                showSearchInput(null)
                setRouteFieldsVisible(true)
            }
            // Premium users, and others with fewer than 2 preview runs, go to play the route;
            // everyone else goes to payment with the "map_play" source. onPlayClicked runs in both
            // cases.
            buttonPlay.setOnClickListener {
                if (sharedPref.isPremium || sharedPref.appPreviewRunCount < 2) {
                    saveRouteTitles()
                    playRoute()
                } else {
                    saveRouteTitles()
                    val action = MapDirections.toPayment("map_play")
                    NavigationHelper.navigate(findNavController(), action)
                }
                mapViewModel.onPlayClicked()
            }
            // After confirmation, clears the stored route and the map. saveRouteTitles then stores
            // the default labels that clearRoute set. The app opens the route list only if saved
            // routes exist.
            buttonTrash.setOnClickListener {
                showDeleteDialog(requireContext()) {
                    sharedPref.loadedRouteDate = 0L
                    sharedPref.markers = null
                    clearRoute()
                    saveRouteTitles()
                    if (sharedPref.savedRoutes.isNotEmpty()) {
                        lifecycleScope.launch {
                            navigateToRouteList()
                        }
                    }
                }
            }
            buttonHint.setOnClickListener {
                saveRouteTitles()
                val action = MapDirections.toHintFragment()
                NavigationHelper.navigate(findNavController(), action)
            }
            ibBurger.setOnClickListener {
                saveRouteTitles()
                val action = MapDirections.toSettings()
                NavigationHelper.navigate(findNavController(), action)
            }
            // Shows the empty-route dialog only when there are no saved routes and the current
            // route is too short; a total of exactly 100 counts as too short. Otherwise the map
            // snapshot goes to saveBitmap, and the savedBitmapEvents observer then navigates.
            buttonRouteList.setOnClickListener {
                val trvMarkers = mapViewModel.markers
                var length = 0f
                for (i in 1 until trvMarkers.size) {
                    val p0 = trvMarkers[i].marker.position
                    val p1 = trvMarkers[i - 1].marker.position
                    length += distanceBetween(p0, p1)
                }
                if (sharedPref.savedRoutes.isEmpty()
                    && (trvMarkers.size <= 1 || !(length > (100)))
                ) {
                    DialogHelper.show(requireContext(),
                        R.string.title_empty_route_error,
                        R.string.mess_empty_route,
                        R.string.ok,
                        R.string.cancel,
                        {}
                    )
                } else {
                    googleMap?.snapshot { bitmap ->
                        mapViewModel.saveBitmap(requireContext(), bitmap)
                    }
                }
            }
            ivNavigate.setOnClickListener {
                val actMain = activity as? MainActivity
                actMain?.openNavigation()
            }
        }
    }

    /**
     * Does nothing with a null context. Confirm runs onDelete and then dismisses; cancel only
     * dismisses.
     */
    fun showDeleteDialog(context: Context?, onDelete: () -> Unit) {
        context?.let { ctx ->
            val builder = MaterialAlertDialogBuilder(ctx).apply {
                setBackground(ContextCompat.getDrawable(ctx, R.drawable.bg_hello_dialog))
            }
            val view = layoutInflater.inflate(R.layout.dialog_delete_route_map, null)
            val buttonConfirm = view.findViewById<Button>(R.id.btnOk)
            val buttonCancel = view.findViewById<Button>(R.id.btnCancel)
            builder.setView(view)
            builder.setCancelable(true)
            val dialog = builder.show()
            buttonCancel.setOnClickListener {
                dialog.dismiss()
            }
            buttonConfirm.setOnClickListener {
                onDelete()
                dialog.dismiss()
            }
        }
    }

    /**
     * Switches to the hybrid map type when the preference is on; this method does not change the
     * map type otherwise.
     */
    fun applyMapType() {
        if (sharedPref.isShowSputnik) {
            googleMap?.mapType = GoogleMap.MAP_TYPE_HYBRID
        }
    }

    /**
     * Seeds a two-point route. The start is the saved last location with its title if one exists,
     * and otherwise a fixed point titled "Brussels"; the end is a fixed point titled "Paris". It
     * also sets both labels and the stored input fields. onMapLoaded draws the line afterwards.
     */
    fun addDemoRoute() {
        if (sharedPref.lastLocation != null) {
            val start: LatLng = sharedPref.lastLocation!! // start point from the saved user location
            val startType = TravelMarkerType.car
            val startMarker =
                addMarker(
                    start,
                    startType,
                    sharedPref.lastLocationTitle,
                    false
                )!!
            mapViewModel.firstMarker = (
                TravelMarker(
                    startMarker,
                    startType,
                    title = sharedPref.lastLocationTitle
                )
            )
        } else {
            val start: LatLng = LatLng(50.85045, 4.34878) // default start point
            val startType = TravelMarkerType.car
            val startMarker =
                addMarker(
                    start,
                    startType,
                    "Brussels",
                    false
                )!!
            mapViewModel.firstMarker = (
                TravelMarker(
                    startMarker,
                    startType,
                    title = "Brussels"
                )
            )
        }
        val end: LatLng = LatLng(48.864716, 2.349014)
        val endType = TravelMarkerType.end
        val endMarker =
            addMarker(
                end,
                endType,
                "Paris",
                false)!!
        mapViewModel.lastMarker = TravelMarker(endMarker, endType, title = "Paris")
        binding.tvFrom.text = mapViewModel.firstMarker?.title ?: "Brussels"
        binding.tvTo.text = "Paris"
        sharedPref.startInputField = mapViewModel.firstMarker?.title ?: "Brussels"
        sharedPref.finishInputField = "Paris"
    }

    /**
     * Lets other code set or reset the marker used for double-tap detection.
     */
    fun setLastMarker(marker: Marker?) {
        lastMarker = marker
    }

    /**
     * Recreates each stored waypoint on the map, with the highlighted icon when it has a photo or
     * annotation text. The return inside the inline forEach leaves restoreRoute itself when
     * addMarker gives null, so setMarkerEnds and the labels are skipped in that case.
     */
    fun restoreRoute() {
        sharedPref.markers?.let { waypoints ->
            val markers = mutableListOf<TravelMarker>()
            waypoints.forEach { mwp ->
                val longPressHandled = when {
                    mwp.imageUri != null -> true
                    mwp.annotationText.isNotEmpty() -> true
                    else -> false
                }
                addMarker(
                    mwp.point,
                    mwp.type,
                    mwp.title,
                    longPressHandled
                )?.let {
                    markers.add(
                        TravelMarker(
                            it, mwp.type, mwp.id, mwp.title,
                            mwp.imageUri, mwp.annotationText
                        )
                    )
                }
                    ?: return
            }
            mapViewModel.setMarkerEnds(markers)
            // Labels come from the first and last marker titles, falling back to the stored input
            // fields; tvTo is set only when there is more than one marker.
            binding.tvFrom.text = markers.firstOrNull()?.marker?.title ?: sharedPref.startInputField
            if (markers.size > 1) binding.tvTo.text =
                markers.lastOrNull()?.marker?.title ?: sharedPref.finishInputField
        }
    }

    /**
     * A value of -1 means no pending reward. The id is cleared before use so it is applied once,
     * either at once or after the map loads.
     */
    fun applyPendingModel() {
        if (sharedPref.rewardedModelId != -1) {
            val travelId = TravelMarker.getIdFromDrawable(sharedPref.rewardedModelId)
            sharedPref.rewardedModelId = -1
            if (mapReady) {
                changeMarkerModel(travelId)
            } else {
                pendingActions.add { changeMarkerModel(travelId) }
            }
        }
    }

    /**
     * Shows or hides the start label, the navigate button and the end label together, for example
     * while the search field is open.
     */
    fun setRouteFieldsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        with(binding) {
            tvFrom.visibility = visibility
            ivNavigate.visibility = visibility
            tvTo.visibility = visibility
        }
    }

    /**
     * Places the pulsing hand 100 px left of and 70 px above the play button's position. The
     * context check covers the delayed stage-5 call.
     */
    fun showPressPlayHint() {
        if (context == null) return
        binding.tvHint.apply {
            text = getString(R.string.press_play)
            visibility = View.VISIBLE
        }
        with(ValueAnimator.ofFloat(0.9f, 1.1f)) {
            addUpdateListener {
                val scale = it.animatedValue as Float
                binding.ivHand1.scaleX = scale
                binding.ivHand1.scaleY = scale
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
            start()
            hand1Animator = this
            binding.ivHand1.apply {
                x = binding.buttonPlay.x - 100
                y = binding.buttonPlay.y - 70
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * The OK button advances to stage 2. Dismissing the dialog any other way leaves the stage at
     * 1.
     */
    fun showHelloDialog() {
        context?.let { ctx ->
            val builder = MaterialAlertDialogBuilder(ctx)
            builder.setBackground(
                ContextCompat.getDrawable(ctx, R.drawable.bg_hello_dialog)
            )
            val view = layoutInflater.inflate(R.layout.dialog_hello, null)
            val buttonHello = view.findViewById<Button>(R.id.btnOk)
            builder.setView(view)
            builder.setCancelable(true)
            val dialog = builder.show()
            buttonHello.setOnClickListener {
                mapViewModel.selectIndex(2)
                dialog.dismiss()
            }
        }
    }

    /**
     * The field is cleared in both cases. Null closes the search and clears both the hint, so
     * onQueryItemClicked matches neither end, and the results list.
     */
    fun showSearchInput(query: String?) {
        binding.searchInput.setText("")
        if (query != null) {
            binding.searchInput.visibility = View.VISIBLE
            binding.searchInput.hint = query
            binding.searchInput.showKeyboard()
        } else {
            binding.searchInput.visibility = View.GONE
            binding.searchInput.hint = ""
            binding.searchInput.clearFocus()
            binding.searchInput.hideKeyboard()
            mapViewModel.clearPlaces()

        }
    }

    /**
     * When the view model has no markers, restores the stored route or, once only, seeds the demo
     * route. When it already has markers, only the labels are refreshed from the marker titles.
     */
    fun updateRouteLabels() {
        when {
            mapViewModel.markers.isEmpty() -> {
                if (!sharedPref.markers.isNullOrEmpty()) {
                    restoreRoute()
                } else if (sharedPref.isCurrentRouteFirst) {
                    addDemoRoute()
                    sharedPref.isCurrentRouteFirst = false
                }
            }
            else -> {
                val markers = mapViewModel.markers
                binding.tvFrom.text = markers.firstOrNull()?.marker?.title ?: sharedPref.startInputField
                if (markers.size > 1) {
                    binding.tvTo.text =
                        markers.lastOrNull()?.marker?.title ?: sharedPref.finishInputField
                }
            }
        }
    }

    /**
     * One bundle may carry several commands, and they are checked in this order: marker change,
     * model from the ad popup, play, then reset.
     */
    private fun registerResultListener() {
        setFragmentResultListener("MapFragmentResultListener_KEY") { _, bundle ->
            if (bundle.getBoolean("CHANGE_MARKER_KEY")) {
                sharedPref.isKeepCameraPosition = true // Keep the camera position when the map reloads
                if (mapReady) applyMarkerChanges(bundle) else pendingActions.add { applyMarkerChanges(bundle) }
            }

            // Reached after the ad popup. For a non-premium user with a premium model,
            // changedMarkerResId is left as it is and no change is made.
            if (bundle.getString("features_to_map") == "features_to_map") {
                sharedPref.changedMarkerResId?.let { changedModel ->
                    val isNewModel = TravelMarker.isPremium(changedModel)
                    if (!sharedPref.isPremium && isNewModel) return@let
                    if (mapReady) changeMarkerModel(changedModel) else pendingActions.add { changeMarkerModel(changedModel) }
                    sharedPref.changedMarkerResId = null
                }
            }

            // The play command is recognised when the value stored under the key equals the key
            // string itself.
            when (bundle.getString("MAP_PLAY_COMMAND_KEY")) {
                "MAP_PLAY_COMMAND_KEY" -> playRoute()
            }
            when (bundle.getString("MAP_RESET_ROUTE_COMMAND_KEY")) {
                "MAP_RESET_ROUTE_COMMAND_KEY" -> {
                    clearRoute()
                    saveRouteTitles()
                }
            }
        }
    }

    /**
     * Finds the marker saved in changedMarker within 1e-5 and refreshes its icon highlight from
     * the new photo and annotation. It updates the stored entry whose point equals changedMarker
     * exactly, then replaces the marker in the view model. A non-zero model id follows, and a
     * locked premium model for a non-premium user leads to the ad popup.
     */
    fun applyMarkerChanges(result: Bundle) {
        val photoPath = result.getString("CHANGED_PHOTO_URI_KEY")
        val annotation = result.getString("CHANGED_ANNOTATION_TEXT_KEY") ?: ""
        val selectedLatLng = sharedPref.changedMarker
        val markerToChange = selectedLatLng?.let { mapViewModel.findTravelMarker(it, 1e-5) }

        markerToChange?.let {
            val idm = TravelMarker.getMarkerDrawable(it.type)
            val hasChanges = photoPath != null || annotation.isNotEmpty()
            val highRoundedMarker = MapUtils.getMarkerDescriptor(requireContext(), idm, hasChanges)
            it.marker.setIcon(highRoundedMarker)
            val updatedMarker = it.copy(imageUri = photoPath, annotationText = annotation)
            sharedPref.markers = (sharedPref.markers?.map { mwp ->
                if (mwp.point == sharedPref.changedMarker) updatedMarker.toTravelPointWrapper() else mwp
            })
            mapViewModel.replaceMarker(updatedMarker)
        }

        val changedModel = result.getInt("CHANGED_MODEL_KEY")
        if (changedModel != 0) {
            val changedId = TravelMarker.getIdFromDrawable(changedModel)
            val isNewModel = TravelMarker.isPremium(changedId)
            if (!sharedPref.isPremium && isNewModel && !sharedPref.isModelUnlocked(changedModel)) {
                FirebaseAnalyst.logEvent("show_ad_popup_no")
                sharedPref.changedMarkerResId = changedId
                // The popup gets "features_to_map" as its source; the result listener checks that
                // same value to apply the stored model when the popup returns.
                val action = MapFragmentDirections.actionThisToAdPopupFragment().setFromAction("features_to_map")
                NavigationHelper.navigate(findNavController(), action)
            } else {
                changeMarkerModel(changedId)
            }
        }
    }

    /**
     * The default id is ignored. Otherwise the marker's type and drawable change while its photo
     * or annotation highlight is kept, and the stored entry is matched by the marker's current
     * position.
     */
    fun changeMarkerModel(changedId: TravelMarkerID) {
        FirebaseAnalyst.logEvent("action_change_marker_$changedId")
        if (changedId != TravelMarkerID.default) {
            val type = TravelMarker.getTypeForId(changedId)
            val idm = TravelMarker.getMarkerDrawable(type)
            val selectedLatLng = sharedPref.changedMarker
            val markerToChange = selectedLatLng?.let { mapViewModel.findTravelMarker(it, 1e-5) }

            markerToChange?.let { marker ->
                val hasChanges = marker.imageUri != null || marker.annotationText.isNotEmpty()
                val highRoundedMarker = MapUtils.getMarkerDescriptor(requireContext(), idm, hasChanges)
                marker.marker.setIcon(highRoundedMarker)
                val updatedMarker = marker.copy(type = type, id = changedId)
                sharedPref.markers = (sharedPref.markers?.map { mwp ->
                    if (mwp.point == updatedMarker.marker.position) updatedMarker.toTravelPointWrapper() else mwp
                })
                mapViewModel.replaceMarker(updatedMarker)
            }
        }
    }

    /**
     * Refuses with a toast before the map has loaded. An existing end marker is moved and
     * retitled, keeping its type; a missing one is created, using the default type for "From" and
     * the end type for "To". copy gives the view model a new TravelMarker wrapping the same map
     * Marker.
     */
    fun setRoutePoint(query: String, latLng: LatLng, title: String) {
        if (!mapReady) {
            Toast.makeText(context, "Please wait, maps not ready", Toast.LENGTH_SHORT).show()
            return
        }
        when (query) {
            "From" -> {
                val start = mapViewModel.firstMarker?.let {
                    it.marker.position = latLng
                    it.marker.title = title
                    it.copy(title = title)
                } ?: run {
                    val markerType = TravelMarkerType.default
                    val startMarker =
                        addMarker(
                            latLng,
                            markerType,
                            title,
                            false
                        )!!
                    TravelMarker(
                        startMarker,
                        markerType,
                        title = title
                    )
                }
                mapViewModel.firstMarker = start
                sharedPref.startInputField = title
            }

            "To" -> {
                val end = mapViewModel.lastMarker?.let {
                    it.marker.position = latLng
                    it.marker.title = title
                    it.copy(title = title)
                } ?: run {
                    val markerType = TravelMarkerType.end
                    val endMarker =
                        addMarker(
                            latLng,
                            markerType,
                            title,
                            false
                        )!!
                    TravelMarker(
                        endMarker,
                        markerType,
                        title = title
                    )
                }
                mapViewModel.lastMarker = end
                sharedPref.finishInputField = title
            }
        }
    }

    /**
     * With fewer than 2 markers left, the stored route is emptied and clearRoute also removes the
     * remaining marker from the map; otherwise only the line is redrawn.
     */
    fun deleteMarker(marker: Marker) {
        marker.remove()
        mapViewModel.removeMarker(marker)
        if (mapViewModel.markers.size < 2) {
            sharedPref.markers = emptyList()
            clearRoute()
            saveRouteTitles()
        } else {
            drawRoute()
        }
    }

    /**
     * Copies the visible labels into the stored input fields; this is done before each navigation
     * away from the map.
     */
    fun saveRouteTitles() {
        sharedPref.startInputField = binding.tvFrom.text.toString()
        sharedPref.finishInputField = binding.tvTo.text.toString()
    }

    /**
     * googleMap.clear removes all markers and lines. routePolyline is nulled so the next
     * drawPolyline adds a new line rather than updating one that was removed.
     */
    fun clearRoute() {
        mapViewModel.clearMarkers()
        routePolyline?.remove()
        routePolyline = null
        googleMap?.clear()
        binding.tvFrom.text = getString(R.string.start_point)
        binding.tvTo.text = getString(R.string.destination)
    }

    /**
     * Draws nothing with fewer than 2 markers, and in that case does not remove a line that
     * already exists.
     */
    fun drawRoute() {
        val markers = mapViewModel.markers
        if (markers.size > 1) {
            drawPolyline(markers.map { it.marker.position })
        }
    }

    /**
     * Smooths the points with SplineMath. It reuses the existing line by replacing its points, and
     * only on the first draw adds a red, non-clickable, 10 px line tagged "tripPolyline".
     */
    fun drawPolyline(coords: List<LatLng>) {
        if (googleMap == null) return
        val polyPoints = SplineMath().getPolyLocationBySpline(coords)
        routePolyline?.let {
            it.points = polyPoints
        } ?: run {
            with(PolylineOptions()) {
                clickable(false)
                color(Color.RED)
                width(10f)
                addAll(polyPoints)
                routePolyline = googleMap!!.addPolyline(this).also {
                    it.tag = "tripPolyline"
                }
            }
        }
    }

    /**
     * With one marker the camera centres on it at zoom 5. With more, it fits the smoothed curve,
     * which can run outside the markers themselves. With none, it does nothing.
     */
    fun moveCameraToRoute() {
        val markers = mapViewModel.markers
        when {
            markers.size == 1 -> {
                val position = markers.first().marker.position
                moveCamera(position)
            }
            markers.size > 1 -> {
                val coords = mutableListOf<LatLng>()
                markers.forEach { coords.add(it.marker.position) }
                val polyPoints = SplineMath().getPolyLocationBySpline(coords)
                moveCameraToBounds(polyPoints)
            }
        }
    }

    fun moveCamera(cameraTargetPosition: LatLng) {
        val cameraPosition =
            CameraPosition.Builder()
                .target(cameraTargetPosition)
                .zoom(5f)
                .build()
        googleMap?.animateCamera(
            CameraUpdateFactory.newCameraPosition(cameraPosition)
        )
    }

    /**
     * LatLngBounds.Builder.build throws if no point was included, so the list must not be empty.
     */
    fun moveCameraToBounds(polylinePoints: List<LatLng>) {
        val boundsBuilder = LatLngBounds.Builder()
        polylinePoints.forEach { boundsBuilder.include(it) }
        val bounds = boundsBuilder.build()
        googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngBounds(bounds, 100)  // Padding in px
        )
    }

    /**
     * Progress of the long-press ring over the held marker, 0..100; null hides the ring.
     */
    var longClickProgress: Int? = null
        set(value) {
            // Each assignment immediately shows, hides or fills the ring through
            // updateLongClickProgress.
            field = value
            updateLongClickProgress(value)
        }

    // A place picked from the search list is handled like a tapped query item.
    fun onCityItemClicked(place: SearchResult) = onQueryItemClicked(place)

    // The long press is over: the progress ring is hidden.
    fun finishLongClick() = showLongClickProgress(null)

    // The delayed steps of the hint sequence (stages 3 to 6), in order.
    fun handleFirstObservedAction() = showToHint()

    /**
     * Runs the drag demo at once; unlike stage 4 in initObservers, it neither hides the second
     * hand nor waits 2000 ms.
     */
    fun handleSecondObservedAction() = showClickAndMoveHint()

    fun handleThirdObservedAction() = showPressPlayHint()

    fun handleFourthObservedAction() = showPressAndHoldHint()
}
