// Stand-in for the Google Maps SDK's Marker: a point on the stand-in map with an icon, a title and
// an anchor; changes redraw the map, remove() takes it off.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.google.android.gms.maps.Projection;

public final class Marker {
    private final Runnable onChange;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private boolean removed;

    /** Stand-in plumbing: made by GoogleMap.addMarker; onChange redraws the map. */
    public Marker(MarkerOptions options, Runnable onChange) {
        this.onChange = onChange;
        position = options.getPosition();
        icon = options.getIcon();
        title = options.getTitle();
    }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng latlng) {
        if (latlng == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        position = latlng;
        onChange.run();
    }

    public String getTitle() { return title; }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(BitmapDescriptor iconDescriptor) {
        icon = iconDescriptor;
        onChange.run();
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        onChange.run();
    }

    public void remove() {
        removed = true;
        onChange.run();
    }

    /** Stand-in plumbing: true once remove() was called. */
    public boolean isRemoved() { return removed; }

    /** Stand-in plumbing: draws the icon with its anchor on the marker's projected point. */
    public void draw(Canvas canvas, Projection projection) {
        Bitmap bitmap = (icon != null ? icon : BitmapDescriptorFactory.defaultMarker()).bitmap;
        Point p = projection.toScreenLocation(position);
        canvas.drawBitmap(bitmap, p.x - anchorU * bitmap.getWidth(), p.y - anchorV * bitmap.getHeight(), null);
    }
}
