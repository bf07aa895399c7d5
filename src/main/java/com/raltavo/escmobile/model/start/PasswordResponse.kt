/*
 * Reports whether a password change succeeded, along with a result message.
 */
package com.raltavo.escmobile.model.start

data class PasswordResponse(
    val isSuccess: Boolean,
    val resultMessage: String,
)
