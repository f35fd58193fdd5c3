/*
 * Hosts the app's single navigation graph and sets up the services it needs at startup. onCreate
 * shows the splash for a fixed time, initialises maps, fills the injected fields, logs analytics,
 * builds a screen recorder and chooses the first screen: onboarding on first launch, otherwise the
 * map. The recorder's callbacks forward state changes and finished files to
 * RecordingEventViewModel, and its configure callback reads the recording size the build loop
 * settled on. The in-app review works in two steps: onResume requests a ReviewInfo and stores it,
 * and requestReview can launch the flow only once that info is stored.
 */
package com.cyberex.mytravel

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.net.toUri
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import assets.ActivityTracker
import assets.AssetUrlStreamHandlerFactory
import com.cyberex.mytravel.analytics.FirebaseAnalyst
import com.cyberex.mytravel.data.LocationProvider
import com.cyberex.mytravel.data.billing.MyTravelBilling
import com.cyberex.mytravel.ui.map.MapDirections
import com.cyberex.mytravel.util.LocaleUtils
import com.cyberex.mytravel.util.scrcast.ScrCast
import com.cyberex.mytravel.util.scrcast.recorder.RecordingState
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import app.config.ChannelConfigBuilder
import app.config.NotificationConfigBuilder
import app.config.OptionsBuilder
import app.config.StorageConfigBuilder
import config.VideoConfigBuilder
import com.cyberex.mytravel.databinding.ActivityMainBinding
import directions.MainDirections
import helpers.DialogHelper
import helpers.NavigationHelper
import java.io.File
import java.net.URL
import java.net.URLStreamHandlerFactory
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.recording.RecordingNotification
import app.recording2.RecordingEventViewModel
import reporting.ErrorReporter

class MainActivity : AppCompatActivity() {

