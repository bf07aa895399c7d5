package com.raltavo.escmobile

import com.google.firebase.FirebaseApp

/**
 * The application Robolectric runs in place of [App] (its Test-prefixed name): Robolectric starts
 * the manifest's content providers only after Application.onCreate, so Firebase is started here
 * from the resource values first, as its provider starts it on a device before App.onCreate.
 */
class TestApp : App() {
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
