/*
 * Holds the saved login settings: app identity, user, the encrypted password with its IV, and
 * feature flags.
 */
package com.raltavo.escmobile.model.start

data class LoginConfig(
    val appUuid: String,
    val loggedInUsername: String,
    val encryptedPassword: String,
    val encryptionIvVector: String,
    val hasQuickPunchAccess: Boolean,
    val firstName: String?,
    val biometricsAutoStartEnabled: Boolean,
    val passwordExpirationDate: String?,
    val appVersion: String,
    val personId: Int,
)
