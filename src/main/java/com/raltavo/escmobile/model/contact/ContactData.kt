package com.raltavo.escmobile.model.contact

import com.raltavo.escmobile.model.company.CompanyList

/**
 * Helper data class to hold the company list and the selected contact list
 *
 * @param companies The List of companies to use for the dropdown
 * @param raltavoContacts The selected list of Raltavo contacts
 * @param employeeContacts The selected list of employee contacts
 */
data class ContactData(
    val companies: List<CompanyList.Company>,
    val raltavoContacts: List<RaltavoContact>? = null,
    val employeeContacts: List<EmployeeContact>? = null,
    val employeeGroups: List<EmployeeGroup>? = null,
    val employeeDetail: EmployeeDetail? = null
)
