/*
 * Lets the user edit one map marker: choose a transport model shown spinning in an OpenGL view,
 * attach a cropped photo, and type an annotation. onViewCreated builds the scene, the two-page
 * pager and the result listener, then onStart picks a model id and loads it, and the scene's ready
 * or failed callbacks reload it. The marker being edited is the one whose point matches
 * sharedPref.changedMarker; photo changes are written straight into sharedPref.markers and the
 * annotation is written in onStop. Done sends the chosen model, photo and annotation back to the
 * map through a fragment result. Picking a custom icon without premium opens payment, whose
 * outcome returns through the same listener as the crop result.
 */
package com.cyberex.mytravel.ui.locationFeatures

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import camera.CameraController
import com.cyberex.mytravel.App
import com.cyberex.mytravel.MainActivity
import com.cyberex.mytravel.R
import com.cyberex.mytravel.SharedPreferencesManager
import com.cyberex.mytravel.analytics.FirebaseAnalyst
import com.cyberex.mytravel.data.TravelMarker
import com.cyberex.mytravel.data.TravelMarkerID
import com.cyberex.mytravel.databinding.LocationFeaturesFragmentBinding
import com.cyberex.mytravel.ui.preview.TransportIconIdFactory
import app.recording2.RateAppDialog
import events.CollisionListener
import gui.GuiOverlay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.andresoviedo.android_3d_model_engine.view.ModelRenderer
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView
import pager.PagerViewModel as LocationFeaturesViewModel
import pager.TabsAdapter
import app.scene.SceneLoader
import app.scene.ViewCallback
import touch.TouchController
import helpers.distanceBetween
import utils.indexOfOrNull
import helpers.NavigationHelper.navigate
import java.net.URI
import java.util.Calendar
import java.util.EventObject
import javax.inject.Inject

/**
 * Passed as the callback to SceneLoader and added as a listener to TouchController, so
 * onModelReady, onModelFailed and onEvent below receive the scene and touch callbacks.
 */
