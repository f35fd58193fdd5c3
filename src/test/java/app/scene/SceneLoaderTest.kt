package app.scene

import android.app.Activity
import android.os.Looper
import assets.AssetUrlStreamHandlerFactory
import java.net.URI
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneLoaderTest {
    private val calls = mutableListOf<String>()

    private fun load(file: String): SceneLoader {
        // The factory can be set once per JVM; another test may have set it already. The property
        // is the app's own mark that it is set (MainActivity and ModelActivity check it).
        System.setProperty("java.protocol.handler.pkgs", "org.andresoviedo.util.android")
        runCatching { URL.setURLStreamHandlerFactory(AssetUrlStreamHandlerFactory()) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val scene = SceneLoader(activity, -1, null, object : ViewCallback {
            override fun onModelReady() { calls += "ready" }
            override fun onModelFailed() { calls += "failed" }
        })
        scene.loadModels(listOf(URI("android://${activity.packageName}/assets/models/$file")))
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (calls.isNotEmpty()) break
            Thread.sleep(10)
        }
        return scene
    }

    @Test
    fun placeholderModelReachesOnModelReadyWithOneObject() {
        val scene = load("Bus.dae")
        assertEquals(listOf("ready"), calls)
        assertEquals(listOf("Bus.dae"), scene.objects.map { it.s() })
        assertEquals(36, scene.objects[0].worldVertices.size / 3)
    }

    @Test
    fun missingOrUnloadableModelReachesOnModelFailed() {
        val scene = load("Missing.dae")
        assertEquals(listOf("failed"), calls)
        assertEquals(0, scene.objects.size)
        // No loader takes a .txt file, so no task starts, yet the model still counts
        calls.clear()
        load("Bus.txt")
        assertEquals(listOf("failed"), calls)
    }
}
