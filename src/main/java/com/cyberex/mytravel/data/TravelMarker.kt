/*
 * Wraps a Google Maps Marker together with the travel metadata it shows: a transport type, a model
 * id, a title, an image URI and annotation text. The companion object holds the lookup rules
 * between these values. Marker types map to pin drawables, picker drawables map to model ids, and
 * ids map back to a type, a premium flag and a display label. toTravelPointWrapper turns a marker
 * into a Parcelable value that keeps only its position, so the data can outlive the Marker.
 */
package com.cyberex.mytravel.data

import android.util.Log
import com.cyberex.mytravel.R
import com.cyberex.mytravel.ui.preview.TransportIconIdFactory
import com.google.android.gms.maps.model.Marker
import reporting.ErrorReporter

/**
 * Only marker is required; the other fields default to the default type and id, null title and
 * image, and empty annotation text. Data-class equality and copy include the Marker object itself,
 * not just its position.
 */
data class TravelMarker(
    val marker: Marker,
    val type: TravelMarkerType = TravelMarkerType.default,
    val id: TravelMarkerID = TravelMarkerID.default,
    val title: String? = null,
    val imageUri: String?  = null,
    val annotationText: String = ""
) {
    companion object {
        /**
         * The when has no else branch and is used as a value, so it must cover every
         * TravelMarkerType. Adding a new type will not compile until it gets a drawable here.
         */
        fun getMarkerDrawable(type: TravelMarkerType) = when (type) {
            // preview and default share one pin, so a preview marker looks the same as an untyped
            // one.
            TravelMarkerType.preview, TravelMarkerType.default -> R.drawable.ic_marker_default
            TravelMarkerType.car -> R.drawable.ic_marker_auto
            TravelMarkerType.airplane -> R.drawable.ic_marker_plane
            TravelMarkerType.ship -> R.drawable.ic_marker_ship
            TravelMarkerType.bus -> R.drawable.ic_marker_bus
            TravelMarkerType.minivan -> R.drawable.ic_marker_minivan
            TravelMarkerType.train -> R.drawable.ic_marker_train
            TravelMarkerType.premium -> R.drawable.ic_marker_premium
            TravelMarkerType.bike -> R.drawable.ic_marker_bike
            TravelMarkerType.moto -> R.drawable.ic_marker_moto
            TravelMarkerType.food -> R.drawable.ic_marker_food
            TravelMarkerType.run -> R.drawable.ic_marker_run
            TravelMarkerType.walk -> R.drawable.ic_marker_walk
            TravelMarkerType.animal -> R.drawable.ic_marker_animal
            // end is the only type drawn with a flag instead of an ic_marker_ pin.
            TravelMarkerType.end -> R.drawable.ic_flag
        }

        /**
         * Reverse lookup from a picker drawable resource to its model id. Any unlisted resource,
         * including 0, yields TravelMarkerID.default. For example, icon_car_23_taxi gives
         * car23taxi, which getTypeForId then maps to car. Each new picker icon needs a line here,
         * or it silently becomes default.
         */
        fun getIdFromDrawable(drawableId: Int) = when (drawableId) {
            R.drawable.icon_plane1_boeng -> TravelMarkerID.plane1Boeng
            R.drawable.icon_plane3_aeroplane -> TravelMarkerID.plane3Aeroplane
            R.drawable.icon_plane4_aircraft -> TravelMarkerID.plane4Aircraft
            R.drawable.icon_plane5_airship -> TravelMarkerID.plane5airship
            R.drawable.icon_plane6_balloon -> TravelMarkerID.plane6_balloon
            R.drawable.icon_plane7_aeroplane -> TravelMarkerID.plane7_aeroplane
            R.drawable.icon_plane8_sikorski -> TravelMarkerID.plane8_sikorski
            R.drawable.icon_plane9_sikorski -> TravelMarkerID.plane9Sikorski
            R.drawable.icon_ufo1 -> TravelMarkerID.ufo1
            R.drawable.icon_plane_boeng -> TravelMarkerID.planeBoeng
            R.drawable.icon_plane_fighter -> TravelMarkerID.plane3dFighter
            R.drawable.icon_car_10a_removebg -> TravelMarkerID.car3d10a
            R.drawable.icon_car_12b_removebg -> TravelMarkerID.car3d12b
            R.drawable.icon_car_14a_removebg -> TravelMarkerID.car3d14a
            R.drawable.icon_car_14b_removebg -> TravelMarkerID.car3d14b
            R.drawable.icon_car_15a_removebg -> TravelMarkerID.car3d15a
            R.drawable.icon_car_1a_removebg -> TravelMarkerID.car3d1a
            R.drawable.icon_car_1b_removebg -> TravelMarkerID.car3d1b
            R.drawable.icon_car_23_taxi -> TravelMarkerID.car23taxi
            R.drawable.icon_car_24_bus -> TravelMarkerID.car24bus
            R.drawable.icon_car_3a_removebg -> TravelMarkerID.car3d3a
            R.drawable.icon_car_4c_removebg -> TravelMarkerID.car3d4c
            R.drawable.icon_car_5a_removebg -> TravelMarkerID.car3d5a
            R.drawable.icon_car_5b_removebg -> TravelMarkerID.car3d5b
            R.drawable.icon_car_6a_removebg -> TravelMarkerID.car3d6a
            R.drawable.icon_car_6b_removebg -> TravelMarkerID.car3d6b
            R.drawable.icon_car_7a_removebg -> TravelMarkerID.car3d7a
            R.drawable.icon_car_7b_removebg -> TravelMarkerID.car3d7b
            R.drawable.icon_car_7c_removebg -> TravelMarkerID.car3d7c
            R.drawable.icon_car_8a_removebg -> TravelMarkerID.car3d8a
            R.drawable.icon_car_8b_removebg -> TravelMarkerID.car3d8b
            R.drawable.icon_car_8c_removebg -> TravelMarkerID.car3d8c
            R.drawable.icon_car_8d_removebg -> TravelMarkerID.car3d8d
            R.drawable.icon_car_8e_removebg -> TravelMarkerID.car3d8e
            // The cruise ship id carries a car3d prefix, but getTypeForId classifies it as ship.
            R.drawable.icon_cruize_ship1 -> TravelMarkerID.car3dCruizeShip1
            R.drawable.icon_train1_mctrainface -> TravelMarkerID.train1
            R.drawable.icon_train2_electric -> TravelMarkerID.train2
            R.drawable.icon_ship1_boat -> TravelMarkerID.ship1Boat
            R.drawable.icon_man_and_dog -> TravelMarkerID.manAndDog
            R.drawable.icon_man1 -> TravelMarkerID.man1
            R.drawable.icon_man2 -> TravelMarkerID.man2
            R.drawable.icon_man3 -> TravelMarkerID.man3
            R.drawable.icon_man4 -> TravelMarkerID.man4
            R.drawable.icon_man5 -> TravelMarkerID.man5
            R.drawable.icon_man6 -> TravelMarkerID.man6
            R.drawable.icon_man8 -> TravelMarkerID.man8
            R.drawable.icon_man9 -> TravelMarkerID.man9
            R.drawable.icon_man10 -> TravelMarkerID.man10
            R.drawable.icon_woman_1 -> TravelMarkerID.woman1
            R.drawable.icon_woman_2 -> TravelMarkerID.woman2
            R.drawable.icon_woman_3 -> TravelMarkerID.woman3
            R.drawable.icon_woman_4 -> TravelMarkerID.woman4
            R.drawable.icon_woman_5 -> TravelMarkerID.woman5
            R.drawable.icon_woman_6 -> TravelMarkerID.woman6
            R.drawable.icon_woman_7 -> TravelMarkerID.woman7
            R.drawable.icon_woman_8 -> TravelMarkerID.woman8
            R.drawable.icon_woman_9 -> TravelMarkerID.woman9
            R.drawable.icon_woman_10 -> TravelMarkerID.woman10
            R.drawable.icon_woman_11 -> TravelMarkerID.woman11
            R.drawable.icon_woman_12 -> TravelMarkerID.woman12
            R.drawable.icon_bike1_chopper -> TravelMarkerID.bike1Chopper
            else -> TravelMarkerID.default
        }

        /**
         * The name of the 3D model file shown for this id.
         */
        fun getModelFileName(id: TravelMarkerID) = TransportIconIdFactory.createModelInfo(id).modelFileName

        /**
         * Groups model ids into the marker type that picks the pin drawable. Unlike
         * getMarkerDrawable, this when has an else branch, so a newly added id still compiles. It
         * only shows up at runtime through the else branch.
         */
        fun getTypeForId(id: TravelMarkerID): TravelMarkerType {
            return when (id) {
                TravelMarkerID.default -> TravelMarkerType.default
                // These ids give car; car3d15a is not in this group and maps to bus below.
                TravelMarkerID.car3d1a,
                TravelMarkerID.car3d1b,
                TravelMarkerID.car3d3a,
                TravelMarkerID.car3d4c,
                TravelMarkerID.car3d5a,
                TravelMarkerID.car3d5b,
                TravelMarkerID.car3d6a,
                TravelMarkerID.car3d6b,
                TravelMarkerID.car3d7a,
                TravelMarkerID.car3d7b,
                TravelMarkerID.car3d7c,
                TravelMarkerID.car3d8a,
                TravelMarkerID.car3d8b,
                TravelMarkerID.car3d8c,
                TravelMarkerID.car3d8d,
                TravelMarkerID.car3d8e,
                TravelMarkerID.car23taxi,
                TravelMarkerID.car3d10a,
                TravelMarkerID.car3d12b,
                TravelMarkerID.car3d14a,
                TravelMarkerID.car3d14b-> TravelMarkerType.car

                // Every flying model counts as airplane here, including the airship, balloon,
                // helicopters and ufo1.
                TravelMarkerID.plane1Boeng,
                TravelMarkerID.plane3Aeroplane,
                TravelMarkerID.plane7_aeroplane,
                TravelMarkerID.plane4Aircraft,
                TravelMarkerID.plane5airship,
                TravelMarkerID.plane6_balloon,
                TravelMarkerID.plane8_sikorski,
                TravelMarkerID.plane9Sikorski,
                TravelMarkerID.ufo1,
                TravelMarkerID.plane3dFighter,
                TravelMarkerID.planeBoeng -> TravelMarkerType.airplane

                // car3dCruizeShip1 and ship1Boat both map to ship, so they get the ship pin.
                TravelMarkerID.car3dCruizeShip1,
                TravelMarkerID.ship1Boat -> TravelMarkerType.ship

                // Both ids map to bus, so car3d15a does not show the car pin.
                TravelMarkerID.car24bus,
                TravelMarkerID.car3d15a -> TravelMarkerType.bus

                TravelMarkerID.train1,
                TravelMarkerID.train2 -> TravelMarkerType.train

                // bike1Chopper maps to moto, not bike, so it gets the motorcycle pin.
                TravelMarkerID.bike1Chopper -> TravelMarkerType.moto

                // All person models and manAndDog map to walk, so they share the walking pin.
                TravelMarkerID.man1,
                TravelMarkerID.man2,
                TravelMarkerID.man3,
                TravelMarkerID.man4,
                TravelMarkerID.man5,
                TravelMarkerID.man6,
                TravelMarkerID.man8,
                TravelMarkerID.man9,
                TravelMarkerID.man10,

                TravelMarkerID.woman1,
                TravelMarkerID.woman2,
                TravelMarkerID.woman3,
                TravelMarkerID.woman4,
                TravelMarkerID.woman5,
                TravelMarkerID.woman6,
                TravelMarkerID.woman7,
                TravelMarkerID.woman8,
                TravelMarkerID.woman9,
                TravelMarkerID.woman10,
                TravelMarkerID.woman11,
                TravelMarkerID.woman12,
                TravelMarkerID.manAndDog -> TravelMarkerType.walk
                else -> {
                    // Unmapped ids are logged, reported and shown as a car
                    val error = "Invalid Type of TravelMarkerID: $id"
                    // Logs under the "MarkerId" tag, so unknown ids can be found in logcat.
                    Log.e("MarkerId", "Warning. Unknown type: $id")
                    // The Exception is only built to carry the message to the reporter; it is
                    // never thrown, so callers still get a type.
                    ErrorReporter.getInstance().report(Exception(error))
                    // This return exits getTypeForId directly from inside the when branch.
                    return TravelMarkerType.car
                }
            }
        }

        /**
         * True for a model other than the free default ones, which only premium users may pick.
         */
        fun isCustomIcon(id: TravelMarkerID) = isPremium(id)

        /**
         * The models every user may pick; raw/vehicle_models marks the same ones as not premium.
         */
        private val freeIds = setOf(
            TravelMarkerID.default, TravelMarkerID.car3d1a, TravelMarkerID.car23taxi,
            TravelMarkerID.car24bus, TravelMarkerID.plane1Boeng, TravelMarkerID.ship1Boat
        )

        /**
         * A plain membership test, so every id outside the six in freeIds counts as premium. For
         * example, car3d1a is free but car3d1b is premium. isCustomIcon delegates here, so the two
         * functions always agree.
         */
        fun isPremium(id: TravelMarkerID): Boolean = id !in freeIds

        /**
         * The step name shown for an interval: the model's file name without its extension, with
         * spaces for underscores ("Car_1A.dae" gives "Car 1A").
         */
        fun labelFor(id: TravelMarkerID): String? =
            getModelFileName(id).substringBeforeLast('.').replace('_', ' ').ifEmpty { null }
    }

    /**
     * Reads marker.position at call time, so later moves of the Marker do not reach the returned
     * wrapper. The arguments follow the wrapper's constructor order: position, type, id, title,
     * imageUri, annotationText.
     */
    fun toTravelPointWrapper() =
        TravelPointWrapper(marker.position, type, id, title, imageUri, annotationText)

}