class LocationFeaturesFragment :
    Fragment(R.layout.location_features_fragment),
    CollisionListener,
    ViewCallback {

    /**
     * Filled by App.component in onViewCreated, so nothing may read it before the view is created;
     * every other method here runs after that point.
     */
    @Inject
    lateinit var sharedPref: SharedPreferencesManager

    /**
     * The factory ignores the requested class and returns App.component.pagerViewModel(); a
     * modelId of 0 is read in onStart as "no model chosen yet".
     */
    private val viewModel by viewModels<LocationFeaturesViewModel>(factoryProducer = ViewModelFactoryProvider())
    private lateinit var binding: LocationFeaturesFragmentBinding
    /**
     * Created in onViewCreated; its modelBaseUrl is the prefix for every model file name in
     * updateTransportIcon.
     */
    lateinit var transportIconIdFactory: TransportIconIdFactory
    /**
     * Holds the in-progress photoPath and annotation until they are saved by onStop, saveAndClose
     * or the photo handlers; item clicks come back as view or drawable ids to onPagerItemClicked.
     */
    private val pagerAdapter = TabsAdapter(::onPagerItemClicked, ::onAnnotationTextChanged)

    private var modelEngine: SceneLoader? = null
    /**
     * Last model URI handed to the engine, kept so reloadModel can load it again after the scene
     * callbacks.
     */
    private var modelUri: URI? = null

    private var guiOverlay: GuiOverlay? = null

    /**
     * Readable from outside but assigned only at the end of initScene.
     */
    var modelRenderer: ModelRenderer? = null
        private set
    private var cameraController: CameraController? = null
    private var touchController: TouchController? = null
    private var modelSurfaceView: ModelSurfaceView? = null

    private val backgroundColor: FloatArray = floatArrayOf(0f, 0f, 0f, 0f)

    /**
     * At most one pending delayed action; postDelayedJob cancels the previous one, so tapping
     * several paid icons quickly navigates to payment once.
     */
    private var postJob: Job? = null

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is created, not later inside a click handler.
     */
    private val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onImagePicked(result)
    }

    /**  Initialize a scene for the 3D drawing.  */
    private fun initScene() {
        modelSurfaceView = binding.engineView
        // The -1 is passed as is; this fragment is the ViewCallback that receives onModelReady and
        // onModelFailed.
        modelEngine = SceneLoader(
            requireActivity(),
            -1,
            modelSurfaceView,
            this
        )
        // Each setup stage has its own try so a failure shows a Toast and the screen still opens;
        // later stages use !! on earlier results, so if one fails the next throws inside its own
        // try.
        try {
            modelSurfaceView?.c(requireActivity(), backgroundColor, modelEngine)
            modelSurfaceView!!.a(this)
            modelEngine!!.setSurfaceView(modelSurfaceView)
        } catch (e: Exception) {
            Log.e("LocationFeaturesFragment-TAG", e.message, e)
            Toast.makeText(requireContext(), ("Error loading OpenGL view:" + e.message).trimIndent(), Toast.LENGTH_LONG).show()
        }

        try {
            // Adding this fragment as a listener routes surface events to onEvent.
            touchController = TouchController(requireActivity())
            touchController!!.addListener(this)
        } catch (ex: Exception) {
            Log.e("LocationFeaturesFragment_TAG", ex.message, ex)
            Toast.makeText(requireContext(), ("Error loading TouchController:" + ex.message).trimIndent(), Toast.LENGTH_LONG).show()
        }

        try {
            Log.i("LocationFeaturesFragment_TAG", "Loading CameraController...")
            // The camera controller wraps the engine's camera and is added as a touch listener, so
            // touch input reaches the camera only if TouchController was created above.
            cameraController = CameraController(modelEngine!!.camera)
            modelSurfaceView!!.getModelRenderer().a(cameraController)
            touchController!!.addListener(cameraController)
        } catch (ex: java.lang.Exception) {
            Log.e("LocationFeaturesFragment_TAG", ex.message, ex)
            Toast.makeText(requireContext(), "Error loading CameraController" + ex.message, Toast.LENGTH_LONG).show()
        }

        // Assigned before rotate3dModel starts, because the rotation loop reads modelRenderer on
        // every pass.
        modelRenderer = modelSurfaceView!!.getModelRenderer()
        rotate3dModel()
        Log.i("LocationFeaturesFragment_TAG", "initScene() Finished loading")
    }

    private fun setupClickListeners() {
        binding.ibBack.setOnClickListener(::onBackClicked)
        binding.ibDone.setOnClickListener(::onDoneClicked)
    }

    /**
     * Leaves without sending a result, so the model choice is dropped; photo changes are already
     * in sharedPref.markers and the annotation is still saved by onStop.
     */
    fun onBackClicked(view: View) {
        findNavController().navigateUp()
    }

    fun onDoneClicked(view: View) {
        saveAndClose()
    }

    private fun registerResultListener() {
        // One key carries both the payment outcome and the crop result, and onFeaturesResult
        // checks each one separately.
        setFragmentResultListener("FEATURES_LISTENER_KEY", ::onFeaturesResult)
    }

    /**
     * After a purchase it reads the icon id stored before payment; if the user is now premium or
     * the icon is not custom, it tells the map to refresh and closes, skipping this screen. For
     * example, a custom icon with isPremium still false keeps the user here.
     */
    fun onFeaturesResult(requestKey: String, result: Bundle) {
        val isSuccess = result.getBoolean("IS_PRODUCT_PURCHASED_KEY")
        if (isSuccess) {
            val id = sharedPref.changedMarkerResId
            if (id != null) {
                val isCustomIcon = TravelMarker.isCustomIcon(id)
                if (sharedPref.isPremium || !isCustomIcon) {
                    val result = bundleOf("features_to_map" to "features_to_map")
                    setFragmentResult("MapFragmentResultListener_KEY", result)
                    findNavController().navigateUp()
                }
            }
        }

        // Checked whether or not the payment branch ran, since a crop result arrives with no
        // purchase flag.
        val imageUri = result.getString("CROP_RESULT_KEY")
        if (imageUri != null) {
            pagerAdapter.photoPath = imageUri

            // Matches the marker by exact point equality, while setupViewPager and onStart use a
            // distance under 1e-05; a null marker list stays null.
            sharedPref.markers =
                sharedPref.markers?.map {
                    if (it.point == sharedPref.changedMarker) {
                        it.copy(imageUri = pagerAdapter.photoPath)
                    } else {
                        it
                    }
                }
        }
    }

    private fun setupViewPager() {
        binding.viewPager2.adapter = pagerAdapter

        // Tells the adapter which model ids are unlocked.
        pagerAdapter.doneViewIds = sharedPref.getUnlockModels()

        //Поиск текущей пин-точки
        val ts = sharedPref.markers?.firstOrNull { distanceBetween(sharedPref.changedMarker!!, it.point) < 1e-05 }

        // Needs changedMarker to be set, since the !! above throws otherwise; with no matching
        // marker the pager starts with no photo and an empty annotation.
        pagerAdapter.photoPath = ts?.imageUri
        pagerAdapter.annotation = ts?.annotationText ?: ""

        // Two pages, 0 and 1, one for each child of tabsContainer in the same order.
        pagerAdapter.submitList(listOf(0, 1))

        // The sync runs both ways: a swipe checks the matching radio button, and checking a button
        // moves the pager.
        binding.viewPager2.registerOnPageChangeCallback(TabSyncPageListener(binding))
        binding.tabsContainer.setOnCheckedChangeListener { group, checkedId ->
            onTabChecked(binding, group, checkedId)
        }
    }

    /**
     * If getChildAt gives null or a view that is not a RadioButton, the safe cast leaves the tabs
     * unchanged.
     */
    private class TabSyncPageListener(private val binding: LocationFeaturesFragmentBinding) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            (binding.tabsContainer.getChildAt(position) as? RadioButton)?.isChecked = true
        }
    }

    /**
     * The checked button's child index is used as the page number, so the second RadioButton
     * selects page 1.
     */
    private fun onTabChecked(binding: LocationFeaturesFragmentBinding, group: RadioGroup, checkedId: Int) {
        val checkedButton = binding.tabsContainer.findViewById<View>(checkedId) as? RadioButton
        val selectedIndex = binding.tabsContainer.indexOfChild(checkedButton)
        binding.viewPager2.setCurrentItem(selectedIndex)
    }

    /**
     * Shows the rate dialog only if the app is not yet rated and the current time is past the
     * stored time. The next allowed time is set before showing, e.g. a showing at 10:59 sets 11:01
     * because Calendar rolls the minute field over. Reopening the screen within two minutes
     * therefore shows nothing.
     */
    private fun maybeShowRateDialog() {
        val intervalPassed = Calendar.getInstance().timeInMillis > sharedPref.showRateInterval
        if (!sharedPref.isRated && intervalPassed) {
            val activity = activity ?: return
            val newInterval = Calendar.getInstance().apply {
                set(Calendar.MINUTE, get(Calendar.MINUTE) + 2)
            }.timeInMillis
            sharedPref.showRateInterval = newInterval
            FirebaseAnalyst.logEvent("action_show_rate_dialog")
            val dialog = RateAppDialog(
                activity,
                onPositiveAction = { onRateYesClicked(activity) },
                onNegativeAction = { onRateNoClicked(activity) },
            )
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    /**
     * Only a MainActivity host can request a review; any other host does nothing.
     */
    private fun onRateYesClicked(activity: FragmentActivity) {
        (activity as? MainActivity)?.requestReview()
    }

    private fun onRateNoClicked(activity: FragmentActivity) {
        (activity as? MainActivity)?.showSupportDialog()
    }

    /**
     * Only RESULT_OK with a non-null data URI goes on to the crop screen, whose output returns as
     * CROP_RESULT_KEY in onFeaturesResult.
     */
    private fun onImagePicked(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val uri: Uri? = result.data?.data
            if (uri != null) {
                navigate(
                    findNavController(),
                    LocationFeaturesDirections.toImageCrop(uri.toString())
                )
            }
        }
    }

    /**
     * The text stays only in the adapter until onStop or saveAndClose writes it out.
     */
    private fun onAnnotationTextChanged(text: String) {
        pagerAdapter.annotation = text
    }

    /**
     * photoPath may be null when no photo is attached; the map reads all four keys under the same
     * result key as onFeaturesResult.
     */
    private fun saveAndClose() {
        setFragmentResult(
            "MapFragmentResultListener_KEY",
            bundleOf(
                "CHANGE_MARKER_KEY" to true,
                "CHANGED_MODEL_KEY" to viewModel.modelId,
                "CHANGED_PHOTO_URI_KEY" to pagerAdapter.photoPath,
                "CHANGED_ANNOTATION_TEXT_KEY" to pagerAdapter.annotation,
            )
        )
        findNavController().navigateUp()
    }

    /**
     * item is a drawable id. The preview switches at once, even for a locked icon, but only free
     * or premium picks are stored in the view model. For a locked icon, after 1500 ms the id is
     * saved for onFeaturesResult and payment opens.
     */
    private fun onModelItemClicked(item: Int) {
        val newIconId = TravelMarker.getIdFromDrawable(item)
        updateTransportIcon(newIconId)

        val needPay = TravelMarker.isCustomIcon(newIconId) && !sharedPref.isPremium
        if (!needPay) {
            viewModel.selectModel(item)
        } else {
            postDelayedJob(timeMillis = 1500) {
                sharedPref.changedMarkerResId = newIconId
                navigate(findNavController(), LocationFeaturesDirections.toPayment("FROM_FEATURES"))
            }
        }
    }

    /**
     * Any id other than the two photo buttons is treated as a model drawable id.
     */
    private fun onPagerItemClicked(action: Int) {
        when (action) {
            R.id.clAddPhoto -> {
                val choose = Intent()
                choose.setType("image/*")
                choose.setAction(Intent.ACTION_GET_CONTENT)
                imagePickerLauncher.launch(choose)
            }
            R.id.buttonRemovePhoto -> {
                // Removing a photo is saved at once, without waiting for Done, and then the
                // adapter redraws the photo area.
                pagerAdapter.photoPath = null

                sharedPref.markers =
                    sharedPref.markers?.map {
                        if (it.point == sharedPref.changedMarker) {
                            it.copy(imageUri = pagerAdapter.photoPath)
                        } else {
                            it
                        }
                    }

                pagerAdapter.rebindAnnotationPhoto()
            }
            else -> onModelItemClicked(action)
        }
    }

    /**
     * The block runs in the view's lifecycle scope, so it is cancelled if the view is destroyed
     * before the delay ends. viewLifecycleOwner throws when there is no view, and the catch then
     * leaves postJob null.
     */
    private fun postDelayedJob(timeMillis: Long, block: suspend () -> Unit) {
        postJob?.cancel()

        postJob = try {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    delay(timeMillis)
                    block()
                }
            }
        } catch (ex: Exception) {
            Log.e("LocationFeaturesFragment-TAG", "postDelayed()\nException: $ex")
            null
        }
    }

    /**
     * Order matters here: the binding must exist before injection, and injection must come before
     * setupViewPager and maybeShowRateDialog, which read sharedPref. The scene is built before
     * onStart loads a model into it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = LocationFeaturesFragmentBinding.bind(view)
        App.component.injectLocationFeaturesFragment(this)

        FirebaseAnalyst.logEvent("action_location_features_open")

        transportIconIdFactory = TransportIconIdFactory(requireContext())
        initScene()
        setupViewPager()
        onReady()
        setupClickListeners()
        maybeShowRateDialog()

        registerResultListener()
    }

    /**
     * Adds 2 to element 2 of the array returned by the renderer's g() every 32 ms, about 62 per
     * second. The loop stops only when the view's lifecycle scope is cancelled.
     */
    private fun rotate3dModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                val angle = modelRenderer?.g()?.get(2)
                if (angle != null) {
                    modelRenderer?.g()?.set(2, angle + 2)
                    delay(32)
                }
            }
        }
    }

    private fun applyModelZoom() {
        modelSurfaceView!!.getModelRenderer()?.l(3f)
    }

    /**
     * Builds the model address as modelBaseUrl plus the file name from createModelInfo, passes it
     * through Uri.parse and then java.net.URI, which throws on characters it rejects, and
     * remembers it for reloads.
     */
    private fun updateTransportIcon(id: TravelMarkerID) {
        val fileName = TransportIconIdFactory.createModelInfo(id).modelFileName
        val filePath = transportIconIdFactory.modelBaseUrl + fileName
        val encodedPath = Uri.parse(filePath).toString()
        val newUri = URI(encodedPath)
        modelEngine?.loadModels(listOf(newUri))
        modelUri = newUri
    }

    /**
     * Does nothing until updateTransportIcon has set a URI.
     */
    private fun reloadModel() {
        val uri = modelUri
        if (uri != null) {
            modelEngine?.reloadModel(uri)

            applyModelZoom()
        }
    }

    /**
     * Runs on every start, including the return from payment or crop, and reloads the model each
     * time. With nothing chosen yet (modelId 0), it walks back from the edited marker's index to
     * the first non-default id. For example, ids [A, default, default] with the edited marker at
     * index 2 are checked at 2, 1 and 0, which gives A. A chosen model maps its drawable id
     * through getIdFromDrawable.
     */
    override fun onStart() {
        super.onStart()
        val id = if (viewModel.modelId == 0) {
            val currentPoint = sharedPref.changedMarker
            if (currentPoint != null) {
                val ts = sharedPref.markers?.firstOrNull { distanceBetween(currentPoint, it.point) < 1e-05 }
                if (ts == null) {
                    TravelMarkerID.default
                } else {
                    var result = TravelMarkerID.default
                    val markers = sharedPref.markers
                    if (markers != null) {
                        val i = markers.indexOfOrNull(ts)
                        if (i != null) {
                            //Ищет последнюю иконку в предыдущих
                            for (certainI in i downTo 0) {
                                val certainId = markers[certainI].id
                                if (certainId != TravelMarkerID.default) {
                                    result = certainId
                                    break
                                }
                            }
                        }
                    }
                    result
                }
            } else {
                TravelMarkerID.default
            }
        } else {
            TravelMarker.getIdFromDrawable(viewModel.modelId)
        }

        updateTransportIcon(id)
    }

    /**
     * Saves the annotation on every stop, so it is kept even when the user leaves with Back;
     * markers are matched by exact point equality.
     */
    override fun onStop() {
        super.onStop()
        sharedPref.markers =
            sharedPref.markers?.map {
                if (it.point == sharedPref.changedMarker) {
                    it.copy(annotationText = pagerAdapter.annotation ?: "")
                } else {
                    it
                }
            }
    }

    override fun onModelReady() {
        reloadModel()
    }

    override fun onModelFailed() {
        reloadModel()
    }

    /**
     * On a surface size change it passes the event's two values to setViewport on the touch
     * controller and on the overlay if there is one, then attaches the touch controller to the
     * surface view. It returns true for every event.
     */
    override fun onEvent(ev: EventObject): Boolean {
        when (ev) {
            is ModelRenderer.ViewEvent -> {
                // Proportion change event: the surface size has changed.
                if (ev.a() === ModelRenderer.ViewEvent.Code.SURFACE_CHANGED) {
                    touchController!!.setViewport(ev.c(), ev.b())
                    modelSurfaceView!!.setTouchController(touchController)
                    if (guiOverlay != null) {
                        guiOverlay!!.setViewport(ev.c(), ev.b())
                        guiOverlay!!.s0(true)
                    }
                }
            }
        }
        return true
    }

    fun onReady() {}

    /**
     * Used as a function so it fits viewModels' factoryProducer. create returns pagerViewModel for
     * any requested class, so the unchecked cast would fail where a caller uses it as another
     * type.
     */
    class ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
        override fun invoke() = AppViewModelFactory()
        class AppViewModelFactory : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return App.component.pagerViewModel() as T
            }
        }
    }
}
