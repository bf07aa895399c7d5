/*
 * Declares the contact list call, filtered by a company id query parameter, and the per-contact
 * detail call. Both return the v2 Response wrapper.
 */
package com.raltavo.escmobile.datasource.api

import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.contact.ContactList
import com.raltavo.escmobile.model.contact.EmployeeDetail
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ContactApi {
    @GET("api/v2/contacts")
    suspend fun getContacts(
        @Query(value = "companyId")
        companyId: Int
    ): Response<ContactList>

    /**
     * contactId is a String path segment that Retrofit URL-encodes before substituting it.
     */
    @GET("api/v2/contacts/directory/{contactId}")
    suspend fun getEmployeeDetail(
        @Path("contactId") contactId: String
    ): Response<EmployeeDetail>
}
