/*
 * Identify-step result carrying the matched person's names, id and token. Its error lookups match
 * on the shared string tags rather than numeric codes, and each getter returns the first match's
 * message or an empty string.
 */
package com.raltavo.escmobile.model.account

data class AccountActivationIdentifyResult(
    val firstName: String = "",
    val lastName: String = "",
    val masterPersonId: String = "",
    val jwt: String = ""
) : AccountActivationResult() {

    fun isDateOfBirthError() = errors.any { it.tag == DateOfBirthTag }
    fun getDateOfBirthError() = errors.find { it.tag == DateOfBirthTag }?.message ?: ""

    fun isIdentifierError() = errors.any { it.tag == IdentifierTag }
    fun getIdentifierError() = errors.find { it.tag == IdentifierTag }?.message ?: ""

    fun isLastNameError() = errors.any { it.tag == LastNameTag }
    fun getLastNameError() = errors.find { it.tag == LastNameTag }?.message ?: ""

    /**
     * Requires both the success flag and a non-empty top-level error text.
     */
    fun isAccountCreated(): Boolean = isSuccess && topLevelError.isNotEmpty()
}
