/*
 * Maps each TravelMarkerID to a ModelInfo that names a .dae model file and says whether the model
 * may rotate, and tracks which marker type is currently applied. createModelInfo lives in the
 * companion object, so it works without an instance; the instance calls it from initDefaults,
 * which runs at construction, and from setMarkerType. setMarkerType swaps TravelMarkerID.default
 * for the last explicit type, returns early when that result equals the current type, and
 * otherwise records the new type and scale. modelBaseUrl builds an asset path from the context's
 * package name.
 */
package com.cyberex.mytravel.ui.preview

import android.content.Context
import android.util.Log
import com.cyberex.mytravel.data.TravelMarkerID
import model.ModelInfo
import reporting.ErrorReporter

/**
 * The context is read only by modelBaseUrl; every other member works from TravelMarkerID values
 * alone.
 */
class TransportIconIdFactory(
    private val context: Context,

) {
    companion object {
        /**
         * Builds a fresh ModelInfo on every call and sets only rotatable and modelFileName, so
         * scale and visible keep ModelInfo's own initial values; callers below read scale (and
         * visible) from that untouched state.
         */
        fun createModelInfo(type: TravelMarkerID): ModelInfo {
            val info = ModelInfo()

            when (type) {
                // default resolves to the same file and non-rotatable flag as car3d1a, so
                // setMarkerType(default) still yields a drawable car.
                TravelMarkerID.default -> {
                    info.rotatable = false
                    info.modelFileName = "Car_1A.dae"
                }

                TravelMarkerID.car3d1a -> {
                    info.rotatable = false
                    info.modelFileName = "Car_1A.dae"
                }

                TravelMarkerID.car3d1b -> {
                    info.rotatable = true
                    info.modelFileName = "Car_1B.dae"
                }

                TravelMarkerID.car3d3a -> {
                    info.rotatable = true
                    info.modelFileName = "Car_3A.dae"
                }

                TravelMarkerID.car3d4c -> {
                    info.rotatable = true
                    info.modelFileName = "Car_4C.dae"
                }

                TravelMarkerID.car3d5a -> {
                    info.rotatable = true
                    info.modelFileName = "Car_5A.dae"
                }

                TravelMarkerID.car3d5b -> {
                    info.rotatable = true
                    info.modelFileName = "Car_5B.dae"
                }

                TravelMarkerID.car3d6a -> {
                    info.rotatable = true
                    info.modelFileName = "Car_6A.dae"
                }

                TravelMarkerID.car3d6b -> {
                    info.rotatable = true
                    info.modelFileName = "Car_6B.dae"
                }

                TravelMarkerID.car3d7a -> {
                    info.rotatable = true
                    info.modelFileName = "Car_7A.dae"
                }

                TravelMarkerID.car3d7b -> {
                    info.rotatable = true
                    info.modelFileName = "Car_7B.dae"
                }

                TravelMarkerID.car3d7c -> {
                    info.rotatable = true
                    info.modelFileName = "Car_7C.dae"
                }

                TravelMarkerID.car3d8a -> {
                    info.rotatable = true
                    info.modelFileName = "Car_8A.dae"
                }

                TravelMarkerID.car3d8b -> {
                    info.rotatable = true
                    info.modelFileName = "Car_8B.dae"
                }

                TravelMarkerID.car3d8c -> {
                    info.rotatable = true
                    info.modelFileName = "Car_8C.dae"
                }

                TravelMarkerID.car3d8d -> {
                    info.rotatable = true
                    info.modelFileName = "Car_8D.dae"
                }

                TravelMarkerID.car3d8e -> {
                    info.rotatable = true
                    info.modelFileName = "Car_8E.dae"
                }

                TravelMarkerID.car3d10a -> {
                    info.rotatable = true
                    info.modelFileName = "Car_10A.dae"
                }

                TravelMarkerID.car3d12b -> {
                    info.rotatable = true
                    info.modelFileName = "Car_12B.dae"
                }

                TravelMarkerID.car3d14a -> {
                    info.rotatable = true
                    info.modelFileName = "Car_14A.dae"
                }

                TravelMarkerID.car3d14b -> {
                    info.rotatable = true
                    info.modelFileName = "Car_14B.dae"
                }

                TravelMarkerID.car3d15a -> {
                    info.rotatable = true
                    info.modelFileName = "Car_15A.dae"
                }

                TravelMarkerID.car23taxi -> {
                    info.rotatable = true
                    info.modelFileName = "Car_23-Taxi.dae"
                }

                TravelMarkerID.car24bus -> {
                    info.rotatable = true
                    info.modelFileName = "Car_24-Bus.dae"
                }

                // Unlike the other vehicle entries, the chopper bike is marked non-rotatable.
                TravelMarkerID.bike1Chopper -> {
                    info.rotatable = false
                    info.modelFileName = "Bike_1-Chopper.dae"
                }

                // The odd identifier is kept as it stands; it selects the cruise ship model file.
                TravelMarkerID.car3dCruizeShip1 -> {
                    info.rotatable = true
                    info.modelFileName = "Cruise_ship.dae"
                }

                TravelMarkerID.ship1Boat -> {
                    info.rotatable = true
                    info.modelFileName = "Ship_1-Boat.dae"
                }

                TravelMarkerID.plane3Aeroplane -> {
                    info.rotatable = true
                    info.modelFileName = "Plane_3-Airplane.dae"
                }

                TravelMarkerID.plane1Boeng -> {
                    info.rotatable = true
                    info.modelFileName = "Plane_1-Boeing.dae"
                }

                TravelMarkerID.plane4Aircraft ->{
                    info.rotatable = true
                    info.modelFileName = "Plane_4-Aircraft.dae"
                }

                TravelMarkerID.planeBoeng -> {
                    info.rotatable = true
                    info.modelFileName = "Plane_Boeing.dae"
                }
                TravelMarkerID.plane3dFighter -> {
                    info.rotatable = true
                    info.modelFileName = "Plane_Fighter.dae"
                }

                TravelMarkerID.plane5airship -> {
                    info.rotatable = true
                    info.modelFileName = "Plane_5-Airship.dae"
                }

                TravelMarkerID.plane6_balloon -> {
                    info.rotatable = true
                    info.modelFileName = "Plane_6-Balloon.dae"
                }

                TravelMarkerID.plane7_aeroplane -> {
                    info.rotatable = true
                    info.modelFileName = "Plane_7-Aeroplane.dae"
                }

                TravelMarkerID.plane8_sikorski -> {
                    info.rotatable = true
                    info.modelFileName = "Plane_8-Sikorski.dae"
                }

                TravelMarkerID.plane9Sikorski -> {
                    info.rotatable = true
                    info.modelFileName = "Plane_9-Sikorski.dae"
                }

                TravelMarkerID.train1 -> {
                    info.rotatable = true
                    info.modelFileName = "Train_1-McTrainFace.dae"
                }

                TravelMarkerID.train2 -> {
                    info.rotatable = true
                    info.modelFileName = "Train_2-Electric.dae"
                }

                TravelMarkerID.ufo1 -> {
                    info.rotatable = true
                    info.modelFileName = "UFO_1.dae"
                }

                // Every person entry from here through manAndDog sets rotatable to false.
                TravelMarkerID.man1 -> {
                    info.rotatable = false
                    info.modelFileName = "Man_1.dae"
                }

                TravelMarkerID.man2 -> {
                    info.rotatable = false
                    info.modelFileName = "Man_2.dae"
                }

                TravelMarkerID.man3 -> {
                    info.rotatable = false
                    info.modelFileName = "Man_3.dae"
                }

                TravelMarkerID.man4 -> {
                    info.rotatable = false
                    info.modelFileName = "Man_4.dae"
                }

                TravelMarkerID.man5 -> {
                    info.rotatable = false
                    info.modelFileName = "Man_5.dae"
                }

                TravelMarkerID.man6 -> {
                    info.rotatable = false
                    info.modelFileName = "Man_6.dae"
                }

                TravelMarkerID.man8 -> {
                    info.rotatable = false
                    info.modelFileName = "Man_8.dae"
                }

                TravelMarkerID.man9 -> {
                    info.rotatable = false
                    info.modelFileName = "Man_9.dae"
                }

                TravelMarkerID.man10 -> {
                    info.rotatable = false
                    info.modelFileName = "Man_10.dae"
                }

                TravelMarkerID.woman1 -> {
                    info.rotatable = false
                    info.modelFileName = "Woman_1.dae"
                }

                TravelMarkerID.woman2 -> {
                    info.rotatable = false
                    info.modelFileName = "Woman_2.dae"
                }

                TravelMarkerID.woman3 -> {
                    info.rotatable = false
                    info.modelFileName = "Woman_3.dae"
                }

                TravelMarkerID.woman4 -> {
                    info.rotatable = false
                    info.modelFileName = "Woman_4.dae"
                }

                TravelMarkerID.woman5 -> {
                    info.rotatable = false
                    info.modelFileName = "Woman_5.dae"
                }

                TravelMarkerID.woman6 -> {
                    info.rotatable = false
                    info.modelFileName = "Woman_6.dae"
                }

                TravelMarkerID.woman7 -> {
                    info.rotatable = false
                    info.modelFileName = "Woman_7.dae"
                }

                TravelMarkerID.woman8 -> {
                    info.rotatable = false
                    info.modelFileName = "Woman_8.dae"
                }

                TravelMarkerID.woman9 -> {
                    info.rotatable = false
                    info.modelFileName = "Woman_9.dae"
                }

                TravelMarkerID.woman10 -> {
                    info.rotatable = false
                    info.modelFileName = "Woman_10.dae"
                }

                TravelMarkerID.woman11 -> {
                    info.rotatable = false
                    info.modelFileName = "Woman_11.dae"
                }

                TravelMarkerID.woman12 -> {
                    info.rotatable = false
                    info.modelFileName = "Woman_12.dae"
                }

                TravelMarkerID.manAndDog -> {
                    info.rotatable = false
                    info.modelFileName = "Man_and_dog.dae"
                }

                else -> {
                    // Reached for any TravelMarkerID value not listed above; the error is logged
                    // and reported but not thrown, and the Car_1A non-rotatable fallback below
                    // means every call still returns a usable ModelInfo.
                    val TAG = "TransportIconIdFactory_TAG"
                    Log.e(TAG, "Type=$type")
                    // The Exception is only created and handed to the reporter, so control
                    // continues into the fallback assignments.
                    ErrorReporter.getInstance()
                        .report(Exception("Invalid Type of TravelMarkerID: $type"))

                    info.rotatable = false
                    info.modelFileName = "Car_1A.dae"
                }

            }

            return info
        }

    }

    /**
     * The last explicit, non-default type given to setMarkerType, used in place of
     * TravelMarkerID.default; initDefaults assigns it during construction, so reads after init
     * never hit an uninitialized lateinit.
     */
    private lateinit var defaultTypeOfId: TravelMarkerID
    /**
     * The type last applied by setMarkerType; starts as TravelMarkerID.default, not car3d1a, so
     * the first setMarkerType(default) (resolving to car3d1a) does not hit the early return.
     */
    private lateinit var currentTypeOfId: TravelMarkerID
    /**
     * Reset to 0 by initDefaults; no other code here reads or writes it.
     */
    private var modelVariant: Int = 0
    private val previewFragmentName = "PreviewFragment"
    /**
     * Copied from ModelInfo.scale whenever a model is applied; it starts at 1f but initDefaults
     * overwrites it at construction.
     */
    private var modelScale: Float = 1f
    private var modelVisible: Boolean = true
    val modelBaseUrl: String
        get() = "android://${context.packageName}/assets/models/"

    /**
     * Must run before any other member is used, because both lateinit type fields are only
     * assigned inside initDefaults.
     */
    init {
        initDefaults()
    }

    fun isModelVisible(): Boolean = modelVisible

    /**
     * Public, so it can also reset state after construction; scale and visibility come from the
     * car3d1a ModelInfo, while the current type is set to default so the next setMarkerType call
     * is not skipped.
     */
    fun initDefaults() {
        val preparedModelInfo =
            createModelInfo(TravelMarkerID.car3d1a)
        defaultTypeOfId = TravelMarkerID.car3d1a
        currentTypeOfId = TravelMarkerID.default
        modelVariant = 0
        modelScale = preparedModelInfo.scale
        modelVisible = preparedModelInfo.visible
    }

    /**
     * Only scale, visibility and the current type are kept; the ModelInfo's file name and
     * rotatable flag are read and dropped here.
     */
    fun setMarkerType(newType: TravelMarkerID) {

        val thisType =
            when (newType) {
                // default resolves to the remembered type without changing it.
                TravelMarkerID.default -> defaultTypeOfId
                else -> {
                    // Any explicit type also becomes the remembered default for later default
                    // requests.
                    defaultTypeOfId = newType
                    newType
                }
            }

        // Compares the resolved type with the current one. Example: setMarkerType(car3d5a) stores
        // car3d5a in both fields, so a later setMarkerType(default) resolves to car3d5a, matches,
        // and returns here.
        if (currentTypeOfId == thisType) {
            return
        }

        // Uses newType rather than the resolved thisType for both the ModelInfo and
        // currentTypeOfId. Example after init: setMarkerType(default) resolves to car3d1a, which
        // differs from default, so Car_1A info is built and currentTypeOfId stays default; a
        // repeat call therefore runs again.
        createModelInfo(newType).also {
            // Forced to true whatever the ModelInfo's visible holds, whereas initDefaults copies
            // that value.
            modelVisible = true
            modelScale = it.scale
            currentTypeOfId = newType
        }

    }

}
