package com.raltavo.escmobile.net.exception

/**
 * Exception with a [message] and an optional [code].
 */
open class ResourceException(message: String, val code: Int? = null) : Throwable(message)
