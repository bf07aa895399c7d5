package com.raltavo.escmobile.repository

import com.raltavo.escmobile.model.punch.ServerTime

/**
 * Fetches the server time from the API router using [token].
 */
internal suspend fun PunchRepository.fetchServerTime(token: String): ServerTime {
    // Not cached, so each call asks the router again.
    return apiRouter.getServerTime(token)
}
