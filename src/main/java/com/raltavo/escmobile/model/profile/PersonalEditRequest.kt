/*
 * Holds the editable personal and home-address fields of a profile edit, checks them field by
 * field, and carries them between Android components as a Parcelable. isValid combines the
 * per-field checks, and wasAddressModified compares only the address fields against another
 * request. Equality skips companyId, so identical edits for different companies compare equal.
 * writeToParcel and CREATOR must list the fields in the same order.
 */
package com.raltavo.escmobile.model.profile

import android.os.Parcel
import android.os.Parcelable
import com.raltavo.escmobile.util.Validators
import java.time.LocalDate

data class PersonalEditRequest(
    val companyId: Int,
    val preferredFirstName: String? = null,
    val homePhone: String,
    val mobilePhone: String,
    val fax: String,
    val homeEmail: String,
    val address: String,
    val city: String,
    val stateId: String,
    val zip: String,
    val plus4: String,
    val county: String,
    val effectiveDate: LocalDate = LocalDate.now()
) : Parcelable {

    // Equality ignores companyId
    override fun equals(other: Any?): Boolean {
        val request = other as? PersonalEditRequest
        return request != null &&
                request.preferredFirstName == preferredFirstName &&
                request.homePhone == homePhone &&
                request.mobilePhone == mobilePhone &&
                request.fax == fax &&
                request.homeEmail == homeEmail &&
                request.address == address &&
                request.city == city &&
                request.stateId == stateId &&
                request.zip == zip &&
                request.plus4 == plus4 &&
                request.county == county &&
                request.effectiveDate == effectiveDate
    }

    /**
     * Hashes the same twelve fields that equals compares and leaves out companyId, so equal
     * requests always get equal hash codes.
     */
    override fun hashCode(): Int = listOf(
        preferredFirstName, homePhone, mobilePhone, fax, homeEmail, address,
        city, stateId, zip, plus4, county, effectiveDate
    ).hashCode()

    /**
     * This field is optional, as are mobile phone, fax and email below: a blank value such as ""
     * or "   " passes without calling Validators, and only non-blank text is checked.
     */
    fun isHomePhoneValid(): Boolean =
        homePhone.isBlank() || Validators.isPhoneNumberValid(homePhone)

    fun isMobilePhoneValid(): Boolean =
        mobilePhone.isBlank() || Validators.isPhoneNumberValid(mobilePhone)

    fun isFaxValid(): Boolean =
        fax.isBlank() || Validators.isPhoneNumberValid(fax)

    fun isEmailValid(): Boolean =
        homeEmail.isBlank() || Validators.isEmailAddressValid(homeEmail)

    fun isAddressStreetValid(): Boolean = address.isNotBlank()

    fun isAddressCityValid(): Boolean = city.isNotBlank()

    fun isAddressStateValid(): Boolean = stateId.isNotBlank()

    /**
     * Unlike plus4, zip is required: a blank zip fails before Validators.isNumber is called, while
     * a blank plus4 passes.
     */
    fun isAddressZipValid(): Boolean = zip.isNotBlank() && Validators.isNumber(zip, 5, 5)

    fun isAddressPlus4Valid(): Boolean = plus4.isBlank() || Validators.isNumber(plus4, 4, 4)

    fun isAddressCountyValid(): Boolean = county.isNotBlank()

    /**
     * The chain stops at the first check that returns false, so the later checks are skipped, but
     * the result is the same as evaluating all ten.
     */
    fun isValid(): Boolean =
        isHomePhoneValid() &&
                isMobilePhoneValid() &&
                isFaxValid() &&
                isEmailValid() &&
                isAddressStreetValid() &&
                isAddressCityValid() &&
                isAddressStateValid() &&
                isAddressZipValid() &&
                isAddressPlus4Valid() &&
                isAddressCountyValid()

    /**
     * Returns true when any of address, city, stateId, zip, plus4 or county differs; phones,
     * email, preferredFirstName and effectiveDate are ignored.
     */
    fun wasAddressModified(other: PersonalEditRequest): Boolean =
        other.address != address
                || other.city != city
                || other.stateId != stateId
                || other.zip != zip
                || other.plus4 != plus4
                || other.county != county

    override fun describeContents() = 0

    /**
     * Values are read back by position in CREATOR.createFromParcel, so adding, removing or
     * reordering a write here without the same change there shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(companyId)
            writeString(preferredFirstName)
            writeString(homePhone)
            writeString(mobilePhone)
            writeString(fax)
            writeString(homeEmail)
            writeString(address)
            writeString(city)
            writeString(stateId)
            writeString(zip)
            writeString(plus4)
            writeString(county)
            // LocalDate goes through Java serialization and is read back with readSerializable and
            // a cast.
            writeSerializable(effectiveDate)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalEditRequest> =
            object : Parcelable.Creator<PersonalEditRequest> {
                override fun createFromParcel(parcel: Parcel): PersonalEditRequest {
                    // Arguments are positional and follow the write order. Only preferredFirstName
                    // is read as nullable; every other string uses !!, so a null read there throws
                    // NullPointerException. Passing effectiveDate keeps the written date rather
                    // than the LocalDate.now() default.
                    return PersonalEditRequest(
                        parcel.readInt(),
                        parcel.readString(),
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
                        parcel.readSerializable() as LocalDate
                    )
                }

                override fun newArray(size: Int): Array<PersonalEditRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
