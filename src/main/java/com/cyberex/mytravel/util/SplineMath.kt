/*
 * Kotlin wrapper over native spline routines from "native-lib". Coordinate lists are flattened
 * into [lat0, lng0, lat1, lng1, ...] double arrays, and the returned double arrays are rebuilt
 * into LatLng values. The length, distance and position calls pass only a count or distances and
 * no coordinates.
 */
package com.cyberex.mytravel.util

import com.google.android.gms.maps.model.LatLng

class SplineMath {

    fun getSplineLength(pointCount: Int): Float {
        return SplineLengthJNI(pointCount)
    }

    fun getPointsByDist(fromDist: Float, toDist: Float): Pair<LatLng, LatLng> {
        val ds = SplinePointsByDistJNI(fromDist, toDist)
        // The first two doubles form the start point and the next two the end point.
        return Pair(LatLng(ds[0], ds[1]), LatLng(ds[2], ds[3]))
    }

    fun getPolyLocationBySpline(latLngList: List<LatLng>): List<LatLng> {
        val coordinates = ArrayList<Double>()
        for (latLng in latLngList) {
            coordinates.add(latLng.latitude)
            coordinates.add(latLng.longitude)
        }
        val ds = SplinePointsInterpilationJNI(coordinates.toDoubleArray())
        val result = ArrayList<LatLng>()
        // The native result is a flat array of latitude/longitude pairs
        for (i in 0..ds.size - 1 step 2) {
            result.add(LatLng(ds[i], ds[i + 1]))
        }
        return result
    }

    fun getSpinePosByLength(length: Int, dist: Float): LatLng {
        val ds = SplinePosByLengthJNI(length, dist)
        return LatLng(ds[0], ds[1])
    }

    fun getPointIndexBySpline(point: LatLng, markersPos: List<LatLng>): Int {
        val coordinates = ArrayList<Double>()
        for (latLng in markersPos) {
            coordinates.add(latLng.latitude)
            coordinates.add(latLng.longitude)
        }
        // The query point goes last, after all marker pairs, so the native side receives it as the
        // final pair of the array.
        coordinates.add(point.latitude)
        coordinates.add(point.longitude)
        return SplineNearestPointOfMarkerJNI(coordinates.toDoubleArray())
    }

    private external fun SplinePointsInterpilationJNI(splinePoints: DoubleArray): DoubleArray
    private external fun SplinePointsByDistJNI(pDist0: Float, pDist1: Float): DoubleArray
    private external fun SplinePosByLengthJNI(SplinePoints_length: Int, pDist: Float): DoubleArray
    private external fun SplineLengthJNI(SplinePoints_length: Int): Float
    private external fun SplineNearestPointOfMarkerJNI(PointsInSpline: DoubleArray): Int


    companion object {
        /**
         * Runs as the class is initialized, so the library is loaded before any instance can make
         * a native call.
         */
        init {
            System.loadLibrary("native-lib")
        }
    }
}
