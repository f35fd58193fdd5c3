/*
 * Holds a 3D scene and loads models into it: model objects, GUI objects, a light, a camera, a
 * renderer and many display flags. loadModels resets the counters and starts one async task per
 * URI, picking an OBJ, STL or Collada loader. Each task reports back through the LoadListener
 * methods from its worker thread; for rejected URIs, loadModels reports directly. That is why the
 * methods that touch the object lists share this object's lock. Each finished or failed load bumps
 * loadedCount. When the count reaches the number of URIs, the ViewCallback is told on the UI
 * thread whether the batch succeeded. Collision events either add collision objects or toggle the
 * selected object.
 */
package app.scene;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.Log;

import assets.ActivityTracker;

import java.net.URI;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andresoviedo.android_3d_model_engine.collision.CollisionEvent;
import org.andresoviedo.android_3d_model_engine.model.Object3DData;
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;

import camera.CameraControl;
import collada.ColladaLoadTask;
import events.CollisionListener;
import objects.ModelFactory;
import rendering.ModelRenderer2;
import stl.StlLoadTask;
import wavefront.ObjLoadTask;

public class SceneLoader
        implements LoadListener, CollisionListener {

    /**
     * Uptime in milliseconds taken in onStart; each new load start overwrites it.
     */
    public long startTime;

    /**
     * Number of models that have finished, loaded or failed, since the last loadModels;
     * checkAllLoaded compares it with modelUris.size().
     */
    public int loadedCount;

    /**
     * URIs of the current loadModels call; it must be set before checkAllLoaded runs, since that
     * reads size().
     */
    public List<URI> modelUris;

    /**
     * Drawn by drawScene in list order, with changes made under this object's lock through
     * addObject.
     */
    public List<Object3DData> objects = new ArrayList<>();

    public List<Object3DData> guiObjects = new ArrayList<>();

    // Camera position
    public CameraControl camera = new CameraControl(0.0f, 80.0f, 150.0f,
            0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f);

    /**
     * Set once an object matching "blender" has rotated the camera, so later loads do not rotate
     * it again.
     */
    public boolean axisFixed = false;

    public boolean rotating = true;

    public boolean wireframe = false;

    public int drawMode = 0;

    public boolean lighting = false;

    public boolean showGrid = false;

    public boolean showAxes = false;

    public boolean showBounds = false;

    public boolean showNormals = true;

    public boolean animate = true;

    public boolean cullEnabled = false;

    public boolean blend = false;

    /**
     * Gates rendering both in drawScene and when an object arrives in onObjectLoaded.
     */
    public boolean drawObjects = true;

    public boolean multiSelect = false;

    public boolean collidable = false;

    public boolean pickable = false;

    /**
     * When true, onEvent adds a collision's second object to the scene instead of changing the
     * selection.
     */
    public boolean showCollisions = false;

    public boolean snapToGrid = false;

    public boolean debugMode = false;

    public boolean selectable = false;

    // Selected object
    public Object3DData selectedObject = null;

    // 3d scene object that represents the light
    public final Object3DData lightObject = ModelFactory.createPoint(new float[]{0.0f, 0.0f, 0.0f}).d0("light");

    // Renderer
    public ModelRenderer2 renderer = new ModelRenderer2();

    public Map objectsById = new HashMap<>();

    public Map objectsByUri = new HashMap<>();

    /**
     * Any single failure makes notifyCallback report failure for the whole batch, even if other
     * models loaded; loadModels clears it.
     */
    public boolean loadFailed = false;

    public final Activity activity;

    public final int format;

    public GLSurfaceView surfaceView;

    public ViewCallback callback;

    /**
     * The light object gets 0, 0, 75 through e0. The surface view and callback can be replaced
     * later; the activity and format cannot.
     */
    public SceneLoader(final Activity activity, final int format,
                       final GLSurfaceView surfaceView, final ViewCallback callback) {
        super();
        this.activity = activity;
        this.format = format;
        this.surfaceView = surfaceView;
        this.callback = callback;
        getLightObject().e0(new float[]{
                0.0f,
                0.0f,
                75.0f});
    }

    public final boolean isShowBounds() {
        return showBounds;
    }

    public final boolean isShowGrid() {
        return showGrid;
    }

    public final boolean isPickable() {
        return pickable;
    }

    public final boolean isShowNormals() {
        return showNormals;
    }

    public final boolean isLighting() {
        return lighting;
    }

    public boolean isAxisFixed() {
        return axisFixed;
    }

    public final boolean isCullEnabled() {
        return cullEnabled;
    }

    public final boolean isCollidable() {
        return collidable;
    }

    public final boolean isSnapToGrid() {
        return snapToGrid;
    }

    public final boolean isSelectable() {
        return selectable;
    }

    public final void notifyCallback() {
        if (!loadFailed) {
            callback.onModelReady();
        } else {
            callback.onModelFailed();
        }
    }

    public final void showMessage(final String message, final int duration) {
    }

    /**
     * The camera animates on every call even when there is nothing to draw. Holding the lock keeps
     * addObject from changing the list mid-loop.
     */
    public final synchronized void drawScene()
    {
        camera.animate();
        if (objects.isEmpty())
            return;
        if (drawObjects)
        {
            for (int i = 0; i < objects.size(); i++)
            {
                final Object3DData obj = objects.get(i);
                renderer.render(obj, isCollidable());
            }

        }
    }

    /**
     * URIs are matched by their string forms. Every object whose Q is true gets M first, whether
     * or not it matches.
     */
    public synchronized void reloadModel(final URI uri) {
        for (final Object3DData data : this.getObjects()) {
            if (data.Q()) {
                data.M();
            }
            if (data.K() != null && data.K().toString().equals(uri.toString())) data.t0();
        }
    }

    public void applyScale(final Float value) {
        renderer.setScale(value);
    }

    /**
     * Needs at least one object; on an empty list, get(0) throws IndexOutOfBoundsException.
     */
    public void selectFirstObject() {
        getObjects().get(0).t0();
    }

    public final void setSelectedObject(final Object3DData data) {
        selectedObject = data;
    }

    public void setSurfaceView(final ModelSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    /**
     * Runs once per finished model, on that task's worker thread. The scale array goes to every
     * object in the scene, including those from models that finished earlier. The blender check
     * runs again unless the axis was already fixed.
     */
    @Override
    public synchronized void onLoaded() {
        final List<Object3DData> loaded = getObjects();
        final List messages = new ArrayList<>();
        for (final Object3DData data : loaded) {
            messages.addAll(data.r());
        }
        if (!messages.isEmpty()) {
            showMessage(messages.toString(), 1);
        }
        // Pairs with the attach(activity) call in onStart.
        ActivityTracker.attach(null);
        final float[] scale = {3.0f, 3.0f, 3.0f};
        for (final Object3DData data : getObjects()) {
            data.l0(scale, true);
        }
        fixCoordinateSystem();
        loadedCount++;
        checkAllLoaded();
    }

    @Override
    public synchronized void onError(final Exception ex) {
        // Also counts toward loadedCount, so a failed model still lets the batch complete; the
        // callback then reports failure.
        Log.e("SceneLoader", ex.getMessage(), ex);
        showMessage("There was a problem building the model: " + ex.getMessage(), 1);
        ActivityTracker.attach(null);
        loadFailed = true;
        loadedCount++;
        checkAllLoaded();
    }

    /**
     * Renders the object once right away, then appends it so drawScene draws it on later calls.
     */
    @Override
    public synchronized void onObjectLoaded(final Object3DData data) {
        if (drawObjects) {
            renderer.render(data, isCollidable());
        }
        addObject(data);
    }

    @Override
    public void onProgress(final String message) {
    }

    /**
     * Example: with showCollisions off, a collision whose first object is already selected clears
     * the selection, and a later collision on another object selects that one. Every event returns
     * true, collision or not.
     */
    @Override
    public boolean onEvent(final EventObject event) {
        if (event instanceof CollisionEvent) {
            final CollisionEvent collision = (CollisionEvent) event;
            final Object3DData object = collision.a();
            final Object3DData collisionObject = collision.b();
            if (isShowCollisions() && collisionObject != null) {
                addObject(collisionObject);
            } else if (getSelectedObject() == object) {
                Log.i("SceneLoader", "Unselected object " + object.s());
                Log.d("SceneLoader", "Unselected object " + object);
                setSelectedObject(null);
            } else {
                Log.i("SceneLoader", "Selected object " + object.s());
                Log.d("SceneLoader", "Selected object " + object);
                setSelectedObject(object);
            }
        }
        return true;
    }

    /**
     * drawScene never draws GUI objects; of the methods here, only refreshAllObjects touches them
     * besides their getter.
     */
    public final synchronized void addGUIObject(final Object3DData data) {
        Log.i("SceneLoader", "Adding GUI object to scene... " + data);
        guiObjects.add(data);
    }

    public final synchronized void addObject(final Object3DData data) {
        Log.i("SceneLoader", "Adding object to scene... " + data);
        objects.add(data);
    }

    // Notifies the callback on the UI thread once every requested model has finished or failed
    public final void checkAllLoaded() {
        // Equality means this fires when the last model of the batch reports. For an empty list,
        // loadModels calls it directly, so 0 == 0 gives a ready callback.
        if (loadedCount == modelUris.size()) {
            activity.runOnUiThread(() -> notifyCallback());
        }
    }

    /**
     * Only the first object whose e() contains "blender", ignoring case, turns the camera 90
     * degrees about x; objects with a null e() are skipped.
     */
    public void fixCoordinateSystem() {
        if (axisFixed) {
            return;
        }
        final List<Object3DData> list = getObjects();
        for (int i = 0; i < list.size(); i++) {
            final Object3DData data = list.get(i);
            if (data.e() != null && data.e().toLowerCase().contains("blender")) {
                getCamera().rotate(90.0f, 1.0f, 0.0f, 0.0f);
                Log.i("SceneLoader", "Fixed coordinate system to 90 degrees on x axis. object: " + data.s());
                axisFixed = true;
                break;
            }
        }
    }

    public final CameraControl getCamera() {
        return camera;
    }

    public final synchronized List<Object3DData> getGUIObjects() {
        return guiObjects;
    }

    public final Object3DData getLightObject() {
        return lightObject;
    }

    /**
     * Returns the live list itself, so callers see and can change the scene's contents.
     */
    public final synchronized List<Object3DData> getObjects() {
        return objects;
    }

    public Object3DData getSelectedObject() {
        return selectedObject;
    }

    @Override
    public void onStart() {
        startTime = SystemClock.uptimeMillis();
        ActivityTracker.attach(activity);
    }

    /**
     * Calls M only on objects whose Q returns true, while refreshAllObjects calls it on every
     * object and GUI object.
     */
    public synchronized void refreshChangedObjects() {
        for (final Object3DData data : getObjects()) {
            if (data.Q()) {
                data.M();
            }
        }
    }

    public synchronized void refreshAllObjects() {
        for (final Object3DData data : getObjects()) {
            data.M();
        }
        for (final Object3DData data : getGUIObjects()) {
            data.M();
        }
    }

    /**
     * The counters are reset before any task starts, because a rejected URI calls onError, and so
     * checkAllLoaded, during this loop.
     */
    public void loadModels(final List uris) {
        modelUris = uris;
        camera.setChanged(true);
        loadFailed = false;
        loadedCount = 0;
        // format forces a loader: 0 = OBJ, 1 = STL, 2 = Collada; otherwise the file extension decides
        for (final URI uri : (List<URI>) uris) {
            // Null entries start no task and count as failed.
            if (uri == null) {
                onError(new IllegalArgumentException("No model URI"));
                continue;
            }
            Log.i("SceneLoader", "Loading model " + uri + ". async and parallel..");
            // Example: format 1 with a URI ending in .obj still takes the OBJ loader, because the
            // OBJ test runs first and either that extension or format 0 is enough. Format 0 sends
            // every URI there.
            if (!uri.toString().toLowerCase().endsWith(".obj") && format != 0) {
                if (!uri.toString().toLowerCase().endsWith(".stl") && format != 1) {
                    if (!uri.toString().toLowerCase().endsWith(".dae") && format != 2) {
                        // A URI that matches no extension and no forced format starts no task and
                        // counts as failed.
                        onError(new IllegalArgumentException("No loader for " + uri));
                        continue;
                    }
                    Log.i("SceneLoader", "Loading Collada object from: " + uri);
                    new ColladaLoadTask(activity, uri, this).execute(new Void[0]);
                    continue;
                }
                Log.i("SceneLoader", "Loading STL object from: " + uri);
                new StlLoadTask(activity, uri, this).execute(new Void[0]);
                continue;
            }
            new ObjLoadTask(activity, uri, this).execute(new Void[0]);
        }
        // With no URIs, no task ever reports back, so completion is checked here.
        if (uris.isEmpty()) {
            checkAllLoaded();
        }
    }

    public final boolean isDebugMode() {
        return debugMode;
    }

    public final boolean isRotating() {
        return rotating;
    }

    public final boolean isWireframe() {
        return wireframe;
    }

    public final boolean isShowCollisions() {
        return showCollisions;
    }

    public final boolean isDrawObjects() {
        return drawObjects;
    }

    public final boolean isShowAxes() {
        return showAxes;
    }

    public final boolean isAnimate() {
        return animate;
    }

    public final boolean isBlend() {
        return blend;
    }
}
