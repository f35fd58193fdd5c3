package com.cyberex.mytravel.ui.map

import com.cyberex.mytravel.SharedPreferencesManager

/**
 * Set when the map is left for the location features screen (or a marker change comes back from
 * it), so the next map load keeps the camera where it was instead of fitting the whole route.
 * onMapLoaded reads it once and clears it. Kept in the preferences file like the other map state.
 */
var SharedPreferencesManager.isKeepCameraPosition: Boolean
    get() = readObject("KEEP_CAMERA_POSITION_PREF", Boolean::class.javaObjectType) as Boolean? ?: false
    set(value) = putObjectForType("KEEP_CAMERA_POSITION_PREF", value, Boolean::class.javaObjectType)
