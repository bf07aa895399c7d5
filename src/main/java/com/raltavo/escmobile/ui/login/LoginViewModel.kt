package com.raltavo.escmobile.ui.login

/**
 * Codes compared against login results; values must stay distinct.
 */
private const val InvalidCredentialsCode = 100
private const val AccountLockedCode = 101
private const val PasswordExpiredCode = 102
