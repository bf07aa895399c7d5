/*
 * Sealed set of login states, so a when over them can be exhaustive; objects carry nothing, while
 * four data classes carry flags, a password or message text.
 */
package com.raltavo.escmobile.model.start

sealed interface LoginAction {
    object AccountLocked : LoginAction
    object InvalidWithBiometrics : LoginAction
    object LoadingData : LoginAction
    object LoggingIn : LoginAction
    data class LoginCompleted(val differentUser: Boolean, val itaTokenChanged: Boolean) : LoginAction
    object NoAction : LoginAction
    object PasswordExpired : LoginAction
    data class PasswordReset(val password: String) : LoginAction
    data class PasswordResetFailed(val error: String) : LoginAction
    /**
     * Unlike PasswordResetFailed's error, this message may be null.
     */
    data class ServiceUnavailable(val message: String?) : LoginAction
    object TooManyLoginAttempts : LoginAction
}
