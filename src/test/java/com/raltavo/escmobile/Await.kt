package com.raltavo.escmobile

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.BackendServer

/**
 * Runs the main looper, where view models post their work, until [value] gives non-null; the
 * repositories answer from other threads meanwhile.
 */
fun <T : Any> await(timeoutMillis: Long = 15_000, value: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "Timed out waiting" }
        Thread.sleep(10)
    }
}

/**
 * Waits, running the main looper as [await] does, until [condition] holds on the compose host; the
 * compose clock moves a frame each time, as a device's does meanwhile, so that delays and
 * animations (a widget expanding, a drawer's pause before it closes) run their course.
 */
fun ComposeTestRule.waitFor(condition: () -> Boolean) = try {
    waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); mainClock.advanceTimeByFrame(); condition() }
} catch (e: ComposeTimeoutException) {
    throw AssertionError("Timed out; the screen shows ${visibleText()}", e)
}

/** Waits, as [waitFor] does, until a node tagged [tag] is in the compose tree. */
fun ComposeTestRule.waitForTag(tag: String) =
    waitFor { onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() }

/**
 * Clicks the node tagged [tag] once it is enabled: a form's button stays disabled until its
 * view model has loaded, and a click before that does nothing.
 */
fun ComposeTestRule.clickWhenEnabled(tag: String) {
    waitFor { onAllNodes(hasTestTag(tag) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
    onNodeWithTag(tag).performClick()
}

/** Whether a node showing [text] is in the compose tree. */
fun ComposeTestRule.shown(text: String, substring: Boolean = false, ignoreCase: Boolean = false) =
    onAllNodes(hasText(text, substring, ignoreCase)).fetchSemanticsNodes().isNotEmpty()

/**
 * Robolectric's default network is not validated, which ConnectionUtil counts as offline; this
 * sets it validated or not and tells the registered network callbacks.
 */
fun setNetwork(context: Context, validated: Boolean) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = ShadowNetworkCapabilities.newInstance()
    if (validated) {
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
    shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
    shadowOf(connectivityManager).networkCallbacks.forEach {
        it.onCapabilitiesChanged(connectivityManager.activeNetwork!!, capabilities)
    }
}

/** The text of every node on the compose roots that lies in its window (a closed drawer's does not), in tree order. */
fun ComposeTestRule.visibleText(): List<String> =
    onAllNodes(hasText("", substring = true)).fetchSemanticsNodes()
        .filter { it.boundsInWindow.right > 0 && it.boundsInWindow.bottom > 0 }
        .mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")?.takeIf { it.isNotBlank() } }

/** Starts the backend stand-in on a free port and points the app's base URL at it. */
fun startBackend(): BackendServer =
    BackendServer(0).start().also { System.setProperty("escmobile.baseUrl", it.baseUrl()) }

/** Stops the backend stand-in and drops the base URL that points at it. */
fun BackendServer.stopBackend() {
    System.clearProperty("escmobile.baseUrl")
    stop()
}
