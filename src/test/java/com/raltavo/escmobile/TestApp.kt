package com.raltavo.escmobile

import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp

/**
 * The application Robolectric runs in place of [App] (its Test-prefixed name): Robolectric starts
 * the manifest's content providers only after Application.onCreate, so Firebase is started here
 * from the resource values first, as its provider starts it on a device before App.onCreate.
 * WorkManager keeps its instance in a static field across the tests of one JVM, so the previous
 * test's instance is dropped, as a new process has none. A JVM has no default handler for uncaught
 * exceptions, and Crashlytics, finding none, calls System.exit, which would end every test left in
 * the JVM; this one prints the exception, as a device's log would.
 */
class TestApp : App() {
    override fun onCreate() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                System.err.println("Uncaught in ${thread.name}")
                error.printStackTrace()
            }
        }
        WorkManagerImpl.setDelegate(null)
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
