/*
 * Wraps StartConfig with connection, session, sync and deeplink state; deeplinkStatus defaults to
 * Empty.
 */
package com.raltavo.escmobile.model.start

import com.raltavo.escmobile.model.session.SessionStatus

data class StartData(
    val config: StartConfig,
    val isConnected: Boolean,
    val sessionStatus: SessionStatus,
    val syncingPunches: Boolean,
    val deeplinkStatus: DeeplinkStatus = DeeplinkStatus.Empty
) {
    /**
     * Computed once at construction: any nonzero punchMode, e.g. 2, grants access.
     */
    val hasPunchAccess: Boolean = config.punchMode != 0
}
