// Stand-in for the 3D model engine's renderer (android-3D-model-engine, not served; no OpenGL here):
// keeps the model rotation (degrees about x, y, z) and scale, and draws each frame on a Canvas: the
// scene's shown object as flat-shaded triangles seen from the scene camera, its name, scale and
// angles, and the GUI overlays.
package org.andresoviedo.android_3d_model_engine.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;
import java.util.Locale;

import org.andresoviedo.android_3d_model_engine.model.Object3DData;

import app.scene.SceneLoader;
import camera.CameraControl;
import events.CollisionListener;
import gui.GuiOverlay;

public class ModelRenderer {
    public static class ViewEvent extends EventObject {
        public enum Code {SURFACE_CHANGED}

        private final Code code;
        private final int width;
        private final int height;

        public ViewEvent(Object source, Code code, int width, int height) {
            super(source);
            this.code = code;
            this.width = width;
            this.height = height;
        }

        /** The code. */
        public Code a() {
            return code;
        }

        /** The height. */
        public int b() {
            return height;
        }

        /** The width. */
        public int c() {
            return width;
        }
    }

    private final List<CollisionListener> listeners = new ArrayList<>();
    private final float[] angles = new float[3];
    private float scale = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF shownBounds = new RectF();
    private Object3DData shown;

    /** Adds a listener. */
    public void a(CollisionListener listener) {
        listeners.add(listener);
    }

    /** The rotation angles in degrees about x, y and z; callers change them in place. */
    public float[] g() {
        return angles;
    }

