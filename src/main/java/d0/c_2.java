package d0;

import androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback;

/**
 * Helper class to hold a backport callback instance.
 */
public class c_2 {
    /**
     * The field is public and not final, so holders can replace or clear the callback after
     * construction.
     */
    public IUnusedAppRestrictionsBackportCallback a;

    public c_2(IUnusedAppRestrictionsBackportCallback callback) {
        this.a = callback;
    }
}
