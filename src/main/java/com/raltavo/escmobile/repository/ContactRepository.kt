/*
 * Passes contact lookups straight to ApiRouter and returns the router's results with no caching or
 * transformation. It covers the companies for a view, the contacts of one company and the details
 * of one employee.
 */
package com.raltavo.escmobile.repository

import com.raltavo.escmobile.datasource.api.router.ApiRouter
import com.raltavo.escmobile.model.contact.ContactList
import com.raltavo.escmobile.model.contact.EmployeeDetail
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContactRepository @Inject constructor(
    private val apiRouter: ApiRouter
) {

    /**
     * Fetches the list of companies.
     */
    suspend fun getCompanies(viewId: String) = apiRouter.getCompanyList(viewId)

    /**
     * Router exceptions are not caught here, so they reach the caller.
     */
    suspend fun getContacts(companyId: Int): ContactList {
        return apiRouter.getContacts(companyId)
    }

    suspend fun getEmployeeDetail(contactId: String): EmployeeDetail {
        return apiRouter.getEmployeeDetail(contactId)
    }
}
