// Stand-in for the 3D model engine's object renderer (android-3D-model-engine, not served): refreshes
// the objects it is given and collects them for the view's next frame.
package rendering;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.andresoviedo.android_3d_model_engine.model.Object3DData;

public class ModelRenderer2 {
    private final Set<Object3DData> frame = new LinkedHashSet<>();
    private float scale = 1f;

    /** collidable is not used by this stand-in. */
    public synchronized void render(Object3DData data, boolean collidable) {
        if (data.Q()) data.M();
        frame.add(data);
    }

    public void setScale(Float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    /** The objects rendered since the last call, in order. */
    public synchronized List<Object3DData> takeFrame() {
        List<Object3DData> objects = new ArrayList<>(frame);
        frame.clear();
        return objects;
    }
}
