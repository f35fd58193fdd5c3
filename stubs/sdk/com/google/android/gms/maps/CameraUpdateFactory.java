// Stand-in for the Google Maps SDK's CameraUpdateFactory: the camera moves the map screen makes.
// newLatLngBounds fits the bounds (with padding on each side) in the view at the greatest zoom
// that shows them whole, centred, with tilt and bearing 0.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Every factory method here can be called at any time, but in the Maps SDK these calls fail until
 * the map or MapsInitializer has initialised the factory.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate((current, width, height, density) -> cameraPosition);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(latLng, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(current.target, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height, density) -> {
            if (width == 0 || height == 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. "
                        + "Most likely, layout has not yet occured for the map view.");
            }
            double world = Projection.worldSize(0f, density);
            double west = Projection.x(bounds.southwest, world);
            double east = Projection.x(bounds.northeast, world);
            if (east < west) east += world;
            double north = Projection.y(bounds.northeast, world);
            double south = Projection.y(bounds.southwest, world);
            double scale = Math.min(Math.max(1, width - 2 * padding) / (east - west),
                    Math.max(1, height - 2 * padding) / (south - north));
            float zoom = (float) (Math.log(scale) / Math.log(2));
            LatLng center = Projection.fromWorld((west + east) / 2, (north + south) / 2, world);
            return new CameraPosition(center, zoom, 0f, 0f);
        });
    }
}
