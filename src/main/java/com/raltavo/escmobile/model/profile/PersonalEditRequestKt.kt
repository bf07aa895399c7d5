/*
 * Builds a PersonalEditRequest from a Profile's personal information and home address for the
 * given companyId. effectiveDate is not passed, so it takes the current date.
 */
@file:JvmName("PersonalEditRequestKt")

package com.raltavo.escmobile.model.profile

fun Profile.toPersonalEditRequest(companyId: Int): PersonalEditRequest {
    // The state code is kept only if it matches an entry in states; otherwise stateId becomes "",
    // which fails isAddressStateValid.
    val state = states.firstOrNull { it.code == personalInformation.homeAddress.state }
    return PersonalEditRequest(
        companyId = companyId,
        preferredFirstName = personalInformation.preferredFirstName,
        homePhone = personalInformation.homePhone,
        mobilePhone = personalInformation.mobilePhone,
        fax = personalInformation.fax,
        homeEmail = personalInformation.homeEmail,
        address = personalInformation.homeAddress.address,
        city = personalInformation.homeAddress.city,
        stateId = state?.code.orEmpty(),
        zip = personalInformation.homeAddress.zip,
        plus4 = personalInformation.homeAddress.plus4,
        county = personalInformation.homeAddress.county
    )
}
