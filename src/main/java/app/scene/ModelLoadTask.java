/*
 * Runs one model parse on an AsyncTask worker while a non-cancelable progress dialog covers the
 * owning activity. Executing the task shows the dialog on the UI thread. The worker then calls the
 * subclass's parseObjects between the listener's onStart and onLoaded. The result comes back to
 * the UI thread, where the dialog is dismissed. The task also implements LoadListener and forwards
 * each callback to the listener it was given.
 */
package app.scene;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.URI;
import java.util.List;

import org.andresoviedo.android_3d_model_engine.model.Object3DData;

public abstract class ModelLoadTask extends AsyncTask
    implements LoadListener {
    public final ProgressDialog dialog;

    public final URI uri;
    public final LoadListener listener;

    public ModelLoadTask(final Activity activity,
                         final URI uri,
                         final LoadListener listener) {
        super();
        this.uri = uri;
        dialog = new ProgressDialog(activity);
        dialog.setOwnerActivity(activity);
        this.listener = listener;
    }

    @Override
    public void onError(final Exception ex) {
        listener.onError(ex);
    }

    @Override
    public void onLoaded() {
        listener.onLoaded();
    }

    @Override
    public void onObjectLoaded(final Object3DData obj) {
        listener.onObjectLoaded(obj);
    }

    @Override
    public void onProgress(final String note) {
        // publishProgress gets the String array as its whole varargs array, so onProgressUpdate
        // can cast it back to String[].
        publishProgress(new String[]{note});
        listener.onProgress(note);
    }

    @Override
    public void onStart() {
        listener.onStart();
    }

    public abstract List parseObjects()
        throws IOException;

    @Override
    public Object doInBackground(final Object[] params) {
        // The cast needs a Void array, which SceneLoader supplies with execute(new Void[0]).
        return loadData((Void[]) params);
    }

    public List loadData(final Void... params) {
        try {
            // The listener is called here on the worker thread, not the UI thread. An exception
            // from onStart, parseObjects or onLoaded goes to onError, and the task yields null.
            listener.onStart();
            final List list = parseObjects();
            listener.onLoaded();
            return list;
        } catch (final Exception ex) {
            listener.onError(ex);
            return null;
        }

    }

    @Override
    public void onPostExecute(final Object result)
    {
        finishLoading((List) result);
    }

    public void finishLoading(final List result)
    {
        super.onPostExecute(result);
        final Activity owner = dialog.getOwnerActivity();
        // Dismissal is skipped when the dialog never got a window, is no longer showing, or its
        // owner activity is finishing.
        if ((dialog.getWindow() == null) || (!dialog.isShowing()) || (owner.isFinishing())) {
            return;
        }
        dialog.dismiss();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onProgressUpdate(final Object[] progress) {
        reportProgress((String[]) progress);
    }

    public void reportProgress(final String... progress) {
        super.onProgressUpdate(progress);
    }

}
