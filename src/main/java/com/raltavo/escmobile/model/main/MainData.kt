/*
 * Bundles the main configuration with session status and a connectivity flag.
 */
package com.raltavo.escmobile.model.main

import com.raltavo.escmobile.model.session.SessionStatus

data class MainData(
    val config: MainConfig,
    val sessionStatus: SessionStatus,
    val isConnected: Boolean,
)
