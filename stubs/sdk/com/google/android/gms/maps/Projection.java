// Stand-in for the Google Maps SDK's Projection: Web Mercator between LatLng and the map view's
// pixels, for the camera at the time the projection was taken (tilt and bearing are not drawn).
// The world is 256 dp wide at zoom 0 and doubles with each zoom level; the camera target sits at
// the view's centre.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    static final double MAX_LATITUDE = 85.05112878;

    private final int width;
    private final int height;
    private final double worldSize;
    private final double centerX;
    private final double centerY;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.width = width;
        this.height = height;
        worldSize = worldSize(camera.zoom, density);
        centerX = x(camera.target, worldSize);
        centerY = y(camera.target, worldSize);
    }

    public Point toScreenLocation(LatLng location) {
        double dx = x(location, worldSize) - centerX;
        // The nearer copy of the wrapped world.
        if (dx > worldSize / 2) dx -= worldSize; else if (dx < -worldSize / 2) dx += worldSize;
        double dy = y(location, worldSize) - centerY;
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double wx = centerX + point.x - width / 2.0;
        double wy = centerY + point.y - height / 2.0;
        return fromWorld(wx, wy, worldSize);
    }

    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2, zoom);
    }

    static double x(LatLng location, double worldSize) {
        return (location.longitude + 180.0) / 360.0 * worldSize;
    }

    static double y(LatLng location, double worldSize) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, location.latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    static LatLng fromWorld(double wx, double wy, double worldSize) {
        double lng = wx / worldSize * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize))));
        return new LatLng(lat, lng);
    }
}
