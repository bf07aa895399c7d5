/*
 * Serves paycheck details directly from the API router, plus a paged stream of paychecks that
 * PaycheckSource loads in pages of seven. Each PagingData emitted by the pager is filtered so that
 * only the first paycheck for each event id is kept.
 */
package com.raltavo.escmobile.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.filter
import com.raltavo.escmobile.datasource.api.router.ApiRouter
import com.raltavo.escmobile.model.paycheck.Paycheck
import com.raltavo.escmobile.model.paycheck.PaycheckDetail
import com.raltavo.escmobile.net.analytics.Tracker
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class PaycheckRepository @Inject constructor(
    private val apiRouter: ApiRouter,
    private val tracker: Tracker
) {

    suspend fun getPaycheckDetail(paycheckId: String): PaycheckDetail =
        apiRouter.getPaycheckDetail(paycheckId)

    fun getPaychecks(): Flow<PagingData<Paycheck>> {
        return Pager(PagingConfig(pageSize = 7)) {
            PaycheckSource(apiRouter, tracker)
        }.flow.map {
            // drop paychecks whose event id was already emitted
            val s = mutableSetOf<String>()
            it.filter { paycheck->
                val unseen = !s.contains(paycheck.eventId)
                s.add(paycheck.eventId)
                unseen
            }
        }
    }
}
