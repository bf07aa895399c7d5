package com.raltavo.escmobile.repository

import com.raltavo.escmobile.model.punch.PunchList

/**
 * Fetches the punch list from the API router using [token].
 */
internal suspend fun PunchRepository.fetchPunches(token: String): PunchList {
    // Nothing is cached or caught here, so the router's failures reach the caller.
    return apiRouter.getPunches(token)
}
