package com.raltavo.escmobile.repository

import com.raltavo.escmobile.datasource.api.router.ApiRouter
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.timeoff.TimeOffBalance
import com.raltavo.escmobile.model.timeoff.TimeOffBalanceMeta
import com.raltavo.escmobile.model.timeoff.TimeOffDateBalance
import com.raltavo.escmobile.model.timeoff.TimeOffRequest
import com.raltavo.escmobile.model.timeoff.TimeOffRequestDate
import com.raltavo.escmobile.model.timeoff.TimeOffRequestDetail
import com.raltavo.escmobile.model.timeoff.TimeOffRequestList
import com.raltavo.escmobile.model.timeoff.TimeOffRequestMeta
import com.raltavo.escmobile.model.timeoff.TimeOffResponse
import com.raltavo.escmobile.model.timeoffapproval.TimeOffApprovalRequestList
import com.raltavo.escmobile.model.timeoffapproval.TimeOffRequestResolution
import com.raltavo.escmobile.model.timeoffapproval.TimeOffResolutionResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/** Gateway to Time-Off data fetching */
class TimeOffRepository @Inject constructor(
    private val apiRouter: ApiRouter,
    private val dataStore: AppDataStore
) {
    /** Returns Time-Off balances */
    suspend fun getTimeOffBalance(): TimeOffBalance {
        // Each call reads the current token instead of caching it. first() suspends until the flow
        // emits and throws NoSuchElementException if it completes without a value.
        return apiRouter.getTimeOffBalance(dataStore.timeStarToken.first())
    }

    /** Returns the list of Time-Off requests */
    suspend fun getTimeOffRequests(): TimeOffRequestList {
        return apiRouter.getTimeOffRequests(dataStore.timeStarToken.first())
    }

    /** Returns the given Time-Off request */
    suspend fun getTimeOffRequestDetail(requestId: String): TimeOffRequestDetail {
        return apiRouter.getTimeOffRequestDetail(dataStore.timeStarToken.first(), requestId)
    }

    /** Returns metadata related to Time-Off balances */
    suspend fun getTimeOffBalanceMetadata(): TimeOffBalanceMeta {
        return apiRouter.getTimeOffBalanceMetadata(dataStore.timeStarToken.first())
    }

    /** Returns metadata related to Time-Off requests */
    suspend fun getTimeOffRequestMetadata(): TimeOffRequestMeta {
        return apiRouter.getTimeOffRequestMetadata(dataStore.timeStarToken.first())
    }

    /** Returns Time-Off balances for the given dates */
    suspend fun getTimeOffDateBalances(dates: List<TimeOffRequestDate> = emptyList()): TimeOffDateBalance {
        // Pull the distinct effective dates out of the given request dates
        val dateVals = dates.map { it.effectiveDate }
            .distinct().toTypedArray()
        // Only distinct effective dates are sent, so three request dates sharing two effective dates
        // send two values. An empty list sends none.
        return apiRouter.getTimeOffDateBalances(dataStore.timeStarToken.first(), dateVals)
    }

    /** Returns the list of Time-Off approval requests */
    suspend fun getTimeOffRequestsReview() : TimeOffApprovalRequestList {
        return apiRouter.getTimeOffRequestsReview(dataStore.timeStarToken.first())
    }

    /** Submits a TimeOff approval/denial to the backend server. */
    suspend fun submitRequestResolution(detail: TimeOffRequestDetail, approving: Boolean, comment: String, recipientList: List<Int>?) : TimeOffResolutionResult {
        // RequestID is the unique identifier that request can be looked up with
        val requestID = detail.content.request.requestId.value
        // Pick the first response code matching approval ("APP") or denial, then build the resolution with the comment
        val responseCode = detail.referenceData.optionLists.responseCode[detail.content.request.responseCode.optionListIndex ?: 0]
            .filter { (approving && it.value.contains("APP")) || (!approving && !it.value.contains("APP")) }.map { it.value }.first()
        // The response code comes from the request's own option list: the first value containing
        // "APP" when approving, or the first without it when denying. If none matches, first()
        // throws NoSuchElementException and nothing is sent.
        val resolution = TimeOffRequestResolution(responseCode, comment, recipientList)
        return apiRouter.respondTimeOffRequest(dataStore.timeStarToken.first(), requestID, resolution)
    }

    /** Submits a TimeOff request to the backend server. */
    suspend fun submitTimeOffRequest(request: TimeOffRequest): TimeOffResponse {
        return apiRouter.submitTimeOffRequest(dataStore.timeStarToken.first(), request)
    }

    /** Returns whether Time-Off balances are enabled, false when unset */
    suspend fun getTimeOffBalancesEnabled(): Boolean {
        // Unlike the other methods, this read runs on Dispatchers.IO.
        return withContext(Dispatchers.IO) {
            // firstOrNull yields null when the flow is empty, so an empty flow, like a null value,
            // gives false.
            dataStore.timeOffBalancesEnabled.firstOrNull() ?: false
        }
    }
}
