package com.raltavo.escmobile

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScratchProbe : FromLauncher() {
    @Test
    fun probe() {
        dashboard()
        drawerItem("Settings")
        compose.waitFor { compose.shown("Dashboard setup") }
        drawerItem("Dashboard")
        for (i in 0 until 3) {
            Thread.sleep(500); compose.waitFor { true }
            println("==== $i: " + compose.visibleText())
        }
        drawerItem("Paychecks")
        for (i in 0 until 2) {
            Thread.sleep(500); compose.waitFor { true }
            println("==== p$i: " + compose.visibleText())
        }
        drawerItem("Dashboard")
        for (i in 0 until 2) {
            Thread.sleep(500); compose.waitFor { true }
            println("==== d$i: " + compose.visibleText())
        }
    }
}
