package com.raltavo.escmobile.net.exception

/**
 * Exception for demo mode.
 */
class DemoModeException(message: String) : ResourceException(message)
