package com.raltavo.escmobile.model.contact

/**
 * A single employee contact
 *
 * @param contactId id of the contact
 * @param firstName The first name of the employee
 * @param lastName The last name of the employee
 */
data class EmployeeContact(val contactId: String, val firstName: String, val lastName: String) {
    /**
     * @return The uppercased first character of the last name, used to group contacts in their header section
     */
    fun getLastNameInitial(): String = lastName.first().toString().uppercase()

    /**
     * @return The full name composed of first name plus last name
     */
    fun getFullName(): String = "$firstName $lastName"
}
