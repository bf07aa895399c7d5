/*
 * Holds and updates the screen state for reviewing and resolving time-off requests. Creation
 * starts loading the review list. Detail loading and resolution submission then add fields to the
 * loaded data while holding the state's mutex, and each sets an action value that clearAction
 * resets. Submission also gives haptic feedback and sends analytics events.
 */
package com.raltavo.escmobile.ui.timeoffapproval

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.raltavo.escmobile.model.timeoffapproval.TimeOffApprovalAction
import com.raltavo.escmobile.model.timeoffapproval.TimeOffApprovalData
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.clearInfo
import com.raltavo.escmobile.model.ui.loadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.repository.TimeOffRepository
import com.raltavo.escmobile.ui.component.launch
import com.raltavo.escmobile.util.HapticsUtil
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock

class TimeOffApprovalViewModel @Inject constructor(
    private val repository: TimeOffRepository,
    private val tracker: Tracker,
    private val hapticsUtil: HapticsUtil
) : ViewModel() {

    /**
     * Starts in the loading feedback state with no data, so detail and submit calls made before
     * the list arrives skip their `also` blocks and never reach the repository.
     */
    var state by mutableStateOf(UiState<TimeOffApprovalData>(LoadData.FeedbackLoading))
        private set

    init {
        getTimeOffRequestsReview()
    }

    /**
     * Resets the action under the same mutex, so it cannot interleave with a detail or submit
     * update and overwrite their fields.
     */
    fun clearAction() = launch {
        state.mutex.withLock {
            state.data?.also {
                state = state.copy(data = it.copy(action = TimeOffApprovalAction.NoAction))
            }
        }
    }

    fun clearInfo() = ::state.clearInfo()

    /**
     * Replaces the whole data object, dropping any earlier detail, resolution result and action.
     */
    fun getTimeOffRequestsReview() = launch(retryable = true, (::state)::loadData) {
        state = state.copy(data = TimeOffApprovalData(repository.getTimeOffRequestsReview()))
    }

    /**
     * Keeps the loaded list and only adds the fetched detail plus a ready action.
     */
    fun getTimeOffRequestDetail(requestId: String) = launch(onLoadData = (::state)::loadData) {
        state.mutex.withLock {
            state.data?.also {
                state = state.copy(
                    data = it.copy(
                        requestDetail = repository.getTimeOffRequestDetail(requestId),
                        action = TimeOffApprovalAction.TimeOffRequestDetailReady
                    )
                )
            }
        }
    }

    /**
     * Each load update that carries info fires failure haptics and a Fail event before being
     * applied to state.
     */
    fun submitRequestResolution(approved: Boolean, comment: String, recipients: List<Int>) = launch(
        onLoadData = { data ->
            if (data.info != null) {
                hapticsUtil.feedbackOnFailure()
                tracker.trackEvent(
                    category = "ITA:TimeOffApproval",
                    action = "Submit",
                    label = "Fail"
                )
            }
            ::state.loadData(data)
        }
    ) {
        state.mutex.withLock {
            state.data?.also {
                // The requestDetail of a prior getTimeOffRequestDetail call is required here,
                // because the !! throws without it. An empty recipients list is sent as null.
                state = state.copy(
                    data = it.copy(
                        resolutionResult = repository.submitRequestResolution(
                            detail = state.data!!.requestDetail!!,
                            approving = approved,
                            comment = comment,
                            recipients.ifEmpty { null }
                        ),
                        action = TimeOffApprovalAction.TimeOffRequestApproved
                    )
                )
            }
        }
        // For example, approved=false with a blank comment gives the labels Decline and false.
        val action = if (approved) "Approve" else "Decline"
        val commented = comment.isNotBlank().toString()
        hapticsUtil.feedbackOnSuccess()
        tracker.trackEvent(
            category = "ITA:TimeOffApproval",
            action = "Submit",
            label = "Success"
        )
        tracker.trackEvent(
            category = "ITA:TimeOffApproval",
            action = "Type",
            label = action
        )
        tracker.trackEvent(
            category = "ITA:TimeOffApproval",
            action = "Comment",
            label = commented
        )
        tracker.trackEvent(
            category = "ITA:TimeOffApproval",
            action = "Sequence",
            label = state.data!!.requestDetail!!.content.request.recipientItemSequence.value
        )
        // Repeats the action, comment flag and sequence as one event whose params are key/value
        // pairs in alternating order.
        tracker.track(
            eventName = "approval_submit",
            params = *arrayOf(
                "action", action,
                "commented", commented,
                "sequence", state.data!!.requestDetail!!.content.request.recipientItemSequence.value
            )
        )
    }
}
