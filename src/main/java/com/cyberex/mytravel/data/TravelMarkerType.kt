/*
 * Marker categories, where preview has ordinal 0 and end is last.
 */
package com.cyberex.mytravel.data

enum class TravelMarkerType {
    preview, default, car, airplane, ship, bus, minivan, train, premium, bike, moto, food, run, walk, animal, end
}
