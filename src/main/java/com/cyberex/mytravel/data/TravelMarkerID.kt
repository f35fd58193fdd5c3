/*
 * Marker identifiers. Because entries are declared in order, default has ordinal 0, and valueOf
 * and name() use each identifier exactly as written, including its case.
 */
package com.cyberex.mytravel.data

enum class TravelMarkerID {
    default,
    plane1Boeng, plane3Aeroplane, plane4Aircraft, plane5airship, plane6_balloon, plane7_aeroplane,
    plane8_sikorski, plane9Sikorski, planeBoeng, plane3dFighter, ufo1,
    car3d1a, car3d1b, car3d3a, car3d4c, car3d5a, car3d5b, car3d6a, car3d6b, car3d7a, car3d7b, car3d7c,
    car3d8a, car3d8b, car3d8c, car3d8d, car3d8e, car3d10a, car3d12b, car3d14a, car3d14b, car3d15a,
    car23taxi, car24bus, car3dCruizeShip1, ship1Boat, train1, train2, bike1Chopper,
    manAndDog, man1, man2, man3, man4, man5, man6, man8, man9, man10,
    woman1, woman2, woman3, woman4, woman5, woman6, woman7, woman8, woman9, woman10, woman11, woman12
}
