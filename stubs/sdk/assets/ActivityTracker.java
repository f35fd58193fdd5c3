// Stand-in for the 3D model engine's activity tracker (android-3D-model-engine, not served): keeps,
// per thread, the activity whose assets the android:// URLs of AssetUrlStreamHandlerFactory open.
package assets;

import android.app.Activity;

public final class ActivityTracker {
    public interface Listener {
        void onActivityChanged(Activity activity);
    }

    private static final ThreadLocal<Activity> current = new ThreadLocal<>();
    private static volatile Listener listener;

    private ActivityTracker() {
    }

    /** Forgets the calling thread's activity. */
    public static void init() {
        current.remove();
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    /** Makes the activity the calling thread's current one; null clears it. */
    public static void attach(Activity activity) {
        current.set(activity);
        Listener l = listener;
        if (l != null) l.onActivityChanged(activity);
    }

    public static Activity current() {
        return current.get();
    }
}
