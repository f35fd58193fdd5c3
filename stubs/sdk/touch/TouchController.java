// Stand-in for the 3D model engine's touch controller (android-3D-model-engine, not served): turns the
// view's touches into clicks and drags for its listeners.
package touch;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import events.CollisionListener;

public class TouchController {
    public static class TouchEvent extends EventObject {
        public enum Type {CLICK, MOVE}

        public final Type type;
        public final float x;
        public final float y;
        // the move since the last event, as a share of the longer side of the viewport
        public final float dx;
        public final float dy;

        public TouchEvent(Object source, Type type, float x, float y, float dx, float dy) {
            super(source);
            this.type = type;
            this.x = x;
            this.y = y;
            this.dx = dx;
            this.dy = dy;
        }
    }

    private final List<CollisionListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private int width;
    private int height;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;

    public TouchController(Activity parent) {
        touchSlop = ViewConfiguration.get(parent).getScaledTouchSlop();
    }

    public void addListener(CollisionListener listener) {
        listeners.add(listener);
    }

    public void setViewport(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) break;
                moved = true;
                float side = Math.max(1, Math.max(width, height));
                fire(new TouchEvent(this, TouchEvent.Type.MOVE, x, y, (x - lastX) / side, (y - lastY) / side));
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) fire(new TouchEvent(this, TouchEvent.Type.CLICK, x, y, 0f, 0f));
                break;
            // Only one pointer is followed here: pointer-down and any other action return false,
            // whereas the engine's controller also turns two-finger gestures into zoom and
            // rotation.
            default:
                return false;
        }
        return true;
    }

    private void fire(EventObject event) {
        for (CollisionListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
    }
}
