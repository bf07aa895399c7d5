package com.raltavo.escmobile.repository

/**
 * Will prepend "Bearer" to the token
 */
internal fun String.prependBearer(): String = "Bearer $this"
