/*
 * Holds the account activation form and works out every validation flag from its current field
 * values on each read. Username, password, confirmation, email and phone checks combine into
 * isValid. Security answers are checked on their own by isSecurityValid. The questions list
 * supplies the choices for each security picker.
 */
package com.raltavo.escmobile.model.account

import android.os.Parcelable
import com.raltavo.escmobile.util.Validators
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountActivationCreateRequest(
    @Transient val questions: List<AccountActivationSecurityResult.SecurityQuestion> = listOf(),
    val firstName: String = "",
    val lastName: String = "",

    val masterPersonId: String = "",
    val username: String = "",
    val password: String = "",
    @Transient val confirmPassword: String = "",
    val email: String = "",
    val phoneNumber: String = "",
    val securityQuestions: List<SecurityDetail> = listOf()
) : Parcelable {

    @Parcelize
    data class SecurityDetail(
        val question: String = "",
        val answer: String = ""
    ) : Parcelable{
        /**
         * A whitespace-only answer counts as missing.
         */
        val isAnswerValid get() = !answer.isBlank()
    }

    val isUsernameBlank: Boolean get() = username.isBlank()
    /**
     * Rejects a username containing any of , # + < > ; " = ' / or a backslash.
     */
    val isUsernameFormatInvalid: Boolean get() = username.contains(Regex("[,#+<>;\"='/\\\\]"))
    val isUsernameLengthInvalid: Boolean get() = username.length < 6

    val isUsernameValid: Boolean get() = !isUsernameBlank
                                      && !isUsernameFormatInvalid
                                      && !isUsernameLengthInvalid


    val isPasswordBlank: Boolean get() = password.isBlank()
    val isPasswordMatchUsername: Boolean get() = password == username
    /**
     * An empty username makes this true for any password, since every string contains the empty
     * string.
     */
    val isPasswordContainsUsername: Boolean get() = password.contains(username)
    /**
     * Only a score of 5 or more passes, so the password must be at least 8 characters long.
     */
    val isPasswordFormatInvalid: Boolean get() = passwordStrength != PasswordStrength.Strong
                                               && passwordStrength != PasswordStrength.VeryStrong

    /**
     * 0-1: Very Weak
     * 2-3: Weak
     * 4: Good
     * 5-6: Strong
     * >=7: Very Strong
     */
    val passwordStrength: PasswordStrength get() {
        val password = password
        // Example: "abcd12" scores 1 for a digit and 1 for a lowercase letter, so 2 means Weak.
        // "Abcdefg1!" scores 2 for length plus 4 character classes, so 6 means Strong. Adding two
        // more characters lifts it to 7, which means VeryStrong.
        if (password.length <= 4) return PasswordStrength.VeryWeak

        var strength = 0
        if (password.length >= 8) strength += 2
        if (password.contains(Regex("\\d+"))) strength++
        if (password.contains(Regex("[a-z]"))) strength++
        if (password.contains(Regex("[A-Z]"))) strength++
        if (password.contains(Regex("[~,!@#\$%^&*()\\-+|?]"))) strength++
        if (strength == 6 && password.length >= 10) strength++

        return when (strength) {
            in 0..1 -> PasswordStrength.VeryWeak
            in 2..3 -> PasswordStrength.Weak
            in 4..4 -> PasswordStrength.Good
            in 5..6 -> PasswordStrength.Strong
            else -> PasswordStrength.VeryStrong
        }
    }

    val isPasswordValid: Boolean get () = !isPasswordBlank
                                       && !isPasswordMatchUsername
                                       && !isPasswordContainsUsername
                                       && !isPasswordFormatInvalid

    val isConfirmPasswordBlank: Boolean get() = confirmPassword.isBlank()
    val isConfirmPasswordUnmatched: Boolean get() = confirmPassword != password

    val isConfirmPasswordValid: Boolean get () = !isConfirmPasswordBlank
                                              && !isConfirmPasswordUnmatched


    val isEmailBlank: Boolean get() = email.isBlank()
    val isEmailFormatInvalid: Boolean get() = !Validators.isEmailAddressValid(email)

    /**
     * At least one contact must be given: a blank email is accepted only when a phone number is
     * present. Both blank makes both email and phone invalid.
     */
    val isEmailValid: Boolean get () = (isEmailBlank && !isPhoneBlank)
                                    || (!isEmailBlank && !isEmailFormatInvalid)


    val isPhoneBlank get() = phoneNumber.isBlank()
    val isPhoneFormatInvalid get() = !Validators.isPhoneNumberValid(phoneNumber)

    val isPhoneValid get() = (isPhoneBlank && !isEmailBlank)
                          || (!isPhoneBlank && !isPhoneFormatInvalid)

    /**
     * Drops questions already picked by other entries but keeps the one this entry holds, so its
     * own picker still lists it. Example: with questions A, B and C, where entries pick A and B,
     * the entry holding A gets A and C.
     */
    fun getAvailableQuestions(securityDetail: SecurityDetail): List<String> {
        val otherDetails = securityQuestions
        return questions
            .filter { question ->
                otherDetails.none { other ->
                    other.question == question.question
                            && question.question != securityDetail.question
                }
            }
            .map { it.question }
    }

    /**
     * Uses data-class equality, so an entry with the same question and answer is treated as this
     * entry itself and not counted. Two blank answers do count as duplicates.
     */
    fun isAnswerDuplicate(securityDetail: SecurityDetail) = securityQuestions.any { other ->
        other != securityDetail && other.answer == securityDetail.answer
    }
    private val isAnyAnswersDuplicate: Boolean get() = securityQuestions.any { question ->
        isAnswerDuplicate(question)
    }

    /**
     * This check is not part of isValid. An empty securityQuestions list passes.
     */
    val isSecurityValid: Boolean get () = securityQuestions.all { it.isAnswerValid } && !isAnyAnswersDuplicate


    val isValid: Boolean get () = isUsernameValid
                               && isPasswordValid
                               && isConfirmPasswordValid
                               && isEmailValid
                               && isPhoneValid
}
