/*
 * Fetches companies and profiles, and sends edits to personal information and emergency contacts,
 * through the API router. It adds no logic of its own.
 */
package com.raltavo.escmobile.repository

import com.raltavo.escmobile.datasource.api.router.ApiRouter
import com.raltavo.escmobile.model.common.UpdateResponse
import com.raltavo.escmobile.model.company.CompanyList
import com.raltavo.escmobile.model.profile.EmergencyEditRequest
import com.raltavo.escmobile.model.profile.PersonalEditRequest
import com.raltavo.escmobile.model.profile.Profile
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProfileRepository @Inject constructor(
    private val apiRouter: ApiRouter
) {

    /**
     * The same company list call is also used by PtoRepository, so the view id controls which
     * companies are returned.
     */
    suspend fun getCompanies(viewId: String): CompanyList =
        apiRouter.getCompanyList(viewId)

    /**
     * A company id from the list above chooses which profile is loaded.
     */
    suspend fun getProfile(companyId: Int): Profile =
        apiRouter.getProfile(companyId)

    suspend fun updatePersonalInfo(request: PersonalEditRequest): UpdateResponse =
        apiRouter.updatePersonalInfo(request)

    suspend fun updateEmergencyContact(request: EmergencyEditRequest): UpdateResponse =
        apiRouter.updateEmergencyContact(request)
}
