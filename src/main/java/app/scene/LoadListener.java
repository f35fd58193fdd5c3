/*
 * Callbacks that a model load reports through: its start, progress messages, each parsed object,
 * completion, or the exception that ended it.
 */
package app.scene;

import org.andresoviedo.android_3d_model_engine.model.Object3DData;

public interface LoadListener
{

    public abstract void onError(Exception exception);

    public abstract void onLoaded();

    public abstract void onObjectLoaded(Object3DData data);

    public abstract void onProgress(String message);

    public abstract void onStart();
}
