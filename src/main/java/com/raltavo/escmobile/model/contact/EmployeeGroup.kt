package com.raltavo.escmobile.model.contact

/**
 * Holds an alphabetically grouped list of employees based on their last name
 *
 * @param employees The list of employees for this group
 */
data class EmployeeGroup(val employees : List<EmployeeContact>) {
    /**
     * @return The uppercase last name initial of the first item in the list, used to display as a separator for the employee list
     */
    fun getGroupedLastNameInitial() = employees.first().getLastNameInitial()
}
