package com.raltavo.escmobile.repository

import com.raltavo.escmobile.model.punch.GimbalMetadata
import kotlin.coroutines.cancellation.CancellationException

suspend fun PunchRepository.fetchGimbalMetadata(token: String): GimbalMetadata? =
    try {
        // Any Throwable other than cancellation becomes null, so a failed call looks the same as a router null.
        apiRouter.getGimbalMetadata(token)
    } catch (t: Throwable) {
        if (t is CancellationException) throw t
        // Any other failure while fetching yields no metadata
        null
    }
