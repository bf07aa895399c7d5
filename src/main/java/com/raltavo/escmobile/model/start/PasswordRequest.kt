/*
 * Carries a user name with the current and new passwords for a password change.
 */
package com.raltavo.escmobile.model.start

data class PasswordRequest(
    val userName: String,
    val currentPassword: String,
    val newPassword: String,
)
