/*
 * Single hasOfflinePunch flag, bundled with a session status in GoneFishingData.
 */
package com.raltavo.escmobile.model.gonefishing

data class GoneFishingConfig(
    val hasOfflinePunch: Boolean
)
