// Stand-in for the Google Maps SDK's map view (part of the SupportMapFragment stand-in): draws its
// GoogleMap, reports its first layout as the map loaded, and turns a long press into the map's
// long click at the pressed point.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class MapSurface extends View {
    private final GoogleMap map;
    private final GestureDetector gestures;

    MapSurface(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override public void onLongPress(MotionEvent e) {
                map.onLongPress(e.getX(), e.getY());
            }
        });
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getWidth() > 0 && getHeight() > 0) map.onLaidOut();
    }

    @Override protected void onDraw(Canvas canvas) {
        map.draw(canvas);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }
}
