/*
 * Starts ModelActivity by intent, waits until its scene has loaded and shows a model, then drives
 * the buttons. It checks the model order, previous-model wrap, overlay text, rotation and scale
 * limits. Every test begins with a fresh activity from start().
 */
package com.cyberex.mytravel

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import gui.GuiOverlay
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ModelActivityTest {
    /**
     * Runs the main looper up to 500 times with 10 ms sleeps between runs, which is about five
     * seconds, until the first object has a positive shownAt.
     */
    private fun start(): Pair<ModelActivity, ModelSurfaceView> {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val activity = Robolectric.buildActivity(ModelActivity::class.java, Intent(context, ModelActivity::class.java))
            .setup().get()
        val view = activity.findViewById<ModelSurfaceView>(R.id.engineView)
        // onModelReady marks the first object as the one to show
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            // Elvis binds tighter than '>', so a missing object counts as 0 and the wait goes on.
            if (view.scene.objects.firstOrNull()?.shownAt ?: 0L > 0L) break
            Thread.sleep(10)
        }
        return activity to view
    }

    /**
     * Draws one frame onto a bitmap of the view's size before reading s() of the renderer's
     * shownObject.
     */
    private fun drawnModel(view: ModelSurfaceView): String {
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        return view.modelRenderer.shownObject.s()
    }

    @Test
    fun startedByIntentLoadsItsFourModels() {
        val (activity, view) = start()
        // All four models load, in this order, and the first one is shown.
        assertEquals(listOf("B_787_8.dae", "Boat.dae", "Bus.dae", "Plane.dae"), view.scene.objects.map { it.s() })
        assertEquals("B_787_8.dae", drawnModel(view))
        activity.findViewById<Button>(R.id.btnPrevModel).performClick()
        // Previous from the first model wraps around to the last.
        assertEquals("Plane.dae", drawnModel(view))
        assertEquals("5 km", (view.scene.guiObjects[0] as GuiOverlay).distanceText)
    }

    @Test
    fun rotateButtonChangeIsKept() {
        val (activity, view) = start()
        val left = activity.findViewById<Button>(R.id.btnRotateLeft)
        left.performClick()
        left.performClick()
        // Two left clicks from the start leave -12f at index 1 of g().
        assertEquals(-12f, view.modelRenderer.g()[1])
    }

    @Test
    fun scaleStaysWithinZeroToThree() {
        val (activity, view) = start()
        // Eleven clicks up stop at 3f, and twenty clicks down stop at 0f; the scale never leaves 0
        // to 3.
        repeat(11) { activity.findViewById<Button>(R.id.btnScaleUp).performClick() }
        assertEquals(3f, view.modelRenderer.scale)
        repeat(20) { activity.findViewById<Button>(R.id.btnScaleDown).performClick() }
        assertEquals(0f, view.modelRenderer.scale)
    }
}
