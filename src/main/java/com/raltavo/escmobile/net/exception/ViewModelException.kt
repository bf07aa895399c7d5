package com.raltavo.escmobile.net.exception

/**
 * Exception with an optional [message] and [messageRes].
 */
class ViewModelException(override val message: String? = null, val messageRes: Int? = null) : Throwable(message)
