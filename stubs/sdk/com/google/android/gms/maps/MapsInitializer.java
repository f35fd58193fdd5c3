// Stand-in for the Google Maps SDK's MapsInitializer: the stand-in map needs no set-up, so
// initializing always succeeds (ConnectionResult.SUCCESS).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return 0;
    }
}
