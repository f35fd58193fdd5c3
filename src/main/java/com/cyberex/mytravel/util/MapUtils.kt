/*
 * Map helpers for the trip preview: marker bitmaps with an optional badge, camera bounds over part
 * of a trip interval, re-centred bounds, tilt by zoom, screen-space bearings and unit conversions.
 */
package com.cyberex.mytravel.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.trip.preview.TripInterval
import com.cyberex.mytravel.ui.preview.AnimationParams
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import helpers.distanceBetween

object MapUtils {

    /**
     * Draws onto a copy, leaving the input bitmap untouched: a white 12px ring, then a blue filled
     * 11px circle, both centred 14px in from the top-right corner.
     */
    private fun decorateMarkerBitmap(bitmap: Bitmap): Bitmap {
        val paint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = 4.0f
        }
        // Without a config no same-format copy can be created, so the bitmap is returned with no
        // badge.
        if (bitmap.config == null) {
            return bitmap
        }
        val bitmap2 =
            Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config!!)
        val canvas = Canvas(bitmap2)
        canvas.drawBitmap(bitmap, Matrix(), null)
        canvas.drawCircle(
            (bitmap.width - 14).toFloat(),
            14.0f,
            12.0f,
            paint
        )
        paint.color = Color.BLUE
        paint.style = Paint.Style.FILL
        canvas.drawCircle(
            (bitmap.width - 14).toFloat(),
            14.0f,
            11.0f,
            paint
        )
        return bitmap2
    }

    fun getMarkerDescriptor(context: Context, id: Int, withBadge: Boolean): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(context, id)
        val bitmap = drawable?.toBitmap()
        return if (bitmap != null) {
            BitmapDescriptorFactory.fromBitmap(if (withBadge) decorateMarkerBitmap(bitmap) else bitmap)
        } else {
            // A missing drawable falls back to the default map pin.
            BitmapDescriptorFactory.defaultMarker()
        }
    }

    /**
     * Includes points in order until the share of the interval's distance covered so far, times i,
     * passes AnimationParams.initDuration. Include runs before the check, so the crossing point is
     * kept. For example, with i=10 and 500 of 1000 units covered, the tested value is 5.
     */
    fun getBoundsForDistance(interval: TripInterval, i: Int): LatLngBounds {
        val builder = LatLngBounds.Builder()
        var totalDist = 0.0f
        for (i2 in 0 until interval.points.size) {
            if (i2 != 0) {
                totalDist += distanceBetween(
                    interval.points[i2],
                    interval.points[i2 - 1]
                )
            }
            builder.include(interval.points[i2])
            if (totalDist / interval.distance * i.toFloat() > AnimationParams.initDuration) {
                break
            }
        }
        return builder.build()
    }

    /**
     * Moves the bounds so their centre sits on target. A centre of (10,20) and a target of (12,21)
     * give offsets of (-2,-1), so both corners move by +2 latitude and +1 longitude.
     */
    fun getShiftedBounds(
        interval: TripInterval,
        i: Int,
        target: LatLng
    ): LatLngBounds {
        val boundsForDistance = getBoundsForDistance(interval, i)
        val latitude = boundsForDistance.center.latitude - target.latitude
        val longitude = boundsForDistance.center.longitude - target.longitude
        val newBoundsNorthEast = LatLng(
            boundsForDistance.northeast.latitude - latitude,
            boundsForDistance.northeast.longitude - longitude
        )
        val newBoundsSouthWest = LatLng(
            boundsForDistance.southwest.latitude - latitude,
            boundsForDistance.southwest.longitude - longitude
        )
        val builder = LatLngBounds.Builder()
        builder.include(newBoundsNorthEast)
        builder.include(newBoundsSouthWest)
        return builder.build()
    }

    /**
     * Tilt is piecewise linear in zoom: 30 up to zoom 10, then rising to 45 at zoom 14 and 67.5 at
     * 15.5, then 67.5 above that. Zoom 12 gives 37.5.
     */
    fun getTiltForZoom(f: Float): Float {
        return if (f > 15.5f) {
            67.5f
        } else if (f >= 14.0f) {
            ((f - 14.0f) / 1.5f) * 22.5f + 45.0f
        } else if (f >= 10.0f) {
            ((f - 10.0f) / 4.0f) * 15.0f + 30.0f
        } else {
            30.0f
        }
    }

    /**
     * Takes the acute angle from the absolute deltas, then places it by quadrant (screen y grows
     * downward) and mirrors it through 360. From (0,0) to (10,10) the angle is 45, branch 315,
     * result 45. To (10,-10) the branch gives 225, result 135.
     */
    fun getBearingDegrees(start: Point, end: Point): Float {
        val dx =
            Math.abs(start.x - end.x).toDouble()
        val dy =
            Math.abs(start.y - end.y).toDouble()
        val angle = Math.toDegrees(Math.atan(dy / dx))

        var bearing = -1.0f
        val x0 = start.x
        val x1 = end.x
        val y0 = start.y
        val y1 = end.y

        when {
            x0 < x1 && y0 < y1 ->
                bearing = (angle + 270).toFloat()
            x0 >= x1 && y0 < y1 ->
                bearing = (90 - angle).toFloat()
            x0 >= x1 && y0 >= y1 ->
                bearing = (angle + 90).toFloat()
            x0 < x1 && y0 >= y1 ->
                bearing = (90 - angle + 180).toFloat()
        }
        return Math.abs(360 - bearing)
    }

    fun kilometersToMiles(f: Float): Float {
        // 1.60934 kilometres make one mile.
        return f / 1.60934f
    }

    fun milesToFeet(f: Float): Float {
        // 5280 feet make one mile.
        return f * 5280.0f
    }
}
