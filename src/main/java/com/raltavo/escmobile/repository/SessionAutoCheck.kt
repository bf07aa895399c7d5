package com.raltavo.escmobile.repository

import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Runs the session auto-check every [delayMillis] milliseconds.
 *
 * This function continues to run indefinitely in the current coroutine scope. The session
 * status is only checked while [SessionRepository.sessionAutoCheckEnabled] is `true`.
 *
 * @param delayMillis The time to wait between checking the session
 */
suspend fun SessionRepository.runSessionAutoCheck(delayMillis: Double) {
    // Never returns on its own; only cancelling the calling coroutine stops it.
    while (true) {
        Timber.d("Session checker with auto check = $sessionAutoCheckEnabled")
        if (sessionAutoCheckEnabled)
            checkSessionStatus()

        // The flag is re-read each pass. Fractions are truncated, e.g. 1500.9 waits 1500 ms.
        delay(delayMillis.toLong())
    }
}
