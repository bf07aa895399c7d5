/*
 * Holds the token and password expiration date returned by login.
 */
package com.raltavo.escmobile.model.start

data class LoginResponse(
    val timeStarToken: String,
    val passwordExpirationDate: String,
)
