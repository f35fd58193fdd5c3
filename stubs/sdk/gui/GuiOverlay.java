// Stand-in for the 3D model engine's GUI overlay (android-3D-model-engine, not served): a scene object
// that shows the distance text in the top right corner of the viewport once it is made visible
// (in the colour of the paint it is given).
package gui;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.EventObject;

import org.andresoviedo.android_3d_model_engine.model.Object3DData;
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;

import app.scene.SceneLoader;
import events.CollisionListener;

public class GuiOverlay extends Object3DData implements CollisionListener {
    private int width;
    private int height;
    private boolean visible;
    private String distanceText = "";

    public GuiOverlay(ModelSurfaceView view, SceneLoader scene) {
        super("gui", null, null, new float[0], new float[]{1f, 1f, 1f, 1f});
    }

    public void setViewport(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Shows or hides the overlay. */
    public void s0(boolean visible) {
        this.visible = visible;
    }

    public void setDistanceText(String text) {
        distanceText = text;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public void draw(Canvas canvas, Paint paint) {
        if (!visible || height == 0) return;
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(distanceText, width - paint.getTextSize(), paint.getTextSize() * 2, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /** The overlay takes no touches. */
    @Override
    public boolean onEvent(EventObject event) {
        return false;
    }
}
