/*
 * Pages the paycheck list from the API for the Paging library, one network call per page on the IO
 * dispatcher. Each page's key is the formatted pay date of the last paycheck on the page before,
 * and a null key starts a new list. Paging only moves forward, since no previous key is ever
 * returned. A page counter is shared across loads so that later pages can be reported to
 * analytics.
 */
package com.raltavo.escmobile.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.raltavo.escmobile.datasource.api.router.ApiRouter
import com.raltavo.escmobile.model.paycheck.Paycheck
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.util.StringUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PaycheckSource(
    private val apiRouter: ApiRouter,
    private val tracker: Tracker,
) : PagingSource<String, Paycheck>() {

    /**
     * Counts loads since the last keyless load. A null key resets it to -2 and the increment below
     * makes it -1, so the second load gives 0 and the third gives 1, which is reported as "Page
     * 1".
     */
    private var requestedPageCount = -2

    /**
     * No refresh key is offered, so a refresh does not resume from the current position.
     */
    override fun getRefreshKey(state: PagingState<String, Paycheck>): Nothing? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Paycheck> =
        withContext(Dispatchers.IO) {
            try {
                val loadedPaycheckList = apiRouter.getPaycheckList(params.key)
                val paychecks = loadedPaycheckList.paycheckList
                // An empty list, a response without more items or a missing pay date all give a
                // null key, which ends the paging.
                val nextKey = when (loadedPaycheckList.paycheckList.lastOrNull()) {
                    null -> null
                    else -> {
                        if (loadedPaycheckList.containsMore) {
                            loadedPaycheckList.paycheckList.lastOrNull()?.payDate?.let {
                                StringUtil.formattedDate(it)
                            }
                        } else {
                            null
                        }
                    }
                }

                // Starting new flow
                if (params.key == null) {
                    // Resetting before the increment lets the counter restart for each new list
                    // instead of growing across refreshes.
                    requestedPageCount = -2
                }
                requestedPageCount += 1

                // Track loaded pages, except initial load
                if (requestedPageCount > 0) {
                    tracker.trackEvent("Paycheck", "View More", "Page $requestedPageCount")
                }

                LoadResult.Page(
                    data = paychecks,
                    prevKey = null,
                    nextKey = nextKey
                )
            } catch (e: Throwable) {
                // Any failure, whether from the request or from formatting the date, becomes an
                // error result rather than escaping the loader.
                LoadResult.Error(e)
            }
        }
}
