package com.cyberex.mytravel

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.scene.SceneLoader
import app.scene.ViewCallback
import assets.ActivityTracker
import assets.AssetUrlStreamHandlerFactory
import events.CollisionListener
import java.net.URI
import java.net.URL
import java.util.EventObject
import kotlin.jvm.internal.Ref
import org.andresoviedo.android_3d_model_engine.view.ModelRenderer
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView
import gui.GuiOverlay
import camera.CameraController
import collision.CollisionController
import touch.TouchController

class ModelActivity : AppCompatActivity(),  CollisionListener, ViewCallback {
    /**
     * Null until loadScene looks it up. The !! uses in onEvent, setupButtons and applyScale assume
     * that lookup succeeded.
     */
    private var surfaceView: ModelSurfaceView? = null
    private var touchController: TouchController? = null
    private var scene: SceneLoader? = null
    private var gui: GuiOverlay? = null
    private var collisionController: CollisionController? = null
    private var cameraController: CameraController? = null
    /**
     * Position in models. The next and previous handlers keep it inside 0 until size-1.
     */
    private var modelIndex = 0
    /**
     * Goes up by 5 on every model switch, in either direction, and is never reset. It is shown in
     * the GUI as the distance text.
     */
    private var distanceKm: Int = 0


    //data
    private val clearColor = floatArrayOf(0f, 0f, 0f, 0f)
    /**
     * Empty until loadScene fills it. The modulo in the next and previous handlers needs a
     * non-zero size, which holds because setupButtons runs after loadScene.
     */
    private var models = listOf<URI>()

    /**
     * The failure and success callbacks both select the first object, so the scene reacts the same
     * way whatever the outcome.
     */
    override fun onModelFailed() {
        scene?.selectFirstObject()
    }

    override fun onModelReady() {
        scene?.selectFirstObject()
    }

    /**
     * Acts only on a SURFACE_CHANGED ViewEvent. It passes c() then b() to both setViewport calls.
     * It returns true for every event, handled or not.
     */
    override fun onEvent(event: EventObject): Boolean {
        if (event is ModelRenderer.ViewEvent) {
            if (event.a() === ModelRenderer.ViewEvent.Code.SURFACE_CHANGED) {
                // Assumes loadScene built touchController and found surfaceView. If either failed
                // there, the !! throws at this point.
                touchController!!.setViewport(event.c(), event.b())
                surfaceView!!.setTouchController(touchController)
                if (gui != null) {
                    gui!!.setViewport(event.c(), event.b())
                    gui!!.s0(true)
                }
            }
        }
        return true
    }

