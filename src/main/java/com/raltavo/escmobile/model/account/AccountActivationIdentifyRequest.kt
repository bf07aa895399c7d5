/*
 * Parcelable input for the identify step, with per-field checks that isValid combines.
 */
package com.raltavo.escmobile.model.account

import android.os.Parcelable
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountActivationIdentifyRequest(
    val lastName: String = "",
    val dateOfBirth: LocalDate? = null,
    val identifier: String = ""
) : Parcelable {

    fun isLastNameValid(): Boolean = lastName.isNotBlank()

    fun isDateOfBirthValid(): Boolean = dateOfBirth != null

    fun isIdentifierValid(): Boolean = identifier.isNotBlank()

    /**
     * Blank or whitespace-only names and identifiers fail, as does a null date of birth.
     */
    fun isValid(): Boolean = isLastNameValid() && isDateOfBirthValid() && isIdentifierValid()
}
