// Stand-in for the 3D model engine's ModelSurfaceView (android-3D-model-engine, not served): an
// inflatable GLSurfaceView that starts no GL thread (no setRenderer); it keeps the scene, its
// listeners and its ModelRenderer, draws each frame in onDraw through the renderer, reports size
// changes as ViewEvents and hands touches to its TouchController.
package org.andresoviedo.android_3d_model_engine.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

import app.scene.SceneLoader;
import events.CollisionListener;
import touch.TouchController;

public class ModelSurfaceView extends GLSurfaceView {
    private final ModelRenderer renderer = new ModelRenderer();
    private final List<CollisionListener> listeners = new ArrayList<>();
    private float[] backgroundColor = {0f, 0f, 0f, 1f};
    private SceneLoader scene;
    private TouchController touchController;

    public ModelSurfaceView(Context context) {
        this(context, null);
    }

    public ModelSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Sets up the view: background colour (r, g, b, a) and the scene it shows. */
    public void c(Activity parent, float[] backgroundColor, SceneLoader scene) {
        this.backgroundColor = backgroundColor;
        this.scene = scene;
        invalidate();
    }

    /** Adds a listener. */
    public void a(CollisionListener listener) {
        listeners.add(listener);
    }

    public ModelRenderer getModelRenderer() {
        return renderer;
    }

    public SceneLoader getScene() {
        return scene;
    }

    public void setTouchController(TouchController touchController) {
        this.touchController = touchController;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchController != null ? touchController.onTouchEvent(event) : super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ModelRenderer.ViewEvent event = new ModelRenderer.ViewEvent(renderer, ModelRenderer.ViewEvent.Code.SURFACE_CHANGED, w, h);
        for (CollisionListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
        renderer.fire(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] bg = backgroundColor;
        canvas.drawColor(Color.argb(bg[3], bg[0], bg[1], bg[2]));
        if (scene != null) renderer.onDrawFrame(canvas, scene, getWidth(), getHeight());
        // drawn continuously, as a GLSurfaceView renders by default
        postInvalidateOnAnimation();
    }

    // The GLSurfaceView callbacks below drive its GL thread, which this stand-in never starts.
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        finishDrawing.run();
    }
}
