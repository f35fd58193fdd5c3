/*
 * Reads the raw county_data JSON once, when the object is built, and turns each entry that has
 * points into a FlagsHelper.CountyPolygon with LatLng corners and outline, collected in shots.
 * Parse and conversion errors are caught and logged, so shots can end up empty or partly filled.
 */
package com.cyberex.mytravel.ui.preview.flagsHelper

import android.content.Context
import android.util.Log
import com.cyberex.mytravel.R
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class FlagParser(context: Context) {
    val shots = ArrayList<FlagsHelper.CountyPolygon>()
    init {
        val inputStream = context.resources.openRawResource(R.raw.county_data)
        val gson = Gson()
        try {
            // ShotArrayType tells Gson the array element type, and the cast depends on it.
            val arr = gson.fromJson(inputStream.bufferedReader().use { it.readText() }, ShotArrayType().type) as Array<CountyShot>
            for (shot in arr) {
                if (shot.points == null) continue
                val points = ArrayList<LatLng>()
                for (point in shot.points) { // there is lng, lat
                    // Points are stored as lng, lat, so index 1 becomes latitude: [10.5, 47.2]
                    // gives LatLng(47.2, 10.5).
                    points.add(LatLng(point[1].toDouble(), point[0].toDouble()))
                }
                // The bounds get the same swap as the points.
                shots.add(
                    FlagsHelper.CountyPolygon(
                        LatLng(shot.min[1].toDouble(), shot.min[0].toDouble()),
                        LatLng(shot.max[1].toDouble(), shot.max[0].toDouble()),
                        shot.area,
                        shot.code,
                        points
                    )
                )
            }
        } catch (e: JsonSyntaxException) {
            Log.e("FlagParser_TAG", "FlagsHelper.FlagParser init\nJsonSyntaxException: $e")
        } catch (e: Exception) {
            Log.e("FlagParser_TAG", "FlagsHelper.FlagParser init\nException: ${e.stackTraceToString()}")
        }
    }

    /**
     * As a subclass, it keeps Array<CountyShot> visible to Gson at runtime.
     */
    class ShotArrayType: TypeToken<Array<CountyShot>>()
}
