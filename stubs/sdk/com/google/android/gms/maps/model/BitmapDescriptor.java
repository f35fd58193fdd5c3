// Stand-in for the Google Maps SDK's BitmapDescriptor (play-services-maps is not on the class path:
// without Google Play services its map never arrives): the image a marker is drawn with.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
