// Stand-in for the Google Maps SDK's GoogleMap (play-services-maps is not on the class path:
// without Google Play services its map never arrives). It keeps markers, polylines, the camera and
// the map type, projects with Web Mercator over its view, answers snapshot() with a bitmap of the
// view, and draws a plain map: a background for the map type (or the map style's), a 10-degree
// graticule, the polylines and the marker icons. Camera animations jump straight to their end.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * No method in this stub checks the calling thread. The Maps SDK requires GoogleMap to be used on
 * the main thread and throws when it is not.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Runnable redraw = this::redraw;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private Integer styleBackground;
    private Integer styleLines;
    private View view;
    private boolean loaded;
    private OnMapLoadedCallback onMapLoadedCallback;
    private OnMapLongClickListener onMapLongClickListener;

    GoogleMap() {
    }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.move.apply(camera, width(), height(), density());
        // This stub always holds zoom to a fixed 2 to 21 and keeps tilt and bearing as given. In
        // the Maps SDK, the zoom limits come from getMinZoomLevel and getMaxZoomLevel, which vary
        // with map type and place, and tilt is also limited according to zoom.
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        redraw();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height(), density());
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public int getMapType() { return mapType; }

    public void setMapType(int type) {
        mapType = type;
        redraw();
    }

    /**
     * Styles the normal map from the style's JSON rules: the "geometry" colour without a feature
     * type paints the background, the "administrative" geometry colour the graticule. Null clears
     * the style; JSON that can't be read leaves it as it was and answers false.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        Integer background = null;
        Integer lines = null;
        if (style != null) {
            try {
                JSONArray rules = new JSONArray(style.getJson());
                for (int i = 0; i < rules.length(); i++) {
                    JSONObject rule = rules.getJSONObject(i);
                    if (!"geometry".equals(rule.optString("elementType", "all"))) continue;
                    Integer color = styleColor(rule.optJSONArray("stylers"));
                    String feature = rule.optString("featureType", "all");
                    if (feature.equals("all")) background = color;
                    else if (feature.equals("administrative")) lines = color;
                }
            } catch (JSONException | IllegalArgumentException e) {
                return false;
            }
        }
        styleBackground = background;
        styleLines = lines;
        redraw();
        return true;
    }

    private static Integer styleColor(JSONArray stylers) throws JSONException {
        if (stylers == null) return null;
        for (int i = 0; i < stylers.length(); i++) {
            JSONObject styler = stylers.getJSONObject(i);
            if (styler.has("color")) return Color.parseColor(styler.getString("color"));
        }
        return null;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, redraw);
        markers.add(marker);
        redraw();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, redraw);
        polylines.add(polyline);
        redraw();
        return polyline;
    }

    /** Removes all markers and polylines. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) marker.remove();
        for (Polyline polyline : new ArrayList<>(polylines)) polyline.remove();
    }

    public void snapshot(SnapshotReadyCallback callback) {
        mainHandler.post(() -> {
            Bitmap bitmap = null;
            if (width() > 0 && height() > 0) {
                bitmap = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888);
                draw(new Canvas(bitmap));
            }
            callback.onSnapshotReady(bitmap);
        });
    }

    /** Called once, when the map's view has been laid out (at once if it already was). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
        if (loaded) deliverLoaded();
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    void attach(View view) {
        this.view = view;
        loaded = false;
    }

    void onLaidOut() {
        if (loaded) return;
        loaded = true;
        deliverLoaded();
    }

    private void deliverLoaded() {
        mainHandler.post(() -> {
            OnMapLoadedCallback callback = onMapLoadedCallback;
            onMapLoadedCallback = null;
            if (callback != null) callback.onMapLoaded();
        });
    }

    void onLongPress(float x, float y) {
        if (onMapLongClickListener != null) {
            onMapLongClickListener.onMapLongClick(
                    getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    void draw(Canvas canvas) {
        markers.removeIf(Marker::isRemoved);
        polylines.removeIf(Polyline::isRemoved);
        canvas.drawColor(backgroundColor());
        Projection projection = getProjection();
        if (mapType != MAP_TYPE_NONE) drawGraticule(canvas, projection);
        for (Polyline polyline : polylines) polyline.draw(canvas, projection);
        for (Marker marker : markers) marker.draw(canvas, projection);
    }

    private int backgroundColor() {
        switch (mapType) {
            case MAP_TYPE_NONE: return Color.rgb(240, 240, 240);
            case MAP_TYPE_SATELLITE:
            case MAP_TYPE_HYBRID: return Color.rgb(46, 64, 58);
            case MAP_TYPE_TERRAIN: return Color.rgb(222, 230, 200);
            default: return styleBackground != null ? styleBackground : Color.rgb(236, 232, 222);
        }
    }

    private void drawGraticule(Canvas canvas, Projection projection) {
        Paint paint = new Paint();
        paint.setColor(mapType == MAP_TYPE_SATELLITE || mapType == MAP_TYPE_HYBRID
                ? Color.rgb(90, 110, 100)
                : mapType == MAP_TYPE_NORMAL && styleLines != null ? styleLines : Color.rgb(200, 196, 186));
        paint.setStrokeWidth(1f);
        for (int lng = -180; lng < 180; lng += 10) {
            Point top = projection.toScreenLocation(new LatLng(80, lng));
            Point bottom = projection.toScreenLocation(new LatLng(-80, lng));
            canvas.drawLine(top.x, top.y, bottom.x, bottom.y, paint);
        }
        for (int lat = -80; lat <= 80; lat += 10) {
            float y = projection.toScreenLocation(new LatLng(lat, camera.target.longitude)).y;
            canvas.drawLine(0, y, width(), y, paint);
        }
    }

    private void redraw() {
        if (view != null) view.invalidate();
    }

    private int width() { return view != null ? view.getWidth() : 0; }

    private int height() { return view != null ? view.getHeight() : 0; }

    private float density() {
        return view != null ? view.getResources().getDisplayMetrics().density : 1f;
    }
}
