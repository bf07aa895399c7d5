/*
 * Reads field-level failures of the account-creation step out of the inherited errors list by
 * numeric code. Each check has a getter that returns the first matching message, or an empty
 * string when there is none.
 */
package com.raltavo.escmobile.model.account

class AccountActivationCreateResult : AccountActivationResult() {

    fun isUsernameError(): Boolean = errors.any { it.code == 100 }
    fun getUsernameError(): String = errors.find { it.code == 100}?.message ?: ""

    fun isPasswordError(): Boolean = errors.any { it.code == 101 }
    fun getPasswordError(): String = errors.find { it.code == 101}?.message ?: ""

    fun isEmailError(): Boolean = errors.any { it.code == 104 }
    fun getEmailError(): String = errors.find { it.code == 104}?.message ?: ""

    fun isPhoneError(): Boolean = errors.any { it.code == 105 }
    fun getPhoneError(): String = errors.find { it.code == 105}?.message ?: ""

    /**
     * Errors whose codes are outside these four never make this true.
     */
    fun isCreateError(): Boolean =
        isUsernameError() || isPasswordError() || isEmailError() || isPhoneError()
}
