/*
 * Bundles a GoneFishingConfig with a SessionStatus into one value.
 */
package com.raltavo.escmobile.model.gonefishing

import com.raltavo.escmobile.model.session.SessionStatus

data class GoneFishingData(
    val config: GoneFishingConfig,
    val sessionStatus: SessionStatus
)