    /** Called when the activity is first created.  */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        installSplashScreen()
        configureUrlHandler()
        setContentView(R.layout.activity_model)
        // loadScene must run before setupButtons, because the button setup dereferences
        // surfaceView with !! and reads scene.camera.
        loadScene()
        setupButtons()
    }

    private fun configureUrlHandler() {
        System.setProperty(
            "java.protocol.handler.pkgs",
            "org.andresoviedo.util.android"
        )
        // A URLStreamHandlerFactory can be set only once per JVM, and a second call throws an
        // Error. runCatching swallows that Error when the activity is created again in the same
        // process.
        runCatching { URL.setURLStreamHandlerFactory(AssetUrlStreamHandlerFactory()) }

        ActivityTracker.setListener(null)
        ActivityTracker.attach(this)
    }

    private fun setupButtons() {
        // Taken once here. Each pair of buttons moves one index of the array returned by g() in
        // opposite directions by 6: index 0 is forward -6 and reverse +6, index 1 is left -6 and
        // right +6, index 2 is left2 +6 and right2 -6.
        val renderer: ModelRenderer = surfaceView!!.modelRenderer

        // Konfiguracja przycisków do obracania
        findViewById<Button>(R.id.btnRotateForward).setOnClickListener { v: View ->
            renderer.g()[0]=renderer.g()[0] - 6 }
        findViewById<Button>(R.id.btnRotateLeft).setOnClickListener { v: View ->
            renderer.g()[1]=renderer.g()[1] - 6 }
        findViewById<Button>(R.id.btnRotateRight).setOnClickListener { v: View ->
            renderer.g()[1]=renderer.g()[1] + 6 }
        findViewById<Button>(R.id.btnRotateLeft2).setOnClickListener { v: View ->
            renderer.g()[2]=renderer.g()[2] + 6 }
        findViewById<Button>(R.id.btnRotateRight2).setOnClickListener { v: View ->
            renderer.g()[2]=renderer.g()[2] - 6 }
        findViewById<Button>(R.id.btnRotateReverse).setOnClickListener { v: View ->
            renderer.g()[0]=renderer.g()[0] + 6 }

        // Konfiguracja przycisków do zmiany modeli
        val that = this
        // Both handlers go through updateModel, which reloads the model and advances the distance
        // text.
        findViewById<Button>(R.id.btnNextModel).setOnClickListener { v: View ->
            that.showNextModelAndUpdate() }
        findViewById<Button>(R.id.btnPrevModel).setOnClickListener { v: View ->
            that.showPrevModelAndUpdate() }

        // Konfiguracja przycisków do skalowania
        findViewById<Button>(R.id.btnScaleDown).setOnClickListener { v: View ->
            that.decreaseScale() }
        findViewById<Button>(R.id.btnScaleUp).setOnClickListener { v: View ->
            that.increaseScale() }



        // Przyciski do zoomowania
        val camera = (scene?.camera)
        // The camera is read only once, at setup. If scene or its camera was null then, both zoom
        // buttons do nothing.
        findViewById<Button>(R.id.btnZoomIn).setOnClickListener { view ->
            camera?.zoom(10f)
        }
        findViewById<Button>(R.id.btnZoomOut).setOnClickListener { view ->
            camera?.zoom(-10f)
        }
        // Przyciski do obracania kamery
        var dx1 = Ref.FloatRef();
        // dx1 and dy1 are boxes shared by the four camera handlers, so every click starts from the
        // value the previous click stored.
        var dy1 = Ref.FloatRef();
        findViewById<Button>(R.id.btnForward).setOnClickListener(fun(view: View) {
            dy1.element -= 11;
            var height = (surfaceView)?.height?.toFloat()  ?: 0f;
            var width= surfaceView?.width?.toFloat()   ?: 0f;
            var side = Math.max(width,height);
            // Both values are rescaled by 2π/side on every click, and the rescaled value is what
            // gets stored. Example with a 1080x1920 view: the first forward click makes dy1 =
            // -11/1920·2π ≈ -0.036. A later forward click starts from -0.036 - 11, so it gives
            // about the same value again. An unchanged dx1 of 0.0327 shrinks to about 0.0001.
            dx1.element = (dx1.element / side *Math.PI * 2f).toFloat();
            dy1.element = (dy1.element / side *Math.PI * 2f).toFloat();
            Log.v("MainActivity_TAG", "setupButtons() btnForward\n" +
                    "dx1: "+dx1.element+", dy1: "+dy1.element+" \nheight: "+height+", width: "+width )

            // The stored, rescaled pair is what reaches rotate. If no camera was found at setup,
            // the call is skipped.
            camera?.rotate(dx1.element, dy1.element);
        })

        // Left adds 10 to dx1 and right subtracts 10. Otherwise they follow the same steps as the
        // forward handler.
        findViewById<Button>(R.id.btnTranslateCameraLeft).setOnClickListener(fun(View) {
            dx1.element+=10f;
            var height = (surfaceView)?.height?.toFloat()  ?: 0f;
            var width= surfaceView?.width?.toFloat()   ?: 0f;
            var side = Math.max(width,height);
            dx1.element = (dx1.element / side *Math.PI * 2f).toFloat();
            dy1.element = (dy1.element / side *Math.PI * 2f).toFloat();
            Log.v("MainActivity_TAG", "setupButtons() btnLeft\n" +
                    "dx1: "+dx1.element+", dy1: "+dy1.element+" \nheight: "+height+", width: "+width )
            camera?.rotate(dx1.element, dy1.element);
        })

        findViewById<Button>(R.id.btnTranslateCameraRight).setOnClickListener(fun(View) {
            dx1.element-=10f;
            var height = (surfaceView)?.height?.toFloat()  ?: 0f;
            var width= surfaceView?.width?.toFloat()   ?: 0f;
            var side = Math.max(width,height);
            dx1.element = (dx1.element / side *Math.PI * 2f).toFloat();
            dy1.element = (dy1.element / side *Math.PI * 2f).toFloat();
            Log.v("MainActivity_TAG", "setupButtons() btnRight\n" +
                    "dx1: "+dx1.element+", dy1: "+dy1.element+" \nheight: "+height+", width: "+width )
            camera?.rotate(dx1.element, dy1.element);
        })

        // Adds 11 to dy1, the opposite of the forward button's -11.
        findViewById<Button>(R.id.btnReverse).setOnClickListener(fun(View) {
            dy1.element+=11;
            var height = (surfaceView)?.height?.toFloat()  ?: 0f;
            var width= surfaceView?.width?.toFloat()   ?: 0f;
            var side = Math.max(width,height);
            dx1.element = (dx1.element / side *Math.PI * 2f).toFloat();
            dy1.element = (dy1.element / side *Math.PI * 2f).toFloat();
            Log.v("MainActivity_TAG", "setupButtons() btnForward\n" +
                    "dx1: "+dx1.element+", dy1: "+dy1.element+" \nheight: "+height+", width: "+width )
            camera?.rotate(dx1.element, dy1.element);
        })

    }



    /**
     * Load 3D scene
     */
    private fun loadScene() {
        // Inicjalizacja listy modeli
        models = listOf(

            URI(Uri.parse("android://" + this.packageName + "/assets/models/B_787_8.dae").toString()),
            URI(Uri.parse("android://" + this.packageName + "/assets/models/Boat.dae").toString()),
            URI(Uri.parse("android://" + this.packageName + "/assets/models/Bus.dae").toString()),
            URI(Uri.parse("android://" + this.packageName + "/assets/models/Plane.dae").toString()),

            )
        // Index 0 matches the first URI in the list, which is the one passed first to loadModels.
        modelIndex = 0

        Log.i("ModelActivity", "Loading Scene...")
        // On the first onCreate, surfaceView is still null at this point. The scene receives the
        // view again through setSurfaceView once the lookup below has run.
        scene = SceneLoader(this, -1, surfaceView, this)

        // Initialize 3D rendering surface view
        try {
            Log.i("ModelActivity", "Loading GLSurfaceView...")
            // Each setup block has its own try. A failure is logged and shown as a toast, and the
            // later blocks still run; if they use a missing object through !!, their own catch
            // handles it.
            surfaceView = findViewById(R.id.engineView)
            surfaceView?.c(this, clearColor, scene)
            surfaceView!!.a(this)
            scene!!.setSurfaceView(surfaceView)
        } catch (ex: Exception) {
            Log.e("ModelActivity", ex.message, ex)
            Toast.makeText(this, ("Error loading OpenGL view:" + ex.message).trimIndent(), Toast.LENGTH_LONG)
                .show()
        }

        // Initialize touch controller
        try {
            Log.i("ModelActivity", "Loading TouchController...")
            touchController = TouchController(this)
            // Listeners are registered in this order: the activity, collisionController, scene,
            // cameraController, gui.
            touchController!!.addListener(this)
        } catch (ex: Exception) {
            Log.e("ModelActivity", ex.message, ex)
            Toast.makeText(this, ("Error loading TouchController:" + ex.message).trimIndent(), Toast.LENGTH_LONG)
                .show()
        }

        // Initialize collision controller
        try {
            Log.i("ModelActivity", "Loading CollisionController...")
            collisionController = CollisionController(surfaceView, scene)
            collisionController!!.setScene(scene)
            touchController!!.addListener(collisionController)
            touchController!!.addListener(scene)
        } catch (ex: Exception) {
            Log.e("ModelActivity", ex.message, ex)
            Toast.makeText(this, ("Error loading CollisionController" + ex.message).trimIndent(), Toast.LENGTH_LONG)
                .show()
        }

        // Initialize camera controller
        try {
            Log.i("ModelActivity", "Loading CameraController...")
            // Needs scene.camera, so it depends on the SceneLoader created above.
            cameraController = CameraController(scene!!.camera)
            surfaceView!!.modelRenderer.a(cameraController)
            touchController!!.addListener(cameraController)
        } catch (ex: Exception) {
            Log.e("ModelActivity", ex.message, ex)
            Toast.makeText(this, "Error loading CameraController" + ex.message, Toast.LENGTH_LONG)
                .show()
        }

        // Initialize GUI
        try {
            Log.i("ModelActivity", "Loading GUI...")
            // The overlay is registered in three places: as a touch listener, with the surface
            // view and as a scene GUI object.
            gui = GuiOverlay(surfaceView!!, scene!!)
            touchController!!.addListener(gui)
            surfaceView!!.a(gui)
            scene!!.addGUIObject(gui)
        } catch (ex: Exception) {
            Log.e("ModelActivity", ex.message, ex)
            Toast.makeText(this, "Error loading GUI" + ex.message, Toast.LENGTH_LONG).show()
        }

        // Runs after every controller and the GUI have been wired up, and gives the scene all four
        // URIs at once.
        scene!!.loadModels(models) // Ładowanie wszystkich modeli
    }

    /**
     * With four models, stepping forward from index 3 gives (3+1)%4 = 0.
     */
    private fun showNextModelAndUpdate() {
        // Increment and wrap around the model index
        modelIndex = (modelIndex + 1) % models.size
        updateModel()
    }

    /**
     * Adding size keeps the dividend non-negative, because Kotlin's % keeps the sign of the
     * dividend. Example: from 0, (0-1+4)%4 = 3.
     */
    private fun showPrevModelAndUpdate() {
        // Decrement and wrap around the model index
        modelIndex = (modelIndex - 1 + models.size) % models.size
        updateModel()

    }
    /**
     * A scale factor that starts at 1.0, changes in steps of 0.2 and is kept inside 0.0 to 3.0 by
     * applyScale. It is separate from the camera zoom buttons.
     */
    private var zoom = 1.0F // Przechowuje aktualny zoom

    /**
     * Both directions add 5. For example, one next click followed by one previous click shows "10
     * km" even though the first model is back on screen.
     */
    private fun updateModel() {
        distanceKm += 5
        val uri = models[modelIndex]
        // Reload the new model
        scene?.reloadModel(uri)
        gui?.setDistanceText("$distanceKm km")
    }


    /**
     * Float steps of 0.2 do not add up exactly, so repeated clicks drift slightly from round
     * values until the clamp applies.
     */
    private fun decreaseScale() {
        zoom -= 0.2F
        applyScale()
    }

    private fun increaseScale() {
        zoom += 0.2F
        applyScale()
    }

    /**
     * Clamping after the step means that pressing up at 3.0 gives 3.2, which is stored back as
     * 3.0. Pressing down at 0.2 gives 0.0, and a further click also stays at 0.0.
     */
    private fun applyScale() {
        // Ograniczenie skali do zakresu <0.0, 3.0>
        zoom = zoom.coerceIn(0.0F, 3.0F)
        // The clamped value is passed on every click, even when clamping left it unchanged.
        surfaceView!!.modelRenderer?.l(zoom)
    }


}
