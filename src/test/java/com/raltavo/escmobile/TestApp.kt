package com.raltavo.escmobile

import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric

/**
 * The application Robolectric runs in place of [App] (its Test-prefixed name): Robolectric creates
 * the manifest's content providers only when they are asked for, so the two that a device starts
 * before Application.onCreate are started here first: Firebase, from the resource values, and
 * androidx.startup's, which starts the process lifecycle that the session checks follow.
 * WorkManager keeps its instance in a static field across the tests of one JVM, so the previous
 * test's instance is dropped, as a new process has none.
 */
class TestApp : App() {
    override fun onCreate() {
        WorkManagerImpl.setDelegate(null)
        FirebaseApp.initializeApp(this)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
        super.onCreate()
    }
}
