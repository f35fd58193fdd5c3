// Stand-in for the 3D model engine's collision controller (android-3D-model-engine, not served):
// a click on the shown object is reported to the scene as a CollisionEvent.
package collision;

import java.util.EventObject;

import org.andresoviedo.android_3d_model_engine.collision.CollisionEvent;
import org.andresoviedo.android_3d_model_engine.model.Object3DData;
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;

import app.scene.SceneLoader;
import events.CollisionListener;
import objects.ModelFactory;
import touch.TouchController;

public class CollisionController implements CollisionListener {
    private final ModelSurfaceView view;
    private SceneLoader scene;

    public CollisionController(ModelSurfaceView view, SceneLoader scene) {
        this.view = view;
        this.scene = scene;
    }

    public void setScene(SceneLoader scene) {
        this.scene = scene;
    }

    @Override
    public boolean onEvent(EventObject event) {
        if (!(event instanceof TouchController.TouchEvent) || scene == null) return false;
        TouchController.TouchEvent touch = (TouchController.TouchEvent) event;
        if (touch.type != TouchController.TouchEvent.Type.CLICK) return false;
        Object3DData hit = view.getModelRenderer().objectAt(touch.x, touch.y);
        if (hit == null) return false;
        scene.onEvent(new CollisionEvent(this, hit, ModelFactory.createPoint(hit.getPosition().clone())));
        return true;
    }
}
