/*
 * Checks which marker ids are free or premium, and the label an interval gets from its marker id.
 */
package com.cyberex.mytravel.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TravelMarkerTest {

    @Test
    fun onlyTheFreeModelsAreOpenToEveryUser() {
        assertFalse(TravelMarker.isCustomIcon(TravelMarkerID.default))
        assertFalse(TravelMarker.isPremium(TravelMarkerID.car23taxi))
        assertTrue(TravelMarker.isCustomIcon(TravelMarkerID.plane3dFighter))
        assertTrue(TravelMarker.isPremium(TravelMarkerID.woman7))
    }

    @Test
    fun intervalLabelIsTheModelName() {
        // The default id is labelled with the name of a car model.
        assertEquals("Car 1A", TravelMarker.labelFor(TravelMarkerID.default))
    }
}
