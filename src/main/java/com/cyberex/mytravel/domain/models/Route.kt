/*
 * Parcelable route holding a timestamp, an optional image URI string and an ordered list of travel
 * points. The points are written as a count followed by each point's own parcel form.
 */
package com.cyberex.mytravel.domain.models

import android.os.Parcel
import android.os.Parcelable
import com.cyberex.mytravel.data.TravelPointWrapper

data class Route(
    val date: Long,
    val imageUriString: String?,
    val routeList: List<TravelPointWrapper>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Write order is date, URI, point count, then the points, and createFromParcel reads
            // them back in exactly that order.
            writeLong(date)
            writeString(imageUriString)
            writeInt(routeList.size)
            routeList.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    @Suppress("unused")
    companion object CREATOR : Parcelable.Creator<Route> {
        override fun createFromParcel(parcel: Parcel): Route = with(parcel) {
            val date = readLong()
            val imageUri = readString()
            // This count drives the read loop; for a route of 4 points, the parcel holds 4, and
            // the loop calls TravelPointWrapper.createFromParcel four times.
            val routeListSize = readInt()

            val routeList = ArrayList<TravelPointWrapper>(routeListSize).apply {
                repeat(routeListSize) {
                    add(TravelPointWrapper.createFromParcel(parcel))
                }
            }

            Route(date, imageUri, routeList)
        }

        override fun newArray(size: Int): Array<Route?> = arrayOfNulls(size)
    }
}
