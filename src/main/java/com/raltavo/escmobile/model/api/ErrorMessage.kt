/*
 * Pairs a numeric error code with its message text.
 */
package com.raltavo.escmobile.model.api

data class ErrorMessage(
    val code: Int,
    val message: String
)
