package com.cyberex.mytravel.ui

import android.app.Application
import android.os.Looper.getMainLooper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cyberex.mytravel.MainActivity
import com.cyberex.mytravel.R
import com.cyberex.mytravel.SharedPreferencesManager
import com.cyberex.mytravel.data.TravelMarkerID
import com.cyberex.mytravel.data.TravelMarkerType
import com.cyberex.mytravel.data.TravelPointWrapper
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.GeocodingStubServer
import stubserver.IpLocationStubServer
import stubserver.StubServer
import java.time.Duration

/**
 * MainActivity on a later launch (not the first, already rated), which lands on the map; the IP
 * location lookup goes to the stub server on this machine (place searches too, with [geocoding]).
 */
abstract class MapLaunch {
    protected val app: Application = ApplicationProvider.getApplicationContext()
    protected val prefs = SharedPreferencesManager(app)
    protected lateinit var activity: MainActivity
    private lateinit var controller: ActivityController<MainActivity>
    protected lateinit var scenario: ActivityScenario<MainActivity>
    private val servers = mutableListOf<StubServer>()

    /** Place searches go to the geocoding stub server as well. */
    protected open val geocoding = false

    /** MainActivity is started through an [ActivityScenario] (whose lifecycle a test can move) instead of a controller. */
    protected open val throughScenario = false

    /** How many rounds [waitFor] runs before it gives up. */
    protected open val waitRounds = 200

    @Before
    fun startServer() {
        if (geocoding) {
            servers += GeocodingStubServer().start()
            System.setProperty("mytravel.geocoding.url", servers.last().baseUrl())
        }
        servers += IpLocationStubServer().start()
        System.setProperty("mytravel.ipapi.url", servers.last().baseUrl())
        prefs.isFirstLaunch = false
        prefs.isRated = true
    }

    @After
    fun stop() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        if (::scenario.isInitialized) scenario.close()
        servers.forEach { it.close() }
        System.clearProperty("mytravel.geocoding.url")
        System.clearProperty("mytravel.ipapi.url")
    }

    protected open fun launch() {
        if (throughScenario) {
            scenario = ActivityScenario.launch(MainActivity::class.java)
            scenario.onActivity { activity = it }
        } else {
            controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            activity = controller.get()
        }
        idle(Duration.ofSeconds(4))
    }

    protected fun idle(time: Duration = Duration.ZERO) = shadowOf(getMainLooper()).idleFor(time)

    /** Runs the main looper until [done] holds, giving background work time to finish. */
    protected fun waitFor(done: () -> Boolean) {
        repeat(waitRounds) {
            idle(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    protected fun navController() = Navigation.findNavController(activity, R.id.my_nav_host_fragment)

    protected fun destination() = navController().currentDestination?.id

    protected fun screen(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    protected open fun <V : View> view(id: Int): V = screen().requireView().findViewById(id)

    protected fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    protected fun points(vararg titles: String, at: Double = 48.0) = titles.mapIndexed { i, title ->
        val type = if (i == titles.lastIndex) TravelMarkerType.end else TravelMarkerType.car
        TravelPointWrapper(LatLng(at + i, 2.0 + i), type, TravelMarkerID.default, title, null, "")
    }
}
