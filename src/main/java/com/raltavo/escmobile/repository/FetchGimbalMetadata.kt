package com.raltavo.escmobile.repository

import com.raltavo.escmobile.model.punch.GimbalMetadata

suspend fun PunchRepository.fetchGimbalMetadata(token: String): GimbalMetadata? =
    try {
        // Any Throwable becomes null, so a failed call looks the same as a router null.
        apiRouter.getGimbalMetadata(token)
    } catch (t: Throwable) {
        // Any failure while fetching yields no metadata
        null
    }
