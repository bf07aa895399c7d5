/*
 * Gives the PTO screens the company list and the PTO balance for a chosen company id, both fetched
 * directly from the API router. It has no singleton annotation, so the injector may create a new
 * instance each time it is injected.
 */
package com.raltavo.escmobile.repository

import com.raltavo.escmobile.datasource.api.router.ApiRouter
import com.raltavo.escmobile.model.company.CompanyList
import com.raltavo.escmobile.model.pto.PtoBalance
import javax.inject.Inject

class PtoRepository @Inject constructor(
    private val apiRouter: ApiRouter
) {

    suspend fun getCompanies(viewId: String): CompanyList =
        apiRouter.getCompanyList(viewId)

    suspend fun getPtoBalance(companyId: Int): PtoBalance =
        apiRouter.getPtoBalance(companyId)
}
