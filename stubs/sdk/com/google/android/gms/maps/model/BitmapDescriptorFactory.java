// Stand-in for the Google Maps SDK's BitmapDescriptorFactory: wraps a bitmap, or draws the plain
// default pin (a red drop with a dark dot) for markers without an icon of their own.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class BitmapDescriptorFactory {
    private static BitmapDescriptor defaultMarker;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }

    public static synchronized BitmapDescriptor defaultMarker() {
        if (defaultMarker == null) {
            Bitmap pin = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(pin);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.rgb(234, 67, 53));
            canvas.drawCircle(20f, 20f, 18f, paint);
            Path tip = new Path();
            tip.moveTo(4f, 28f);
            tip.lineTo(20f, 60f);
            tip.lineTo(36f, 28f);
            tip.close();
            canvas.drawPath(tip, paint);
            paint.setColor(Color.rgb(120, 20, 15));
            canvas.drawCircle(20f, 20f, 6f, paint);
            defaultMarker = new BitmapDescriptor(pin);
        }
        return defaultMarker;
    }
}
