/*
 * Declares the retirement calls: the plan list, then one plan's history by its Int planId in the
 * path. Both return the v2 Response wrapper.
 */
package com.raltavo.escmobile.datasource.api

import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.retirement.RetirementHistory
import com.raltavo.escmobile.model.retirement.RetirementList
import retrofit2.http.GET
import retrofit2.http.Path

interface RetirementApi {

    @GET("api/v2/retirement/401k")
    suspend fun getRetirementData(): Response<RetirementList>

    @GET("api/v2/retirement/401k/{planId}/history")
    suspend fun getRetirementHistory(
        @Path("planId") planId: Int
    ): Response<RetirementHistory>
}
