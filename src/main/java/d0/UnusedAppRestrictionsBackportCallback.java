package d0;

import androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback;

/**
 * Helper class to hold a backport callback instance.
 */
public class UnusedAppRestrictionsBackportCallback {
    /**
     * The field is public and not final, so holders can replace or clear the callback after
     * construction.
     */
    public IUnusedAppRestrictionsBackportCallback callback;

    public UnusedAppRestrictionsBackportCallback(IUnusedAppRestrictionsBackportCallback callback) {
        this.callback = callback;
    }
}
