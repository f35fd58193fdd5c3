// Stand-in for the 3D model engine's event listener (android-3D-model-engine, not served): the one
// listener type of the engine stand-in. Touch, view, camera and collision events all reach it.
package events;

import java.util.EventObject;

public interface CollisionListener {
    /** Returns whether the event was handled. */
    boolean onEvent(EventObject event);
}
