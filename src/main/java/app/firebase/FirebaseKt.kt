/*
 * Adds an app property to Firebase that returns the default FirebaseApp instance.
 */
package app.firebase

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp

val Firebase.app: FirebaseApp
    get() = FirebaseApp.getInstance()
