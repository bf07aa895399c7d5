package com.raltavo.escmobile

import android.os.Looper
import org.robolectric.Shadows.shadowOf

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
