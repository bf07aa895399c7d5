/*
 * Declares the benefit calls. The overview returns the v2 Response wrapper, the balance call
 * returns FsaDetail directly, and the card call returns raw text.
 */
package com.raltavo.escmobile.datasource.api

import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.benefit.FsaDetail
import com.raltavo.escmobile.model.benefit.HealthInsurance
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface BenefitApi {
    @GET("api/v2/benefits/overview")
    suspend fun getHealthInsuranceData(
        @Query("companyId") companyId: Int
    ): Response<HealthInsurance>

    /**
     * The query is fixed in the path, so callers cannot change it.
     */
    @GET("api/data/GetFsaBalData?fsaType=1")
    suspend fun getFsaDetail(): FsaDetail

    @GET("UhcSso.aspx?accessType=idcard")
    @Headers("Accept:text/plain", "User-Agent:ESCMobile")
    suspend fun getUhcIdCardWebContent(): String
}
