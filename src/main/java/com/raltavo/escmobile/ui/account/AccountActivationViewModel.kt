package com.raltavo.escmobile.ui.account

/**
 * Error code that marks the JWT token as expired, visible only in this file.
 */
private const val JwtTokenExpiredErrorCode = 101
