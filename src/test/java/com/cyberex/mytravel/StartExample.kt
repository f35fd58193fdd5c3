package com.cyberex.mytravel

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.navigation.Navigation
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The README's start example, not a test (Surefire runs only *Test classes): Robolectric creates
 * the manifest's application, the activity named by `start.activity` (the launcher MainActivity by
 * default) is launched `start.launches` times in a row, its main looper runs, and each launch prints
 * the navigation destination it reached and writes a screenshot of the window to target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {

    @Test
    fun start() {
        val name = System.getProperty("start.activity", "MainActivity")
        val launches = System.getProperty("start.launches", "1").toInt()
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName("com.cyberex.mytravel.$name") as Class<out Activity>
        for (launch in 1..launches) {
            val controller = Robolectric.buildActivity(activityClass).setup()
            // The splash and the first screens post their work: let the looper run the delays.
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) }
            val activity = controller.get()
            val screen = if (activity is MainActivity) {
                val destination = Navigation.findNavController(activity, R.id.my_nav_host_fragment).currentDestination
                "${destination?.label ?: ""} (${destination?.id?.let { activity.resources.getResourceEntryName(it) }})"
            } else {
                activity.javaClass.simpleName
            }
            println("Launch $launch of $name reached: $screen")
            val file = File("target/start-$name-$launch.png")
            screenshot(activity.window.decorView, file)
            println("Screenshot: ${file.absolutePath}")
            controller.pause().stop().destroy()
        }
    }

    private fun screenshot(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

fun main(args: Array<String>) {
    System.setProperty("start.activity", args.getOrElse(0) { "MainActivity" })
    System.setProperty("start.launches", args.getOrElse(1) { "1" })
    val geocoding = stubserver.GeocodingStubServer().start()
    val ipLocation = stubserver.IpLocationStubServer().start()
    System.setProperty("mytravel.geocoding.url", geocoding.baseUrl())
    System.setProperty("mytravel.ipapi.url", ipLocation.baseUrl())
    println("Stub servers: geocoding ${geocoding.baseUrl()}, IP location ${ipLocation.baseUrl()}")
    val result = JUnitCore.runClasses(StartExample::class.java)
    result.failures.forEach { println(it.trace) }
    geocoding.close()
    ipLocation.close()
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
