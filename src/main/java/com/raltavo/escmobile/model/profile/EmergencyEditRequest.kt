/*
 * Holds one emergency contact edit, checks each field, and passes the data between Android
 * components as a Parcel. Name, relationship, first address line, city, state and zip are
 * required. Phones, email and plus4 may be blank, but when filled they must pass Validators.
 * isValid combines the per-field checks into one flag for gating submission. Parcel write and read
 * share one fixed field order.
 */
package com.raltavo.escmobile.model.profile

import android.os.Parcel
import android.os.Parcelable

import com.raltavo.escmobile.util.Validators

/**
 * Every string defaults to empty rather than null, so the parcel constructor's non-null assertions
 * hold for requests built with defaults.
 */
data class EmergencyEditRequest(
    val companyId: Int,
    val typeId: Int,
    val firstName: String = "",
    val lastName: String = "",
    val relationship: String = "",
    val phoneHome: String = "",
    val phoneCell: String = "",
    val phoneWork: String = "",
    val phoneWorkExt: String = "",
    val email: String = "",
    val address1: String = "",
    val address2: String = "",
    val city: String = "",
    val stateId: String = "",
    val zip: String = "",
    val plus4: String = ""
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes: two ints, then fourteen strings. Changing one side
     * only shifts every later value, and a null string throws at the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    val isFirstNameValid get() = firstName.isNotBlank()
    val isLastNameValid get() = lastName.isNotBlank()
    val isRelationshipValid get() = relationship.isNotBlank()

    /**
     * For optional phones a blank value passes, including whitespace-only input; otherwise
     * Validators.isPhoneNumberValid decides.
     */
    val isPhoneHomeValid get() = phoneHome.isBlank() || Validators.isPhoneNumberValid(phoneHome)
    val isPhoneCellValid get() = phoneCell.isBlank() || Validators.isPhoneNumberValid(phoneCell)
    val isPhoneWorkValid get() = phoneWork.isBlank() || Validators.isPhoneNumberValid(phoneWork)
    val isEmailValid get() = email.isBlank() || Validators.isEmailAddressValid(email)

    val isAddress1Valid get() = address1.isNotBlank()
    val isAddressCityValid get() = city.isNotBlank()
    val isAddressStateValid get() = stateId.isNotBlank()
    /**
     * An empty zip fails at isNotBlank before Validators.isNumber runs with bounds 5 and 5, while
     * an empty plus4 below passes.
     */
    val isAddressZipValid get() = zip.isNotBlank() && Validators.isNumber(zip, 5, 5)
    val isAddressPlus4Valid get() = plus4.isBlank() || Validators.isNumber(plus4, 4, 4)

    /**
     * All twelve checks are joined with &&, so evaluation stops at the first failing field;
     * phoneWorkExt and address2 are never checked.
     */
    val isValid: Boolean
        get() = (isFirstNameValid
                && isLastNameValid
                && isRelationshipValid
                && isPhoneHomeValid
                && isPhoneCellValid
                && isPhoneWorkValid
                && isEmailValid
                && isAddress1Valid
                && isAddressCityValid
                && isAddressStateValid
                && isAddressZipValid
                && isAddressPlus4Valid)

    // Compares only the editable contact fields; companyId and typeId are ignored.
    override fun equals(other: Any?): Boolean {
        // A null or non-request argument makes the safe cast yield null, so equals returns false.
        val request = other as? EmergencyEditRequest
        return request != null
                && request.firstName == firstName
                && request.lastName == lastName
                && request.relationship == relationship
                && request.phoneHome == phoneHome
                && request.phoneCell == phoneCell
                && request.phoneWork == phoneWork
                && request.phoneWorkExt == phoneWorkExt
                && request.email == email
                && request.address1 == address1
                && request.address2 == address2
                && request.city == city
                && request.stateId == stateId
                && request.zip == zip
                && request.plus4 == plus4
    }

    /**
     * Hashes the same fourteen fields that equals compares, so two requests that differ only in
     * companyId or typeId have equal hashes.
     */
    override fun hashCode(): Int {
        return listOf(firstName, lastName, relationship, phoneHome, phoneCell, phoneWork, phoneWorkExt,
                email, address1, address2, city, stateId, zip, plus4).hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(companyId)
            writeInt(typeId)
            writeString(firstName)
            writeString(lastName)
            writeString(relationship)
            writeString(phoneHome)
            writeString(phoneCell)
            writeString(phoneWork)
            writeString(phoneWorkExt)
            writeString(email)
            writeString(address1)
            writeString(address2)
            writeString(city)
            writeString(stateId)
            writeString(zip)
            writeString(plus4)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable mechanism can find it; newArray returns an array of
     * null slots.
     */
    companion object CREATOR : Parcelable.Creator<EmergencyEditRequest> {
        override fun createFromParcel(parcel: Parcel): EmergencyEditRequest {
            return EmergencyEditRequest(parcel)
        }

        override fun newArray(size: Int): Array<EmergencyEditRequest?> {
            return arrayOfNulls(size)
        }
    }
}
