/*
 * Declares the single PTO balance call, which returns PtoBalance directly rather than a Response
 * wrapper.
 */
package com.raltavo.escmobile.datasource.api

import com.raltavo.escmobile.model.pto.PtoBalance
import retrofit2.http.GET
import retrofit2.http.Query

interface PtoApi{
        /**
         * The query key is sent as CompanyId exactly as written.
         */
        @GET("api/data/GetPtoBalance")
        suspend fun getPtoBalance(@Query("CompanyId") companyId: Int): PtoBalance
}
