/*
 * Plays the route from the navigation arguments as an animated map: a Google map draws the route
 * line and moves the camera along it, while a 3D transport model, a photo and an annotation for
 * each stop sit on top, and the distance and country flag change on every frame. setupPreview
 * builds the trip, puts the map under the overlays and starts loading both the map and the model
 * engine. The animation starts on its own only once the map has loaded, the model is ready or has
 * failed, and the view model allows autoplay. Saving takes a still of the model; the screenshot
 * flow then starts the screen recorder, and its Recording state replays the trip from the start.
 * Each pass stops the recording, and the finished file closes the merge progress and shows a
 * toast.
 */
package com.cyberex.mytravel.ui.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import android.graphics.Color
import android.net.Uri
import android.widget.SeekBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.drawToBitmap
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.recording2.RecordingEventViewModel
import app.scene.SceneLoader
import app.scene.ViewCallback
import app.trip.preview.PreviewLayoutInvoker
import app.trip.preview.TripInterval
import app.trip.preview.TripPathBuilder
import app.trip.preview.TripRoute
import com.bumptech.glide.Glide
import com.cyberex.mytravel.MainActivity
import com.cyberex.mytravel.R
import com.cyberex.mytravel.SharedPreferencesManager
import com.cyberex.mytravel.data.TravelMarkerID
import com.cyberex.mytravel.ui.preview.flagsHelper.FlagsHelper
import com.cyberex.mytravel.util.MapUtils
import com.cyberex.mytravel.util.scrcast.recorder.RecordingState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import java.net.URI
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import com.cyberex.mytravel.App
import com.cyberex.mytravel.databinding.FragmentPreviewBinding
import com.cyberex.mytravel.extensions.animateVisibility
import com.cyberex.mytravel.extensions.collectWhileStarted
import com.cyberex.mytravel.extensions.viewModel
import com.cyberex.mytravel.MainViewModel
import com.cyberex.mytravel.util.scrcast.ScrCast
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import preview.PreviewViewModel

/**
 * As the ViewCallback given to SceneLoader, this fragment gets onModelReady and onModelFailed.
 * Those callbacks, the map's load callback, the buttons and the fragment results all lead into
 * playAnimation.
 */
class PreviewFragment : Fragment(), ViewCallback {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPreviewBinding

    /**
     * Filled by App.component.injectPreviewFragment in onViewCreated, so it can only be read after
     * that call.
     */
    @Inject
    lateinit var sharedPref: SharedPreferencesManager

    // The recorder's states and file, which MainActivity hands to its RecordingEventViewModel.
    private val recorderViewModel: RecordingEventViewModel by activityViewModels()

    /**
     * Built through App.component's previewViewModel factory; it holds the toggles, map type,
     * merge state, screenshot and lore card that this fragment observes.
     */
    private val viewModel: PreviewViewModel by viewModel { App.component.previewViewModel() }

    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * pointsWrapper.points is the raw route that TripPathBuilder turns into the trip.
     */
    private val args: PreviewFragmentArgs by navArgs()

