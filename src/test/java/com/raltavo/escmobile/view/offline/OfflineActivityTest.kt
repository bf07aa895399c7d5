package com.raltavo.escmobile.view.offline

import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.App
import com.raltavo.escmobile.await
import com.raltavo.escmobile.setNetwork
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import com.raltavo.escmobile.ui.activity.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

/**
 * The offline screen of the legacy screens: it stays while the device is offline, and when the
 * connection returns it opens the screen it was asked for and closes.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineActivityTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic
        @BeforeClass
        fun start() {
            server = startBackend()
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            server.stopBackend()
        }
    }

    @Test
    fun closesAndOpensTheAskedScreenWhenTheConnectionReturns() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // The legacy screens send an inactive session to login, so a stand-in user is logged in.
        runBlocking {
            app.sessionRepository.loginUser("javery", "Welcome1!")
            app.sessionRepository.checkSessionStatus()
        }
        val activity = Robolectric.buildActivity(
            OfflineActivity::class.java, OfflineActivity.getCallingIntent(app, "paychecks")
        ).setup().get()
        assertFalse(activity.isFinishing)

        setNetwork(app, validated = true)

        val next = await { shadowOf(activity).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
