package com.raltavo.escmobile.model.contact

/**
 * Holds the lists of available Raltavo contacts and employees
 */
data class ContactList(
    val contacts: List<RaltavoContact>,
    val employees: List<EmployeeContact>
)
