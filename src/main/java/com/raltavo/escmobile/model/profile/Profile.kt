/*
 * Holds an employee profile as immutable data: personal details with a home address, up to two
 * optional emergency contacts, optional work details and a list of states. Display strings such as
 * the birth date and the mailing addresses are computed from the stored fields on every read
 * rather than stored. Values made with copy() therefore keep matching display text. Each state
 * converts to text by its name alone.
 */
package com.raltavo.escmobile.model.profile

import com.raltavo.escmobile.view.common.add
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

data class Profile (
    val personalInformation: PersonalInformation,
    val canUpdatePersonalInformation: Boolean,
    val emergencyContact: EmergencyContact?,
    val alternateEmergencyContact: EmergencyContact?,
    val isAllowedAlternateContact: Boolean,
    val workInformation: WorkInformation?,
    val states: List<State>
) {
    data class PersonalInformation (
        val employeeId: String,
        val employeeName: String,
        val preferredFirstName: String?,
        val birthDate: ZonedDateTime,
        val ssn: String,
        val mobilePhone: String,
        val homePhone: String,
        val fax: String,
        val homeEmail: String,
        val workEmail: String,
        val homeAddress: HomeAddress
    ) {

        /**
         * Month/day/year with zero padding, so 5 March 1990 becomes 03/05/1990; the date is taken
         * in birthDate's own zone, not converted.
         */
        val formattedBirthDate: String get() = birthDate.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))

    }

    data class EmergencyContact (
        val employeeId: Int,
        val firstName: String,
        val lastName: String,
        val relationship: String,
        val phoneCell: String,
        val phoneHome: String,
        val phoneWork: String,
        val phoneWorkExt: String,
        val email: String,
        val address1: String,
        val address2: String,
        val city: String,
        val state: String,
        val zip: String,
        val plus4: String
    ) {
        val fullName: String get() = "$firstName $lastName"

        val fullAddress: String get() {
            // Trimming removes the space left when address2 is empty, so "12 Oak St " becomes "12
            // Oak St".
            val address = "$address1 $address2".trim()
            // An empty plus4 leaves the zip unchanged; otherwise zip 30301 and plus4 1234 give
            // 30301-1234.
            val zip4 = if (plus4.isEmpty())  zip else "$zip-$plus4"
            return address.add("\n") + city.add(", ") + state.add(" ") + zip4.trim()
        }
    }

    data class HomeAddress (
        val address1: String,
        val address2: String,
        val city: String,
        val state: String,
        val zip: String,
        val plus4: String,
        val county: String
    ) {
        val address: String get() = "$address1 $address2".trim()

        val fullAddress: String get() {
            val zip4 = if (plus4.isEmpty())  zip else "$zip-$plus4"
            // Unlike the emergency contact's address, this one adds a further line holding the
            // county after the zip.
            return address.add("\n") + city.add(", ") + state.add(" ") + zip4.add("\n") + county.trim()
        }
    }

    data class WorkInformation (
        val jobTitle: String?,
        val supervisorFirstName: String,
        val supervisorLastName: String
    )

    data class State (val code: String, val name: String) {
        /**
         * Only the name is returned, so converting a State to text shows its name and never its
         * code.
         */
        override fun toString(): String {
            return name
        }
    }
}
