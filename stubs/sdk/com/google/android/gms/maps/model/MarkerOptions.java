// Stand-in for the Google Maps SDK's MarkerOptions: what GoogleMap.addMarker builds a marker from.
package com.google.android.gms.maps.model;

/**
 * Unlike the SDK's MarkerOptions, this stub has no anchor, snippet, alpha or rotation setters and
 * is not Parcelable.
 */
public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private boolean draggable;
    private String title;

    public MarkerOptions position(LatLng latlng) {
        if (latlng == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        position = latlng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor iconDescriptor) {
        icon = iconDescriptor;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() { return position; }

    public BitmapDescriptor getIcon() { return icon; }

    public boolean isDraggable() { return draggable; }

    public String getTitle() { return title; }
}
