// Stand-in for the 3D model engine's object factory (android-3D-model-engine, not served).
package objects;

import org.andresoviedo.android_3d_model_engine.model.Object3DData;

public final class ModelFactory {
    private ModelFactory() {
    }

    /** A white point object at the given position. */
    public static Object3DData createPoint(float[] position) {
        return new Object3DData("point", null, null, new float[]{0f, 0f, 0f}, new float[]{1f, 1f, 1f, 1f})
                .e0(position);
    }
}