    /**
     * Filled by App.component.injectMainActivity in onCreate, as are locationProvider and billing;
     * reading any of them earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sharedPref: SharedPreferencesManager

    @Inject
    lateinit var locationProvider: LocationProvider

    /**
     * The factory ignores modelClass and always returns App.component.mainViewModel() cast to T.
     * It is created on first access and kept across configuration changes.
     */
    val mainViewModel: MainViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return App.component.mainViewModel() as T
            }
        }
    }

    private val recorderViewModel: RecordingEventViewModel by viewModels()

    @Inject
    lateinit var billing: MyTravelBilling

    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController

    /**
     * A new manager is made on every onResume. reviewInfo is replaced only when a request
     * succeeds, so an older value can outlive a failed request.
     */
    private var reviewManager: ReviewManager? = null
    private var reviewInfo: ReviewInfo? = null

    private var tag = MainActivity::class.simpleName

    /**
     * Stays null if no candidate size produced a recorder; callers must handle that.
     */
    var screenRecorder: ScrCast? = null
        private set
    /**
     * These hold the candidate size tried most recently. The build loop stops on success, so they
     * keep the size that worked, or -1 if every attempt failed.
     */
    var recordingWidth = 0
        private set
    var recordingHeight = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val splashScreen = installSplashScreen()
        // Keeps the splash visible until hideSplashAfterDelay replaces this condition.
        splashScreen.setKeepOnScreenCondition { alwaysTrue() }

        // Runs as a lifecycle-scoped coroutine, so it is cancelled if the activity is destroyed
        // before 3000 ms have passed.
        hideSplashAfterDelay(splashScreen, 3000L)

        MapsInitializer.initialize(applicationContext)

        binding = ActivityMainBinding.inflate(layoutInflater)
        // Must come before the reads of billing and sharedPref further down.
        App.component.injectMainActivity(this@MainActivity)

        FirebaseAnalyst.setAnalytics(FirebaseAnalytics.getInstance(this@MainActivity))
        FirebaseAnalyst.logEvent("session_start")
        setContentView(binding.root)

        setupScreenRecorder()

        // Works only after setContentView, because the nav host fragment comes from the inflated
        // layout.
        navController = Navigation.findNavController(this, R.id.my_nav_host_fragment)

        mainViewModel.refreshLocationByIp()

        setupContentProvider()

        // The premium flag is copied into preferences on every launch, so the billing state
        // overwrites any stored value.
        val isPremiumAccess = billing.hasPremiumAccess()
        sharedPref.isPremiumUs = isPremiumAccess

        // On first launch, locale preferences are set before onboarding opens; later launches go
        // straight to the map.
        if (sharedPref.isFirstLaunch) {
            FirebaseAnalyst.logEvent("bi_install")
            applyLocale()
            navigateToOnboarding()
        } else {
            navigateToMap()
        }
    }

    private fun onRecordingStateChanged(recordingState: RecordingState) {
        Log.i("MainActivity_TAG", "setupScreenRecorder() onRecordingStateChange\nrecordingState: $recordingState")

        recorderViewModel.sendState(recordingState)
    }

    private fun onRecordingComplete(file: File?) {
        Log.i("MainActivity_TAG", "setupScreenRecorder() onRecordingComplete\nfile: $file")
        recorderViewModel.sendFile(file)
    }

    private fun setupScreenRecorder() {
        // Resources.getSystem() gives the whole display's metrics, not this activity's window.
        val displayWidthPixels = Resources.getSystem().displayMetrics.widthPixels
        val displayHeightPixels = Resources.getSystem().displayMetrics.heightPixels
        val displayDensityDpi = Resources.getSystem().displayMetrics.densityDpi

        // calc effective display h-pixels size
        var resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the system dimen is missing, and the status bar then counts
        // as 0 px.
        val statusBarPixels = if (resId > 0)
            resources.getDimensionPixelSize(resId)
        else 0

        // This is 24 dp in pixels: at 480 dpi, 24 * 3 = 72. A system status bar of 96 px is
        // larger, so a 2400 px display gives 2304; at 72 px or less nothing is subtracted.
        val statusBarHeight = Math.round(24 * (displayDensityDpi / 160f))
        val displayEffectiveHeightPixels =
            if (statusBarPixels > statusBarHeight)
                displayHeightPixels - statusBarPixels
            else displayHeightPixels

        // Integer division rounds down to a multiple of 4: 1082 / 4 * 4 = 1080.
        val preferredWidth = displayWidthPixels / 4 * 4
        val preferredHeight = displayEffectiveHeightPixels / 4 * 4
        // Width and height candidates are paired by index, from the rounded display size down to
        // 576x1024; the last pair is -1.
        val itWidth = intArrayOf(preferredWidth, 1080, 720, 576, -1)
        val itHeight = intArrayOf(preferredHeight, 1920, 1280, 1024, -1)

        // try the display size first, then fall back to smaller sizes until a recorder can be created
        for (index in 0..4) {
            // The size fields are set before the build so configureVideo, registered below as the
            // configure callback, sees this candidate.
            screenRecorder = try {
                recordingHeight = itHeight[index]
                recordingWidth = itWidth[index]

                ScrCast.create(this@MainActivity).also { recorder ->
                    recorder.setOnStateChanged(::onRecordingStateChanged)
                    recorder.setOnRecordingComplete(::onRecordingComplete)
                    recorder.setOnConfigure(::configureScreenRecorder)
                    recorder.setNotification(
                        RecordingNotification(
                            this@MainActivity,
                            recorder.getRecorder().getConfig()
                        )
                    )
                }
            } catch (e: Exception) {
                null
            }
            if (screenRecorder != null) break
        }

        if (screenRecorder == null) {
            // The report gives the raw display size, not the candidate sizes that were tried.
            val reportMsg =
                "Can't create recorder. Size: W=${displayWidthPixels} H=${displayHeightPixels}"
            ErrorReporter.getInstance().report(RuntimeException(reportMsg))
        }
    }

    /**
     * Fills the recorder's option builder and hands the nested video, storage and notification
     * builders to the functions below.
     */
    private fun configureScreenRecorder(options: OptionsBuilder) {
        options.maxDuration = 1000L
        options.debugMode = true
        options.audioEnabled = false
        options.video(::configureVideo)
        options.storage(::configureStorage)
        options.notification(::configureNotification)
    }

    private fun configureStorage(storage: StorageConfigBuilder) {
        storage.storageDirectory = "MyTravelRecords"
    }

    private fun configureVideo(video: VideoConfigBuilder) {
        // Uses the size chosen by setupScreenRecorder's loop.
        video.width = recordingWidth
        video.height = recordingHeight
        video.bitrate = 60
        video.frameRate = 30
    }

    private fun configureNotification(notification: NotificationConfigBuilder) {
        // The icon is null if the drawable cannot be loaded.
        val icon = ContextCompat.getDrawable(this, R.drawable.ic_camcoder)?.toBitmap()
        notification.notificationIcon = icon
        notification.channel(::configureChannel)
        notification.notificationShowTime = true
        notification.notificationShowActions = true
        notification.notificationShowStop = true
    }

    private fun configureChannel(channel: ChannelConfigBuilder) {
        channel.channelName = "1337"
        channel.channelDescription = "MyTravel Recording Service"
    }

    /**
     * Used as the splash keep-on-screen condition, so only hideSplashAfterDelay ends the splash.
     */
    private fun alwaysTrue() = true

    override fun onResume() {
        super.onResume()
        reviewManager = ReviewManagerFactory.create(this)
        // The request is asynchronous; its result reaches onReviewInfoRequested.
        reviewManager!!.requestReviewFlow().addOnCompleteListener(::onReviewInfoRequested)
    }

    private fun onReviewInfoRequested(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            reviewInfo = task.result
            Log.i("MainActivity_TAG", "onResume() task.isSuccessful\ntask.result: ${task.result}")
        } else Log.w("ReviewManager", "task.isNotSuccessful")
    }

    /**
     * Does nothing until onReviewInfoRequested has stored a ReviewInfo.
     */
    fun requestReview() {
        if (reviewInfo != null && reviewManager != null) {
            val flow = reviewManager?.launchReviewFlow(this, reviewInfo!!)
            // Failures are only logged; the completion handler sets isRated only when the task
            // succeeded.
            flow?.addOnFailureListener(::logReviewError)?.addOnCompleteListener(::onReviewFlowSuccess)
        }
    }

    private fun logReviewError(e: Exception) {
        Log.e("ReviewManager", e.toString())
    }

    private fun onReviewFlowSuccess(task: Task<Void>) {
        if (!task.isSuccessful) return
        Log.i("ReviewManager", "Success")
        sharedPref.isRated = true
    }

    /**
     * Installs the asset URL handler factory and attaches ActivityTracker to this activity.
     * Exceptions are reported rather than rethrown, so onCreate carries on.
     */
    private fun setupContentProvider() {
        try {
            setUrlStreamHandlerFactory(AssetUrlStreamHandlerFactory())
            ActivityTracker.init()
            ActivityTracker.setListener(null)
            ActivityTracker.attach(this)
        } catch (e: Exception) {
            ErrorReporter.getInstance().report(Exception("setContentProvider. Msg=${e.message}"))
        }
    }

    private fun setUrlStreamHandlerFactory(f: URLStreamHandlerFactory) {
        val key = "java.protocol.handler.pkgs"
        // The system property marks that the factory is installed. An activity recreated in the
        // same process skips this, because the JDK allows URL.setURLStreamHandlerFactory only once
        // per process.
        if (System.getProperty(key) == null) {
            URL.setURLStreamHandlerFactory(f)
            System.setProperty("java.protocol.handler.pkgs", "org.andresoviedo.util.android")
        }
    }

    private fun hideSplashAfterDelay(splashScreen: SplashScreen, delayTime: Long) {
        lifecycleScope.launch {
            delay(delayTime)
            // Replaces the always-true condition so the splash can dismiss.
            splashScreen.setKeepOnScreenCondition { false }
        }
    }

    private fun enableEdgeToEdge() {
        // Lets the content draw behind the system bars; layouts have to apply the insets
        // themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    private fun navigateToMap() {
        val action = MainDirections.actionThisToMapFragment()
        NavigationHelper.navigate(navController, action)
    }

    private fun navigateToOnboarding() {
        val action = MapDirections.toOnboarding()
        NavigationHelper.navigate(navController, action)
    }

    /**
     * Opens the app's navigation menu, the settings screen.
     */
    fun openNavigation() {
        NavigationHelper.navigate(navController, MapDirections.toSettings())
    }

    fun showSupportDialog() {
        // The first callback opens email support and the second opens the store listing.
        DialogHelper.show(
            this,
            R.string.title_need_help,
            R.string.mess_need_help,
            R.string.support,
            R.string.cancel,
            { writeToSupport() },
            { goToPlayMarket() }
        )
    }

    private fun applyLocale() {
        // Runs only on first launch. The OR means the paid-user flag, once true, stays true.
        sharedPref.isPreferKm = (LocaleUtils.usesMetricSystem(applicationContext, sharedPref.lastCountryCode))
        sharedPref.isAppsFlyerPaidUser = (
            sharedPref.isAppsFlyerPaidUser || LocaleUtils.isCountryBlocked(this, sharedPref.lastCountryCode)
        )
    }

    fun goToPlayMarket() {
        val appPackageName = packageName
        // Tries the store app's market URI first. If no activity can handle it, the same listing
        // opens as an https web page.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "market://details?id=$appPackageName".toUri()
                )
            )
        } catch (anfe: android.content.ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=$appPackageName".toUri()
                )
            )
        }
    }

    fun writeToSupport() {
        val sendIntent = Intent(Intent.ACTION_SENDTO)
        val uri = "mailto:help@contact.example".toUri()
        sendIntent.data = uri

        // If no app handles mailto, nothing opens and the user gets no feedback.
        if (sendIntent.resolveActivity(packageManager) != null)
            startActivity(Intent.createChooser(sendIntent, "Choose app to share:"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The !! throws if no primary navigation fragment is set.
        val navHost =
            supportFragmentManager.primaryNavigationFragment!!
                .childFragmentManager

        // Every child fragment of the nav host gets the result, not only the one that started the
        // request.
        for (navFragment in navHost.fragments) {
            navFragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        val activeFragmentId = navController.currentDestination?.id
        // Back is ignored on the onboarding and payment screens, so the user can't leave them that
        // way.
        if (activeFragmentId != R.id.onboardingFragment
            && activeFragmentId != R.id.paymentFragment
        )
            super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the recorder and clears the reference so it is not used after destroy.
        if (screenRecorder != null) {
            screenRecorder?.release()
            screenRecorder = null
        }
    }

    /**
     * Public entry point for fragments; it only delegates to the view model.
     */
    fun refreshLocationByIp() {
        mainViewModel.refreshLocationByIp()
    }
}
