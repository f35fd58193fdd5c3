// Stand-in for firebase-config-ktx's Firebase.remoteConfig extension: the FirebaseRemoteConfig
// stand-in's instance.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
