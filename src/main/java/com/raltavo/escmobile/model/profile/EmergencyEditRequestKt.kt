/*
 * Builds an edit request from the profile's primary or alternate emergency contact. The contact's
 * state is kept only when a code in the profile's states list matches it. A missing contact yields
 * an empty request carrying only the company and type ids.
 */
@file:JvmName("EmergencyEditRequestKt")

package com.raltavo.escmobile.model.profile

fun Profile.toEmergencyEditRequest(companyId: Int, type: EmergencyContactType): EmergencyEditRequest {
  // Any type other than PrimaryContact selects the alternate contact.
  val contact = if (type == EmergencyContactType.PrimaryContact) emergencyContact else alternateEmergencyContact

  return contact?.run {
    EmergencyEditRequest(
      companyId,
      type.id,
      this.firstName,
      this.lastName,
      this.relationship,
      this.phoneHome,
      this.phoneCell,
      this.phoneWork,
      this.phoneWorkExt,
      this.email,
      this.address1,
      this.address2,
      this.city,
      this@toEmergencyEditRequest.states.find { it.code == this.state }?.code.orEmpty(),
      this.zip,
      this.plus4
    )
  } ?: EmergencyEditRequest(companyId, type.id)
}