    /** Sets the scale. */
    public void l(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public Object3DData getShownObject() {
        return shown;
    }

    /** The object drawn last at the screen point, or null. */
    public Object3DData objectAt(float x, float y) {
        // The hit test here uses only the screen box around the shown object's last drawn
        // triangles, not a test of the touch ray against the model's triangles as in the engine,
        // so a touch in an empty corner of that box still hits.
        return shown != null && shownBounds.contains(x, y) ? shown : null;
    }

    void fire(EventObject event) {
        for (CollisionListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
    }

    /**
     * Unlike the engine's renderer, which draws with OpenGL ES as a GLSurfaceView.Renderer, this
     * one paints on a Canvas and draws only one object per frame: the object, among those
     * refreshed since the last frame and holding at least one triangle, whose t0 call came last.
     */
    public void onDrawFrame(Canvas canvas, SceneLoader scene, int width, int height) {
        scene.drawScene();
        Object3DData show = null;
        for (Object3DData data : scene.renderer.takeFrame()) {
            if (data.getWorldVertices().length >= 9 && (show == null || data.getShownAt() > show.getShownAt())) {
                show = data;
            }
        }
        shown = show;
        shownBounds.setEmpty();
        paint.setTextSize(Math.max(16f, height / 24f));
        paint.setStyle(Paint.Style.FILL);
        if (show != null) {
            drawObject(canvas, scene.getCamera(), show, scale * scene.renderer.getScale(), width, height);
        }
        // dark text with a light halo, readable on any background
        paint.setColor(Color.BLACK);
        paint.setShadowLayer(3f, 0f, 0f, Color.WHITE);
        float line = paint.getTextSize() * 1.2f;
        canvas.drawText(show == null ? "no model" : show.s(), line, line * 2, paint);
        canvas.drawText(String.format(Locale.US, "scale %.1f", scale), line, line * 3, paint);
        canvas.drawText(String.format(Locale.US, "angles %.0f %.0f %.0f", angles[0], angles[1], angles[2]), line, line * 4, paint);
        for (Object3DData data : scene.getGUIObjects()) {
            if (data instanceof GuiOverlay) ((GuiOverlay) data).draw(canvas, paint);
        }
        paint.clearShadowLayer();
    }

    private void drawObject(Canvas canvas, CameraControl camera, Object3DData data, float s, int width, int height) {
        float[] v = data.getWorldVertices();
        float[] c = data.getPosition();
        float[] eye = camera.getPosition(), f = camera.getForward(), r = camera.getRight(), u = camera.getUp();
        float focal = Math.min(width, height) * 0.6f;
        int n = v.length / 9;
        float[] screen = new float[n * 6];
        float[] depth = new float[n];
        float[] shade = new float[n];
        Integer[] order = new Integer[n];
        for (int t = 0; t < n; t++) {
            order[t] = t;
            float[] p = new float[9];
            for (int k = 0; k < 9; k += 3) {
                float[] q = turn(new float[]{(v[t * 9 + k] - c[0]) * s, (v[t * 9 + k + 1] - c[1]) * s, (v[t * 9 + k + 2] - c[2]) * s});
                float[] d = {q[0] + c[0] - eye[0], q[1] + c[1] - eye[1], q[2] + c[2] - eye[2]};
                float z = dot(d, f);
                depth[t] += z / 3;
                if (z <= 0.1f) depth[t] = Float.NaN;
                screen[t * 6 + k / 3 * 2] = width / 2f + dot(d, r) * focal / z;
                screen[t * 6 + k / 3 * 2 + 1] = height / 2f - dot(d, u) * focal / z;
                System.arraycopy(q, 0, p, k, 3);
            }
            float[] e1 = {p[3] - p[0], p[4] - p[1], p[5] - p[2]}, e2 = {p[6] - p[0], p[7] - p[1], p[8] - p[2]};
            float[] normal = {e1[1] * e2[2] - e1[2] * e2[1], e1[2] * e2[0] - e1[0] * e2[2], e1[0] * e2[1] - e1[1] * e2[0]};
            float length = (float) Math.sqrt(dot(normal, normal));
            // faces are taken as counter-clockwise seen from outside: those turned away are hidden
            float[] toFace = {p[0] + c[0] - eye[0], p[1] + c[1] - eye[1], p[2] + c[2] - eye[2]};
            if (dot(normal, toFace) >= 0f) depth[t] = Float.NaN;
            shade[t] = length == 0f ? 1f : 0.35f + 0.65f * Math.abs(dot(normal, f)) / length;
        }
        // far triangles first, so near ones cover them
        Arrays.sort(order, (a, b) -> Float.compare(depth[b], depth[a]));
        float[] color = data.getColor();
        float[] min = {Float.MAX_VALUE, Float.MAX_VALUE}, max = {-Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int t : order) {
            if (Float.isNaN(depth[t])) continue;
            path.reset();
            path.moveTo(screen[t * 6], screen[t * 6 + 1]);
            path.lineTo(screen[t * 6 + 2], screen[t * 6 + 3]);
            path.lineTo(screen[t * 6 + 4], screen[t * 6 + 5]);
            path.close();
            paint.setColor(Color.argb(color.length > 3 ? color[3] : 1f, color[0] * shade[t], color[1] * shade[t], color[2] * shade[t]));
            canvas.drawPath(path, paint);
            for (int k = 0; k < 6; k += 2) {
                float x = screen[t * 6 + k], y = screen[t * 6 + k + 1];
                min[0] = Math.min(min[0], x);
                min[1] = Math.min(min[1], y);
                max[0] = Math.max(max[0], x);
                max[1] = Math.max(max[1], y);
            }
        }
        if (min[0] <= max[0]) shownBounds.set(min[0], min[1], max[0], max[1]);
    }

    // rotates about x, then y, then z by the angles
    private float[] turn(float[] p) {
        double ax = Math.toRadians(angles[0]), ay = Math.toRadians(angles[1]), az = Math.toRadians(angles[2]);
        float y = (float) (p[1] * Math.cos(ax) - p[2] * Math.sin(ax));
        float z = (float) (p[1] * Math.sin(ax) + p[2] * Math.cos(ax));
        float x = (float) (p[0] * Math.cos(ay) + z * Math.sin(ay));
        z = (float) (-p[0] * Math.sin(ay) + z * Math.cos(ay));
        return new float[]{(float) (x * Math.cos(az) - y * Math.sin(az)), (float) (x * Math.sin(az) + y * Math.cos(az)), z};
    }

    private static float dot(float[] a, float[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }
}
