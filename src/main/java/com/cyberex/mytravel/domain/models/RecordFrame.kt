/*
 * Parcelable frame holding two optional image paths, a progress value and a float rectangle given
 * by x, y, width and height. Each field is written and read one by one in a fixed order.
 */
package com.cyberex.mytravel.domain.models

import android.os.Parcel
import android.os.Parcelable

data class RecordFrame(
    val imagePath: String?,
    val modelImagePath: String?,
    val progress: Int,
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in the order the constructor declares them, and createFromParcel must
     * read them in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // writeString accepts null and readString returns it, so the nullable paths round-trip
            // unchanged.
            writeString(imagePath)
            writeString(modelImagePath)
            writeInt(progress)
            writeFloat(x)
            writeFloat(y)
            writeFloat(width)
            writeFloat(height)
        }
    }

    @Suppress("unused")
    companion object CREATOR : Parcelable.Creator<RecordFrame> {
        /**
         * The parcel holds no field tags, so swapping two of the float reads would silently
         * exchange those values without any error.
         */
        override fun createFromParcel(parcel: Parcel): RecordFrame = with(parcel) {
            RecordFrame(
                imagePath = readString(),
                modelImagePath = readString(),
                progress = readInt(),
                x = readFloat(),
                y = readFloat(),
                width = readFloat(),
                height = readFloat()
            )
        }

        override fun newArray(size: Int): Array<RecordFrame?> = arrayOfNulls(size)
    }
}
