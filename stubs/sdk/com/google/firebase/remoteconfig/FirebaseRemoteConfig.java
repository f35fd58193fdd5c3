// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase:firebase-config;
// it needs an initialised FirebaseApp and Google's servers). The app only obtains the instance; no
// value is fetched, so there are no members beyond getInstance.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {}

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }
}
