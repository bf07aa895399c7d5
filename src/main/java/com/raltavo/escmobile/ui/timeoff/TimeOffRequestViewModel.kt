/*
 * Holds the time-off screen's UiState and fills it from TimeOffRepository, running each call
 * through launch with loadData reporting loading and feedback. The init block loads the first
 * TimeOffData; every later call copies new fields into that data under the state's mutex and
 * leaves it unchanged when no data was loaded. Most calls also set an action for the screen to
 * react to, which clearAction resets to NoAction. Submitting sends the request, marks it created,
 * then gives haptic feedback and logs analytics events summarising the request.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.raltavo.escmobile.model.timeoff.TimeOffAction
import com.raltavo.escmobile.model.timeoff.TimeOffData
import com.raltavo.escmobile.model.timeoff.TimeOffRequest
import com.raltavo.escmobile.model.timeoff.TimeOffRequestDate
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.clearInfo
import com.raltavo.escmobile.model.ui.loadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.repository.TimeOffRepository
import com.raltavo.escmobile.ui.component.launch
import com.raltavo.escmobile.util.HapticsUtil
import com.raltavo.escmobile.util.StringUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.sync.withLock

@HiltViewModel
class TimeOffRequestViewModel @Inject constructor(
    private val repository: TimeOffRepository,
    private val tracker: Tracker,
    private val hapticsUtil: HapticsUtil,
): ViewModel() {

    /**
     * Starts in FeedbackLoading with no data; only this class can replace it.
     */
    var state by mutableStateOf(UiState<TimeOffData>(LoadData.FeedbackLoading))
        private set

    init {
        // The balance is fetched only when balances are enabled and is null otherwise, while
        // requests are always fetched.
        launch(true, (::state)::loadData) {
            val enabled = repository.getTimeOffBalancesEnabled()
            state = state.copy(data = TimeOffData(
                timeOffBalance = if(enabled) repository.getTimeOffBalance() else null,
                timeOffRequests = repository.getTimeOffRequests(),
                balancesEnabled = enabled
            ))
        }
    }

    fun clearAction() = launch {
        // Holding the mutex across the read, copy and write keeps concurrent launches from
        // overwriting each other's changes to data.
        state.mutex.withLock {
            state.data?.let { data ->
                state = state.copy(data = data.copy(
                    action = TimeOffAction.NoAction
                ))
            }
        }
    }

    fun clearInfo() {
        (::state).clearInfo()
    }

    fun getTimeOffRequests() = launch(onLoadData = (::state)::loadData) {
        state.mutex.withLock {
            // Returning here also exits withLock, which releases the mutex on the way out.
            val data = state.data ?: return@launch
            state = state.copy(data = data.copy(
                timeOffRequests = repository.getTimeOffRequests()
            ))
        }
    }

    fun getTimeOffMetadata() = launch(onLoadData = (::state)::loadData) {
        state.mutex.withLock {
            val data = state.data ?: return@launch
            // Date balances are fetched here with no dates, next to the three metadata calls, and
            // MetadataReady tells the screen all of them are in place.
            state = state.copy(data = data.copy(
                timeOffBalanceMeta = repository.getTimeOffBalanceMetadata(),
                timeOffDateBalance = repository.getTimeOffDateBalances(),
                timeOffRequestMeta = repository.getTimeOffRequestMetadata(),
                action = TimeOffAction.TimeOffRequestMetadataReady
            ))
        }
    }

    fun getTimeOffRequestDetail(requestId: String) = launch(onLoadData = (::state)::loadData) {
        state.mutex.withLock {
            val data = state.data ?: return@launch
            state = state.copy(data = data.copy(
                requestDetail = repository.getTimeOffRequestDetail(requestId),
                action = TimeOffAction.TimeOffRequestDetailReady
            ))
        }
    }

    /**
     * Setting NoAction clears any pending Ready action, so refreshing balances for chosen dates
     * does not retrigger it.
     */
    fun getTimeOffDateBalances(dates: List<TimeOffRequestDate>) = launch(onLoadData = (::state)::loadData) {
        state.mutex.withLock {
            val data = state.data ?: return@launch
            state = state.copy(data = data.copy(
                timeOffDateBalance = repository.getTimeOffDateBalances(dates),
                action = TimeOffAction.NoAction
            ))
        }
    }

    /**
     * The wrapper only adds failure haptics and a Fail event when the load result carries info,
     * then hands off to the usual loadData.
     */
    fun submitTimeOffRequest(request: TimeOffRequest) =
        launch(onLoadData = { data ->
            if (data.info != null) {
                hapticsUtil.feedbackOnFailure()
                tracker.trackEvent("ITA:TimeOff", "Submit", "Fail")
            }
            (::state).loadData(data)
        }) {
            // The submit runs before the lock is taken, so TimeOffRequestCreated is set only after
            // it returns without throwing.
            repository.submitTimeOffRequest(request)
            state.mutex.withLock {
                state.data?.let { data ->
                    state = state.copy(data = data.copy(
                        action = TimeOffAction.TimeOffRequestCreated
                    ))
                }
            }
            //Totals
            var minutes = 0
            // Example: entries of 480 and 240 minutes on two different dates give 720 minutes, so
            // Hours gets 12 and Hours Avg gets 6; if both share one date, Calendar Days is 1 and
            // the average is 12.
            request.requestDates.forEach { minutes += it.minutes }
            val distinctDaily = request.requestDates.distinctBy { it.date }
            val payTypes = request.requestDates.map {
                // Distinct and sorted, so the same set of pay types always produces the same
                // string whatever order the dates were entered in.
                it.payType
            }.distinct().sorted().joinToString(", ")
            val filteredSchedulings =
                request.requestDates.distinctBy { it.scheduling }.map { it.scheduling }
            // Metadata values are parsed with toInt and matched against the request's scheduling
            // values; the labels are joined in metadata list order.
            val schedulingType =
                state.data!!.timeOffRequestMeta!!.schedulingList.filter {
                    filteredSchedulings.contains(it.value.toInt())
                }.joinToString(", ") { it.label }
            //Tracking
            hapticsUtil.feedbackOnSuccess()
            tracker.trackEvent("ITA:TimeOff", "Submit", "Success")
            tracker.trackEvent("ITA:TimeOff", "New", "Complete")
            tracker.trackEvent("ITA:TimeOff", "Comment", request.comment.isNotEmpty().toString())
            // Logged as count:min/max, for example 2:1/3 for two recipients when between one and
            // three are allowed.
            tracker.trackEvent(
                "ITA:TimeOff", "Recipients", "${request.recipientUsers.size}:" +
                        "${state.data!!.timeOffRequestMeta!!.minRecipients}/" +
                        "${state.data!!.timeOffRequestMeta!!.maxRecipients}"
            )
            tracker.trackEvent("ITA:TimeOff", "Days", "${request.requestDates.size}")
            tracker.trackEvent("ITA:TimeOff", "Hours", StringUtil.decimalHours(minutes / 60f))
            tracker.trackEvent("ITA:TimeOff", "Hours Avg", StringUtil.decimalHours((minutes / 60f) / distinctDaily.size))
            tracker.trackEvent("ITA:TimeOff", "Calendar Days", "${distinctDaily.size}")
            tracker.trackEvent("ITA:TimeOff", "Type", payTypes)
            tracker.trackEvent("ITA:TimeOff", "Scheduling", schedulingType)
        }

}
