/*
 * Singleton repository that forwards both retirement requests straight to the injected ApiRouter
 * and returns its results unchanged, with no state or caching of its own.
 */
package com.raltavo.escmobile.repository

import com.raltavo.escmobile.datasource.api.router.ApiRouter
import com.raltavo.escmobile.model.retirement.RetirementHistory
import com.raltavo.escmobile.model.retirement.RetirementList
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RetirementRepository @Inject constructor(
    private val apiRouter: ApiRouter,
) {
    suspend fun getRetirement(): RetirementList {
        return apiRouter.getRetirement()
    }

    /**
     * planId is passed on as given, with no checks here.
     */
    suspend fun getRetirementHistory(planId: Int): RetirementHistory {
        return apiRouter.getRetirementHistory(planId)
    }
}
