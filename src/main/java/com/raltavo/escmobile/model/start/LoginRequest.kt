/*
 * Carries a user name and password for a login call.
 */
package com.raltavo.escmobile.model.start

data class LoginRequest(
    val userName: String,
    val password: String,
)
