// Stand-in for the 3D model engine's CollisionEvent (android-3D-model-engine, not served): a touch
// that hit an object.
package org.andresoviedo.android_3d_model_engine.collision;

import java.util.EventObject;

import org.andresoviedo.android_3d_model_engine.model.Object3DData;

public class CollisionEvent extends EventObject {
    private final Object3DData object;
    private final Object3DData point;

    public CollisionEvent(Object source, Object3DData object, Object3DData point) {
        super(source);
        this.object = object;
        this.point = point;
    }

    /** The object that was hit. */
    public Object3DData a() {
        return object;
    }

    /** A point object at the hit, or null. */
    public Object3DData b() {
        return point;
    }
}
