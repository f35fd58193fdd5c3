/*
 * Tells the view whether the whole batch of requested models became ready or failed.
 */
package app.scene;

public interface ViewCallback {
    void onModelFailed();

    void onModelReady();
}
