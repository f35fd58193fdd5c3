/*
 * Preview animation states; each trailing number equals the constant's ordinal, which shifts if
 * constants are reordered or inserted.
 */
package com.cyberex.mytravel.ui.preview

enum class AnimationStatusEnum {
    waitEngine, //0
    cameraFirstRunAnimation, //1
    cameraInitAnimation, //2
    cameraIntervalZoomAnimation, //3
    cameraIntervalZoomAnimationReady, //4
    transportTripAnimation, //5
    cameraFiniAnimation, //6
    pause, //7

}
