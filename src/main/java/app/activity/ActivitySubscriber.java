/*
 * Contract for objects that can be subscribed to and unsubscribed from an Android activity.
 */
package app.activity;

import android.app.Activity;

public interface ActivitySubscriber {
    void subscribe(Activity activity);

    void unsubscribe(Activity activity);
}
