package com.cyberex.mytravel.data

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

/**
 * Parcelable copy of a TravelMarker that keeps the position but not the Marker.
 */
@Parcelize
data class TravelPointWrapper(
    val point: LatLng,
    val type: TravelMarkerType,
    val id: TravelMarkerID,
    val title: String?,
    val imageUri: String?,
    val annotationText: String
) : Parcelable {
    companion object {
        /**
         * Reads one wrapper written by writeToParcel; Route and PolylinePointsWrapper read their
         * point lists with it.
         */
        fun createFromParcel(parcel: Parcel): TravelPointWrapper =
            parcelableCreator<TravelPointWrapper>().createFromParcel(parcel)
    }
}
