/*
 * Identifies a device for push registration, tagged with a fixed platform key.
 */
package com.raltavo.escmobile.model.setting

data class PushRegistration(
    val deviceId: String,
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    val platformKey: String = "Android"
}
