// Stand-in for the 3D model engine's camera controller (android-3D-model-engine, not served): turns
// touch drags into camera orbits.
package camera;

import java.util.EventObject;

import events.CollisionListener;
import touch.TouchController;

public class CameraController implements CollisionListener {
    private final CameraControl camera;

    public CameraController(CameraControl camera) {
        this.camera = camera;
    }

    @Override
    public boolean onEvent(EventObject event) {
        if (!(event instanceof TouchController.TouchEvent)) return false;
        TouchController.TouchEvent touch = (TouchController.TouchEvent) event;
        if (touch.type != TouchController.TouchEvent.Type.MOVE) return false;
        // A drag across the whole longer side of the view turns the camera once around.
        camera.rotate((float) (touch.dx * Math.PI * 2), (float) (touch.dy * Math.PI * 2));
        return true;
    }
}
