/*
 * Shared, mutable delay and duration settings for the preview animations; startDelay and
 * finiDuration are Long and the rest are Int.
 */
package com.cyberex.mytravel.ui.preview

object AnimationParams {

    var startDelay: Long = 500
    var zoomDelay = 500

    var initDuration = 2000
    var firstRunDuration = 1000
    var intervalDuration = 1500
    var zoomDuration = 1000
    var readyDuration = 1000
    var tripDuration = 2000
    var transportTripDuration = 3000
    var endDuration = 1500
    var finiDuration: Long = 1000

}
