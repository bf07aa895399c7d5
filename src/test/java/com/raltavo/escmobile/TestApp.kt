package com.raltavo.escmobile

import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp

/**
 * The application Robolectric runs in place of [App] (its Test-prefixed name): Robolectric starts
 * the manifest's content providers only after Application.onCreate, so Firebase is started here
 * from the resource values first, as its provider starts it on a device before App.onCreate.
 * WorkManager keeps its instance in a static field across the tests of one JVM, so the previous
 * test's instance is dropped, as a new process has none.
 */
class TestApp : App() {
    override fun onCreate() {
        WorkManagerImpl.setDelegate(null)
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
