/*
 * Makes a list of travel points Parcelable. The count is written first, then each point, and
 * CREATOR reads the count and then that many points back in the same order.
 */
package com.cyberex.mytravel.domain.models

import android.os.Parcel
import android.os.Parcelable
import com.cyberex.mytravel.data.TravelPointWrapper

data class PolylinePointsWrapper(val points: List<TravelPointWrapper>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The size prefix is the only way createFromParcel knows how many points follow; with
            // three points, it writes 3 and then three point records.
            writeInt(points.size)
            points.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    @Suppress("unused")
    companion object CREATOR : Parcelable.Creator<PolylinePointsWrapper> {
        override fun createFromParcel(parcel: Parcel): PolylinePointsWrapper = with(parcel) {
            val size = readInt()

            // Presized to the count that was read, then filled by delegating each entry to
            // TravelPointWrapper's own creator.
            val points = ArrayList<TravelPointWrapper>(size).apply {
                repeat(size) {
                    add(TravelPointWrapper.createFromParcel(parcel))
                }
            }
            PolylinePointsWrapper(points)
        }

        override fun newArray(size: Int): Array<PolylinePointsWrapper?> = arrayOfNulls(size)
    }
}
