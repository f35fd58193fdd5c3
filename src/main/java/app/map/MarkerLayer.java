package app.map;

import com.google.android.gms.maps.GoogleMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import mapcollections.MarkerIconProvider;
import mapcollections.MarkerPosition;
import mapcollections.MarkerRenderer;
import mapcollections.MarkerStyle;
import mapdata.MapMarker;
import mapdata.MarkerLayerBase;

/**
 * Keeps one map object per marker in getMarkerObjects() and observes markers only while the layer
 * is on the map.
 */
public class MarkerLayer extends MarkerLayerBase implements Observer {
    /**
     * A null entry for a marker means it is not drawn, which is exactly what update() tests as
     * "not visible".
     */
    public static final Object EMPTY_MARKER = null;

    public MarkerLayer(GoogleMap map, HashMap markers,
                       MarkerStyle clusterStyle, MarkerPosition position,
                       MarkerRenderer renderer, MarkerIconProvider iconProvider) {
        super(map, markers, clusterStyle, position, renderer, iconProvider);
    }

    public void attachAll() {
        if (!super.isLayerOnMap()) {
            // Set before the loop so each attachMarker call below sees the layer as on the map and
            // registers this observer.
            setLayerOnMap(true);
            Iterator it = super.getMarkers().iterator();
            while (it.hasNext()) {
                attachMarker((ObservableMarker)(MapMarker)it.next());
            }
        }
    }

    public void attachMarker(final ObservableMarker marker) {
        super.addMarker(marker);
        if (isLayerOnMap()) {
            marker.addObserver(this);
        }
    }

    public void detachAll() {
        // Detaching a layer that is not on the map does nothing, so repeated calls are harmless.
        if (!super.isLayerOnMap()) {
            return;
        }
        for (MapMarker marker : (Set<MapMarker>) super.getMarkers()) {
            Object gMarker = super.getMarkerObjects().get(marker);
            removeFromMap(gMarker);
            marker.deleteObserver(this);
        }
        setLayerOnMap(false);
    }

    public final void showMarker(final ObservableMarker marker) {
        updateMarker(marker, getMap());
    }

    @Override
    public void update(final Observable observable, final Object arg) {
        if (observable instanceof ObservableMarker) {
            final ObservableMarker eventMarker = (ObservableMarker)observable;
            // Visibility comes only from whether a non-null map object is stored for the marker.
            final boolean wasVisible = (super.getMarkerObjects().get(eventMarker) != null);
            final boolean hasPosition = eventMarker.hasGeometry();
            if (wasVisible && hasPosition) {
                showMarker(eventMarker);
            }
            else if (wasVisible && !hasPosition) {
                Object lastMarker = super.getMarkerObjects().get(eventMarker);
                removeFromMap(lastMarker);
                putMarkerObject(eventMarker, MarkerLayer.EMPTY_MARKER);
            }
            else if (!wasVisible && hasPosition) {
                attachMarker(eventMarker);
            }
        }
    }

    /**
     * The old map object is always removed and EMPTY_MARKER stored first; with a null map or no
     * geometry the marker stays hidden.
     */
    public final void updateMarker(final ObservableMarker markerToUpdate, final GoogleMap mapToUpdate) {
        Object lastMarker = super.getMarkerObjects().get(markerToUpdate);
        removeFromMap(lastMarker);
        putMarkerObject(markerToUpdate, MarkerLayer.EMPTY_MARKER);
        if (mapToUpdate == null) {
            return;
        }
        if (markerToUpdate.hasGeometry()) {
            lastMarker = addToMap(markerToUpdate, markerToUpdate.getGeometry());
            putMarkerObject(markerToUpdate, lastMarker);
        }
    }
}
