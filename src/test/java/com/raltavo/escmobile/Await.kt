package com.raltavo.escmobile

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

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

/** Waits, running the main looper as [await] does, until [condition] holds on the compose host. */
fun ComposeContentTestRule.waitFor(condition: () -> Boolean) =
    waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

/** Whether a node showing [text] is in the compose tree. */
fun ComposeContentTestRule.shown(text: String, substring: Boolean = false, ignoreCase: Boolean = false) =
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