    /**
     * Looked up from the host MainActivity on every read. requireActivity throws once the fragment
     * is detached, and each caller uses safe calls because the recorder may be null.
     */
    private val screenRecorder: ScrCast? get() = (requireActivity() as MainActivity).screenRecorder

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the container attaches the returned root itself.
        binding = FragmentPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection comes first because setupPreview, setupButtons and onSaveClicked read
        // sharedPref. Observers come last, so their first values find the trip, views and
        // listeners already set up.
        App.component.injectPreviewFragment(this)
        setupPreview()
        initObservers()
    }

    override fun onDestroyView() {
        // The recording holds the preview's trip, so it ends with the view.
        if (screenRecorder?.isRecording == true) screenRecorder?.stopRecording()
        super.onDestroyView()
    }

    /**
     * Collects the lore card and the screenshot only while the fragment is started.
     */
    private fun initObservers() = with(viewModel) {
        collectWhileStarted(lorePreview) { card ->
            if (card == null) return@collectWhileStarted
            // A non-null card comes from showStop for an interval with a photo or annotation; a
            // null card leaves the views as showStop set them.
            showPhoto()
        }

        // Shows the still in ivEngineScreenshot, then starts recording unless one is already
        // running, so a repeated value during a recording does not start a second one.
        collectWhileStarted(screenshotBitmap) { bitmap ->
            bitmap?.let { binding.ivEngineScreenshot.setImageBitmap(it) }

            if (screenRecorder?.isRecording != true) {
                startRecordingVideo()
            }
        }
    }

    // After a short pause, fades out the avatar (revealing the engine view) and the annotation.
    private fun showPhoto() {
        // Both coroutines run on the view's lifecycle scope, so a fade still pending when the view
        // is destroyed is cancelled rather than touching a dead binding. Each waits 1500 ms and
        // fades over 300 ms, so both views are gone about 1800 ms after the card.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1500)
            binding.ivAvatar.animateVisibility(false, 300) {
                // The model is shown only when the fade ends; INVISIBLE rather than GONE keeps the
                // avatar's space in the layout.
                binding.engineView.visibility = View.VISIBLE
                binding.ivAvatar.visibility = View.INVISIBLE
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1500)
            binding.tvAnnotation.animateVisibility(false, 300) {
                // isVisible = false means GONE, so the annotation also gives up its space.
                binding.tvAnnotation.isVisible = false
            }
        }
    }

    private fun startRecordingVideo() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs on the view's scope, so leaving the screen within these 500 ms cancels the
            // start.
            delay(500)
            screenRecorder?.startRecording()
        }
    }

    // The route from Play, built into the trip the animation runs along.
    private lateinit var trip: TripRoute
    private lateinit var flagsHelper: FlagsHelper
    private lateinit var transportIconIdFactory: TransportIconIdFactory
    /**
     * Null until onMapReady; playAnimation returns early while it is null.
     */
    private var googleMap: GoogleMap? = null
    /**
     * The one polyline added in onMapReady; runTrip replaces its points on every pass and frame.
     */
    private var routeLine: Polyline? = null
    private var modelEngine: SceneLoader? = null
    /**
     * The model file now loaded. loadTransportModel compares against it to skip a reload, and
     * setupPreview resets it so a rebuilt view loads the model again.
     */
    private var modelFileName: String? = null
    /**
     * mapLoaded and engineReady are the two readiness flags that startWhenReady needs together.
     */
    private var mapLoaded = false
    private var engineReady = false
    /**
     * Only one animation runs at a time, because playAnimation cancels this job before starting a
     * new one.
     */
    private var animationJob: Job? = null
    /**
     * Created in the first doOnLayout; until then the aspect-ratio button only changes the
     * setting.
     */
    private var resizeMap: PreviewLayoutInvoker? = null
    /**
     * Mutable boxes handed to PreviewLayoutInvoker, holding layoutMap's measured width and height.
     */
    private val screenWidthRef = Ref.IntRef()
    private val screenHeightRef = Ref.IntRef()
    /**
     * The last state seen, used to tell a fresh Recording from one resumed after a pause.
     */
    private var recordingState: RecordingState = RecordingState.Idle()

    /**
     * Tracks the phase of runTrip. startWhenReady starts only while it is still waitEngine, so a
     * readiness callback after the first pass does not start a second animation.
     */
    var animationStatus = AnimationStatusEnum.waitEngine
        private set

    private fun setupPreview() {
        // intervals.first() below throws NoSuchElementException on an empty list, so the points
        // must yield at least one interval.
        trip = TripPathBuilder(args.pointsWrapper.points).build()
        flagsHelper = FlagsHelper(requireContext())
        transportIconIdFactory = TransportIconIdFactory(requireContext())
        // Resets all readiness state, so a view rebuilt after returning from map selection or
        // payment waits for the map and model again.
        animationStatus = AnimationStatusEnum.waitEngine
        mapLoaded = false
        engineReady = false
        modelFileName = null
        // With the setting on, the country's flag stands in the centre of the map.
        if (sharedPref.isShowCountyOnCenterScreen) {
            // tvFlags leaves the corner row and is constrained to all four edges of layoutMap,
            // which centres it.
            binding.llCorners.removeView(binding.tvFlags)
            binding.layoutMap.addView(binding.tvFlags, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            })
        }

        // The map goes under the overlays of layoutMap (distance, flag, model, photo).
        val mapContainer = FragmentContainerView(requireContext()).apply { id = R.id.previewMap }
        // Index 0 puts the map first among the children, so it is drawn beneath the overlays.
        binding.layoutMap.addView(
            mapContainer, 0,
            ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        )
        // A SupportMapFragment already held under this id, as after recreation, is reused rather
        // than a second one stacked on top.
        val mapFragment = childFragmentManager.findFragmentById(R.id.previewMap) as? SupportMapFragment
            ?: SupportMapFragment().also {
                childFragmentManager.beginTransaction().replace(R.id.previewMap, it).commit()
            }
        // getMapAsync may be called before the commit above runs; the callback comes once the map
        // exists.
        mapFragment.getMapAsync(::onMapReady)

        // Passing this as the callback routes the model's load result to onModelReady or
        // onModelFailed.
        modelEngine = SceneLoader(requireActivity(), -1, binding.engineView, this)
        binding.engineView.c(requireActivity(), floatArrayOf(0f, 0f, 0f, 0f), modelEngine)
        // The !! depends on the assignment two lines above.
        modelEngine!!.setSurfaceView(binding.engineView)
        // This is the same id transportOf(0) gives, so showStop(0) finds this file already loaded
        // and skips reloading it.
        loadTransportModel(trip.intervals.first().id)

        // The whole area under the title is measured once; the aspect ratio is cut out of it.
        binding.layoutMap.doOnLayout {
            // doOnLayout runs at once if layoutMap is already laid out, otherwise after its next
            // layout, so the sizes are real measurements.
            screenWidthRef.element = it.width
            screenHeightRef.element = it.height
            resizeMap = PreviewLayoutInvoker(it.layoutParams, this, screenWidthRef, screenHeightRef, binding.layoutMap)
            resizeMap?.invoke()
        }

        setupButtons()
        setupSeekBars()
        // Map selection and the payment screen answer through this key; onFragmentResult tells
        // them apart by the bundle's keys.
        setFragmentResultListener("PreviewFragmentResultListener_KEY") { _, bundle -> onFragmentResult(bundle) }
        initPreviewObservers()
    }

    private fun setupButtons() = with(binding) {
        ibBack.setOnClickListener { findNavController().navigateUp() }
        ibMap.setOnClickListener { findNavController().navigate(PreviewDirections.toMapSelection()) }
        // Each toggle writes the negation of the flow's current value; the view itself changes
        // through the collectors in initPreviewObservers.
        buttonKm.setOnClickListener { viewModel.setShowDistance(!viewModel.showDistanceFlow.value) }
        buttonCountry.setOnClickListener { viewModel.setShowCountry(!viewModel.showCountryFlow.value) }
        // resizeMap runs after cycleSetting, so the resize sees whatever that call stored; before
        // the first layout resizeMap is null and nothing is resized.
        buttonAspectRation.setOnClickListener {
            viewModel.cycleSetting()
            resizeMap?.invoke()
        }
        // Play always starts from the beginning, cancelling any pass in progress.
        buttonPlay.setOnClickListener { playAnimation() }
        buttonSave.setOnClickListener { onSaveClicked() }
    }

    private fun setupSeekBars() = with(binding) {
        // The model size is a percentage from 0 to 200; applyModelSize turns 150 into a scale of
        // 1.5.
        sbModelSize.max = MODEL_SIZE_MAX
        sbModelSize.progress = viewModel.sharedPref.modelSize
        tvModelSizeValue.text = getString(R.string.preview_model_size_value, viewModel.sharedPref.modelSize)
        // Setting progress before attaching the listener keeps the initial value from being
        // written back to the preferences.
        sbModelSize.setOnSeekBarChangeListener(SeekBarListener { value ->
            viewModel.sharedPref.modelSize = value
            tvModelSizeValue.text = getString(R.string.preview_model_size_value, value)
            applyModelSize()
        })

        // The video can't be shorter than the animation's own phases take.
        sbVideoLength.max = VIDEO_LENGTH_MAX
        // The minimum is the animation's fixed phases in whole seconds, truncated: 12500 ms gives
        // 12. SeekBar clamps the stored length into this range, and the label shows the clamped
        // progress, not the stored value.
        sbVideoLength.min = (trip.getAnimationDuration() / 1000).toInt()
        sbVideoLength.progress = viewModel.sharedPref.videoLength
        tvVideoLengthValue.text = getString(R.string.preview_video_length_value, sbVideoLength.progress)
        sbVideoLength.setOnSeekBarChangeListener(SeekBarListener { value ->
            viewModel.sharedPref.videoLength = value
            tvVideoLengthValue.text = getString(R.string.preview_video_length_value, value)
        })
    }

    /**
     * Each flow is collected in its own coroutine on the view's scope, so a suspended collector
     * does not hold up the others.
     */
    private fun initPreviewObservers() {
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.collectWhileStartedSite1(viewModel.showDistanceFlow) { binding.tvDistance.isVisible = it }
        }
        owner.lifecycleScope.launch {
            owner.collectWhileStartedSite2(viewModel.showCountryFlow) { binding.tvFlags.isVisible = it }
        }
        owner.lifecycleScope.launch {
            // Before onMapReady, googleMap is null and applyMapType does nothing; onMapReady
            // applies the type itself once the map exists.
            owner.collectWhileStartedSite3(viewModel.mapTypeFlow) { applyMapType() }
        }
        owner.lifecycleScope.launch {
            // Shows or hides the progress group that stands for merging.
            collectBooleanWhileStarted(owner, viewModel.mergingFlow) { binding.groupRecordingProgress.isVisible = it }
        }
        owner.lifecycleScope.launch {
            // One-shot: each saved file is told once, not again when the view is rebuilt.
            collectAnyWhileStarted(owner, viewModel.mergeEvents.filterNotNull()) { name ->
                Toast.makeText(requireContext(), getString(R.string.preview_video_saved, name), Toast.LENGTH_LONG).show()
            }
        }
        // collectRecordingStateValue hands each state to onRecordingStateChanged.
        collectWhileStarted(recorderViewModel.stateFlow) { state ->
            collectRecordingStateValue(state, ::onRecordingStateChanged)
        }
        // Any emission ends merging; only a non-null file also reports its name.
        collectWhileStarted(recorderViewModel.fileFlow) { file ->
            // The recorder is done with the file: it is handed on and the progress views close.
            viewModel.setMerging(false)
            if (file != null) viewModel.notifyMergeFinished(file.name)
        }
    }

    private fun onMapReady(map: GoogleMap) {
        googleMap = map
        // Clears whatever the map holds, so this route line is its only overlay.
        map.clear()
        // With the full-trip setting on, the line starts as the whole spline; otherwise it starts
        // empty and runTrip extends it frame by frame.
        routeLine = map.addPolyline(
            PolylineOptions()
                .addAll(if (viewModel.sharedPref.isShowFullTripAllTime) trip.splinePoints else emptyList())
                .color(Color.BLUE)
                .width(8f)
        )
        applyMapType()
        // CameraUpdateFactory.newLatLngBounds with padding only works once the map has been laid
        // out, which is why the first framing waits for this callback.
        map.setOnMapLoadedCallback {
            // Either this callback or the model callback may come last, and whichever does starts
            // the animation.
            mapLoaded = true
            // The whole route is shown until the animation starts.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(trip.buildBounds().build(), ROUTE_PADDING))
            startWhenReady()
        }
    }

    override fun onModelReady() {
        engineReady = true
        startWhenReady()
    }

    /**
     * Setting engineReady here too means a failed model still lets the animation start.
     */
    override fun onModelFailed() {
        // A model that can't be shown does not hold the map animation back.
        engineReady = true
        startWhenReady()
    }

    /**
     * All four conditions must hold; calling this again after the first pass does nothing because
     * the status is no longer waitEngine.
     */
    private fun startWhenReady() {
        if (animationStatus == AnimationStatusEnum.waitEngine && mapLoaded && engineReady && viewModel.autoPlay) {
            playAnimation()
        }
    }

    private fun playAnimation() {
        // Before the map loads, Play does nothing.
        if (googleMap == null || !mapLoaded) return
        animationJob?.cancel()
        animationJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(AnimationParams.startDelay)
            // A cancel during any delay ends the loop. With repeat on, later passes run without
            // recording, because the first pass already stopped it.
            do {
                runTrip()
                // A recording holds one pass of the trip.
                if (screenRecorder?.isRecording == true) screenRecorder?.stopRecording()
                // pause marks the gap between passes.
                animationStatus = AnimationStatusEnum.pause
                delay(AnimationParams.endDuration.toLong())
            } while (viewModel.sharedPref.isRepeatAnimation)
        }
    }

    private suspend fun runTrip() {
        val map = googleMap ?: return
        val intervals = trip.intervals
        val fullTrip = viewModel.sharedPref.isShowFullTripAllTime
        val travelled = mutableListOf<LatLng>()
        routeLine?.points = if (fullTrip) trip.splinePoints else travelled
        showDistance(0f)
        // Each pass resets the distance to 0 and the flag to the trip's first point.
        showFlag(intervals.first().points.first())
        // Every pass starts as the first: no model until the first stop shows its own.
        binding.engineView.visibility = View.INVISIBLE

        // Phase one flies the camera out to the whole route and waits firstRunDuration.
        animationStatus = AnimationStatusEnum.cameraFirstRunAnimation
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(trip.buildBounds().build(), ROUTE_PADDING))
        delay(AnimationParams.firstRunDuration.toLong())

        // Each interval gets an equal share of the video length left after the fixed phases.
        val motionDuration = binding.sbVideoLength.progress * 1000
        val first = intervals.first()
        animationStatus = AnimationStatusEnum.cameraInitAnimation
        // motionDuration is the slider's seconds in milliseconds: 20 gives 20000. The first
        // interval's zoom is found by framing its opening step with an immediate camera move.
        val firstZoom = frameInterval(map, first, trip.computeStepSize(first, motionDuration), first.points.first())
        delay(AnimationParams.tripDuration.toLong())

        animationStatus = AnimationStatusEnum.cameraIntervalZoomAnimation
        delay(AnimationParams.zoomDelay.toLong())
        // Then the camera flies onto the first point at that zoom, with the tilt MapUtils picks
        // for it and north up.
        map.animateCamera(
            CameraUpdateFactory.newCameraPosition(CameraPosition(first.points.first(), firstZoom, MapUtils.getTiltForZoom(firstZoom), 0f))
        )
        delay(AnimationParams.zoomDuration.toLong())

        animationStatus = AnimationStatusEnum.cameraIntervalZoomAnimationReady
        // Stop 0 is shown here, before the motion, which is why the loop below shows stops only
        // from index 1.
        showStop(0)
        delay(AnimationParams.readyDuration.toLong())

        var distanceBefore = 0f
        // distanceBefore adds up the lengths of the finished intervals, so the counter keeps
        // growing across stops.
        intervals.forEachIndexed { index, interval ->
            if (index != 0) showStop(index)
            val stepSize = trip.computeStepSize(interval, motionDuration)
            // Each interval gets its own zoom and tilt, which stay fixed while its frames play.
            val zoom = frameInterval(map, interval, stepSize, interval.points.first())
            val tilt = MapUtils.getTiltForZoom(zoom)
            // Whether the model may turn depends on the transport actually in effect, after
            // default ids are resolved.
            val rotatable = TransportIconIdFactory.createModelInfo(transportOf(index)).rotatable

            animationStatus = AnimationStatusEnum.transportTripAnimation
            // With a stepSize of 4000 there are 100 frames 40 apart. At least 1 frame always runs,
            // so a very short interval still reaches its end.
            val frames = maxOf(1, stepSize / FRAME_DURATION)
            for (frame in 1..frames) {
                // fraction runs from 1/frames up to exactly 1; frame 0 is skipped because the
                // camera already stands at the start.
                val fraction = frame.toFloat() / frames
                // The first component that getPositionsAt returns is not used; lookAt may be null,
                // and then the model is not turned.
                val (_, position, lookAt) = interval.getPositionsAt(interval.duration * fraction)
                map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(position, zoom, tilt, 0f)))
                // A model that can turn faces the way the route goes on the screen.
                if (rotatable && lookAt != null) {
                    // The bearing in degrees between the screen points of position and lookAt is
                    // written to element 2 of the array g() returns.
                    binding.engineView.getModelRenderer().g()[2] = MapUtils.getBearingDegrees(
                        map.projection.toScreenLocation(position),
                        map.projection.toScreenLocation(lookAt)
                    )
                }
                // When only the travelled part is drawn, each frame adds its position and hands
                // the line the grown list.
                if (!fullTrip) {
                    travelled.add(position)
                    routeLine?.points = travelled
                }
                // For example, after a finished 5000 m interval and halfway through a 3000 m one,
                // this shows 6500 m.
                showDistance(distanceBefore + interval.distance * fraction)
                showFlag(position)
                delay(FRAME_DURATION.toLong())
            }
            // Adds the interval's full length, so rounding in fraction never carries over to the
            // next interval.
            distanceBefore += interval.distance
        }

        // The pass ends by flying back out to the whole route.
        animationStatus = AnimationStatusEnum.cameraFiniAnimation
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(trip.buildBounds().build(), ROUTE_PADDING))
        delay(AnimationParams.finiDuration)
    }

    // Frames the part of the interval that the first phase of its trip covers, centred on
    // [target], and gives back the zoom that shows it.
    private fun frameInterval(map: GoogleMap, interval: TripInterval, stepSize: Int, target: LatLng): Float {
        // moveCamera applies at once, so cameraPosition.zoom on the next line already reflects
        // these bounds.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(MapUtils.getShiftedBounds(interval, stepSize, target), ROUTE_PADDING))
        return map.cameraPosition.zoom
    }

    // The distance covered so far, in metres, shown in km or miles as the preferences say.
    private fun showDistance(meters: Float) {
        // 6500 m becomes 6.5 km, or its miles value through kilometersToMiles when km is not
        // preferred.
        val km = meters / 1000f
        binding.tvDistance.text = if (viewModel.sharedPref.isPreferKm) {
            getString(R.string.preview_distance_km, km)
        } else {
            getString(R.string.preview_distance_miles, MapUtils.kilometersToMiles(km))
        }
    }

    private fun showFlag(point: LatLng) {
        // A point with no flag clears the text rather than leaving the previous country.
        binding.tvFlags.text = flagsHelper.getFlag(point) ?: ""
    }

    // A stop: its transport's model, and its photo and annotation, which fade out to the model.
    private fun showStop(index: Int) {
        val interval = trip.intervals[index]
        // transportOf resolves default ids. With ids A, default, default, B, stops 1 and 2 load
        // A's model and stop 3 loads B's; an unchanged file is not reloaded.
        loadTransportModel(transportOf(index))
        val imageUri = interval.imageUri
        // Alpha is set back to 1 for each stop, since the previous stop's card faded these views
        // out.
        binding.ivAvatar.alpha = 1f
        binding.ivAvatar.isVisible = imageUri != null
        if (imageUri != null) Glide.with(binding.ivAvatar).load(Uri.parse(imageUri)).into(binding.ivAvatar)
        binding.tvAnnotation.alpha = 1f
        binding.tvAnnotation.text = interval.annotationText
        binding.tvAnnotation.isVisible = interval.annotationText.isNotBlank()
        val hasCard = imageUri != null || interval.annotationText.isNotBlank()
        // With no card, the model shows at once; with a card it stays hidden until showPhoto's
        // fade reveals it.
        binding.engineView.visibility = if (hasCard) View.INVISIBLE else View.VISIBLE
        // null for a stop with no card, which the lorePreview collector ignores.
        viewModel.showLore(if (hasCard) interval else null)
    }

    // A stop without a transport of its own (default) keeps the one before it, as
    // TransportIconIdFactory.setMarkerType does; the first interval keeps its own.
    private fun transportOf(index: Int) =
        trip.intervals.take(index + 1).lastOrNull { it.id != TravelMarkerID.default }?.id ?: TravelMarkerID.default

    private fun loadTransportModel(id: TravelMarkerID) {
        val fileName = TransportIconIdFactory.createModelInfo(id).modelFileName
        // Keeping the same file means the loaded model is left in place, without clearing or
        // reloading.
        if (fileName == modelFileName) return
        modelFileName = fileName
        // Clearing the old still keeps a previous model's screenshot from covering the new one.
        binding.ivEngineScreenshot.setImageDrawable(null)
        modelEngine?.getObjects()?.clear()
        // The URI constructor throws URISyntaxException if the base URL plus file name is not a
        // valid URI.
        modelEngine?.loadModels(listOf(URI(transportIconIdFactory.modelBaseUrl + fileName)))
        // A newly loaded model gets the current size setting straight away.
        applyModelSize()
    }

    private fun applyModelSize() {
        modelEngine?.applyScale(viewModel.sharedPref.modelSize / 100f)
    }

    private fun applyMapType() {
        // Only index 6, the satellite button's place in MAP_STYLES, gives the satellite type;
        // every other index gives normal. getOrNull turns an out-of-range index into a null key,
        // so no style is applied.
        googleMap?.mapType =
            if (viewModel.mapTypeFlow.value == MAP_STYLES.indexOf(R.id.buttonMapSatellite)) GoogleMap.MAP_TYPE_SATELLITE
            else GoogleMap.MAP_TYPE_NORMAL
        // Standard (and Satellite) have no style of their own: null clears it.
        googleMap?.setMapStyle(
            MAP_STYLE_FILES[MAP_STYLES.getOrNull(viewModel.mapTypeFlow.value)]?.let { MapStyleOptions.loadRawResourceStyle(requireContext(), it) }
        )
    }

    /**
     * A bundle may carry either key; each is checked on its own.
     */
    private fun onFragmentResult(bundle: Bundle) {
        // Map selection answers with the view id of the chosen style's button.
        if (bundle.containsKey("MAP_SELECT_KEY")) {
            // indexOf gives -1 for an id not in MAP_STYLES, and such a result is ignored.
            val style = MAP_STYLES.indexOf(bundle.getInt("MAP_SELECT_KEY"))
            // A missing play command reads as null and never matches, so only this exact string
            // replays the animation.
            if (style >= 0) viewModel.setMapType(style)
        }
        // Back from the payment screen.
        if (bundle.getString("PREVIEW_PLAY_COMMAND_KEY") == "PREVIEW_PLAY_COMMAND_KEY") playAnimation()
    }

    /**
     * drawToBitmap throws IllegalStateException if engineView has not been laid out yet.
     */
    private fun onSaveClicked() {
        // A user without premium goes to payment, and no recording starts.
        if (!sharedPref.isPremium) {
            findNavController().navigate(PreviewDirections.toPayment("preview"))
            return
        }
        // The still of the model starts the recording (see initObservers).
        viewModel.setScreenshot(binding.engineView.drawToBitmap())
    }

    private fun onRecordingStateChanged(state: RecordingState) {
        // Paused counts as recording, so the title and buttons stay hidden through a pause. A
        // Recording that follows Idle or Finished restarts the trip through playAnimation, while
        // one that follows Paused does not.
        val recording = state == RecordingState.Recording || state.isPaused()
        binding.recordingView.isVisible = recording
        binding.groupTitle.isVisible = !recording
        binding.groupButtons.isVisible = !recording
        // The video holds the trip from its start; a resumed recording goes on where it was.
        if (state == RecordingState.Recording && !recordingState.isPaused()) playAnimation()
        // The progress views stay until the file is handed on.
        if (state is RecordingState.Finished) viewModel.setMerging(true)
        // Stored last, so the check above compares against the previous state.
        recordingState = state
    }

    /**
     * fromUser is ignored, so changes made in code are reported and saved as well.
     */
    private class SeekBarListener(private val onChanged: (Int) -> Unit) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = onChanged(progress)

        override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

        override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
    }

    companion object {
        /**
         * Padding in pixels around the route bounds in each newLatLngBounds call.
         */
        private const val ROUTE_PADDING = 48
        /**
         * 40 ms per frame, or 25 camera moves per second.
         */
        private const val FRAME_DURATION = 40
        private const val MODEL_SIZE_MAX = 200
        private const val VIDEO_LENGTH_MAX = 60

        // The styles of map selection, by their buttons; the index is what the preferences keep.
        private val MAP_STYLES = listOf(
            R.id.buttonMapStandart, R.id.buttonMapAubergine, R.id.buttonMapDark, R.id.buttonMapNight,
            R.id.buttonMapRetro, R.id.buttonMapSilver, R.id.buttonMapSatellite
        )

        // The style JSON of each styled map.
        private val MAP_STYLE_FILES = mapOf(
            R.id.buttonMapAubergine to R.raw.map_style_aubergine, R.id.buttonMapDark to R.raw.map_style_dark,
            R.id.buttonMapNight to R.raw.map_style_night, R.id.buttonMapRetro to R.raw.map_style_retro,
            R.id.buttonMapSilver to R.raw.map_style_silver
        )

        // Sizes the map area to the stored aspect ratio inside the measured screen area:
        // 0 fills it, 1 is square, 2 is 16:9.
        fun resizeMapStep(
            layoutParams: ViewGroup.LayoutParams,
            fragment: PreviewFragment,
            screenWidthRef: Ref.IntRef,
            screenHeightRef: Ref.IntRef,
            mapContainer: ConstraintLayout
        ) {
            // For a 1080 × 1600 area, type 1 gives 1080 × 1080, and type 2 gives 1080 × 607
            // because 1080 × 9 / 16 is truncated; any other value fills 1080 × 1600.
            val width = screenWidthRef.element
            val height = screenHeightRef.element
            when (fragment.sharedPref.mapAspectRatioType) {
                1 -> {
                    layoutParams.width = minOf(width, height)
                    layoutParams.height = minOf(width, height)
                }
                2 -> {
                    layoutParams.width = width
                    layoutParams.height = minOf(height, width * 9 / 16)
                }
                else -> {
                    layoutParams.width = width
                    layoutParams.height = height
                }
            }
            // Assigning the params back asks the container to lay itself out again with the new
            // size.
            mapContainer.layoutParams = layoutParams
        }
    }
}
