package com.raltavo.escmobile.repository

/**
 * Checks the session on stop.
 */
suspend fun SessionRepository.checkSessionOnStop() {
    // Runs whether or not sessionAutoCheckEnabled is set, unlike the periodic check.
    checkSessionStatus()
}
