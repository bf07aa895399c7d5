/*
 * Models one time-off request detail together with its reference option lists, and turns raw field
 * strings into display values. RequestObject derives status, colours, total hours and dates
 * through the shared helpers getRequestStatus, getStatusTextRes and getStatusColor, and
 * RequestResponse does the same for each recipient. Option lists resolve codes to labels by
 * picking one list with a field's optionListIndex. Every derived property is a getter, so it is
 * recomputed on each access.
 */
package com.raltavo.escmobile.model.timeoff

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.ita.ItaFieldAttr
import com.raltavo.escmobile.model.ita.ItaReferenceAttr
import com.raltavo.escmobile.util.StringUtil
import com.raltavo.escmobile.util.TimeOffStatus

const val ResponseStatusApproved = "Approved"
const val ResponseStatusDeclined = "Declined"
const val ResponseStatusUnanswered = "Unanswered"

/**
 * One time-off request as its employee or an approver sees it: the request, its dates and the
 * answer of each recipient, grouped by the sequence in which they are asked.
 */
data class TimeOffRequestDetail(
    val content: Content,
    val referenceData: ReferenceData,
) {
    data class Content(
        val request: RequestObject,
    )

    /** Who a response may be sent on to: the option list that the request's recipientUsers points at. */
    val recipients: List<ItaReferenceAttr>?
        get() = content.request.recipientUsers?.optionListIndex?.let { referenceData.optionLists.recipientUsers?.getOrNull(it) }

    data class ReferenceData(
        val optionLists: OptionLists,
    )

    /**
     * Each field holds one list per option-list index; a field's optionListIndex picks the list.
     */
    data class OptionLists(
        val payType: List<List<ItaReferenceAttr>>,
        val scheduling: List<List<ItaReferenceAttr>>,
        val responseCode: List<List<ItaReferenceAttr>>,
        val recipientUsers: List<List<ItaReferenceAttr>>? = null,
    ) {
        /**
         * With no index the first list is used; the result is null if that list is absent or no
         * entry's value equals the code.
         */
        fun getPayTypeLabelByCode(code: String, optionListIndex: Int?): String? =
            payType.getOrNull(optionListIndex ?: 0)?.firstOrNull { it.value == code }?.label

        /**
         * The id is compared as text against each option's value, with the same fallback to the
         * first list and null when nothing matches.
         */
        fun getSchedulingLabelById(id: String, optionListIndex: Int?): String? =
            scheduling.getOrNull(optionListIndex ?: 0)?.firstOrNull { it.value == id }?.label
    }

    /**
     * Apart from the two lists and the nullable recipientUsers, every field is an ItaFieldAttr
     * whose value string the getters below read.
     */
    data class RequestObject(
        val requestId: ItaFieldAttr,
        val requestType: ItaFieldAttr,
        val requestTimedate: ItaFieldAttr,
        val requestStatus: ItaFieldAttr,
        val cancelledFlag: ItaFieldAttr,
        val employeeName: ItaFieldAttr,
        val comment: ItaFieldAttr,
        val requestItemSequence: ItaFieldAttr,
        val recipientItemSequence: ItaFieldAttr,
        val recipientUsers: ItaFieldAttr?,
        val responseCode: ItaFieldAttr,
        val requestDates: List<RequestDate>,
        val responses: List<RequestResponse>,
    ) {
        /**
         * A cancelled flag that is missing or not a number is passed as 0, and getRequestStatus
         * combines it with the raw status text.
         */
        val computedRequestStatus: TimeOffStatus
            get() = getRequestStatus(requestStatus.value, cancelledFlag.value.toIntOrNull() ?: 0)

        /**
         * Annotating the getter lets lint check that callers treat the result as a string resource
         * id.
         */
        @get:StringRes
        val requestStatusRes: Int
            get() = getStatusTextRes(computedRequestStatus)

        val requestStatusColor: Pair<Color, Color>
            get() = getStatusColor(computedRequestStatus)

        /**
         * Both cancelled and withdrawn requests show the message, and its text is the same
         * resource as the status label.
         */
        val showCancelledMessage: Boolean
            get() = computedRequestStatus == TimeOffStatus.CANCELLED || computedRequestStatus == TimeOffStatus.WITHDRAWN

        @get:StringRes
        val cancelledMessageText: Int
            get() = requestStatusRes

        /**
         * Only dates whose scheduling value is exactly "0" are ignored, so a single date with any
         * other value, even a blank one, shows the column.
         */
        val hasSchedulingColumn: Boolean
            get() = requestDates.any { it.scheduling.value != "0" }

        val showSchedulingColumn: Boolean
            get() = hasSchedulingColumn

        /**
         * A date whose minutes are not a whole number adds 0; for example, minutes of 240, "x" and
         * 120 sum to 360.
         */
        val formattedHours: String
            get() = StringUtil.hoursAndMinutes(requestDates.sumOf { it.minutes.value.toIntOrNull() ?: 0 })

        /**
         * The submission stamp is parsed as a date-time first, unlike the per-date fields, which
         * are formatted from their text directly.
         */
        val formattedDate: String
            get() = StringUtil.formattedDate(StringUtil.parseDateTime(requestTimedate.value), "MMMM dd, yyyy")

        /**
         * The answers by the sequence in which recipients are asked, first sequence first.
         */
        val responseGroups: Map<Int, List<RequestResponse>>
            get() = responses.sortedBy { it.itemSequence }.groupBy { it.itemSequence }

        fun getEmployeeNameText(): String = employeeName.value

        /**
         * Must run inside composition, because stringResource reads the current resources.
         */
        @Composable
        fun getStatusMessage(): String = stringResource(requestStatusRes)

        fun getStatusColorScheme(): Pair<Color, Color> = requestStatusColor

        fun getCommentText(): String = comment.value

        fun getTotalHoursText(): String = formattedHours

        /**
         * The placeholder gets "s" for any count other than one, so zero dates also read as
         * plural.
         */
        @Composable
        fun getSubmittedLabelText(): String =
            stringResource(R.string.time_off_request_dates_hint_text, if (requestDates.size == 1) "" else "s")
    }

    data class RequestDate(
        val id: Int,
        val effectiveDate: ItaFieldAttr,
        val payType: ItaFieldAttr,
        val scheduling: ItaFieldAttr,
        val startTime: ItaFieldAttr,
        val minutes: ItaFieldAttr,
    ) {
        /**
         * Formats the effective date string directly in a short month-day form.
         */
        val formattedEffectiveDate: String
            get() = StringUtil.formattedDate(effectiveDate.value, "MMM dd")

        val formattedHours: String
            get() = StringUtil.hoursAndMinutes(minutes.value.toIntOrNull() ?: 0)

        fun formattedForDisplay(): String = StringUtil.formattedDate(effectiveDate.value, "MMMM dd, yyyy")
    }

    /**
     * One recipient's answer; an unanswered recipient who is no longer asked shows no action.
     */
    data class RequestResponse(
        val recipientName: String,
        val comment: String,
        val recipientStatus: String,
        val itemSequence: Int,
        val requestStatusValue: String,
        val requestItemSequence: Int,
    ) {
        /**
         * The recipient's own status, the request's overall status and both sequence numbers all
         * go to getRecipientStatus.
         */
        val status: TimeOffStatus
            get() = getRecipientStatus(recipientStatus, TimeOffStatus.from(requestStatusValue), itemSequence, requestItemSequence)

        val requestStatus: String
            get() = status.value

        /**
         * Approved shows a check; declined, cancelled and withdrawn show a cross; any other
         * status, including unanswered, shows a plain circle.
         */
        val responseStatusIcon: ImageVector
            get() = when (status) {
                TimeOffStatus.APPROVED -> Icons.Filled.CheckCircle
                TimeOffStatus.DECLINED, TimeOffStatus.CANCELLED, TimeOffStatus.WITHDRAWN -> Icons.Filled.Close
                else -> Icons.Filled.Circle
            }

        /**
         * Uses the same colour helper as the request header, so a recipient badge and the request
         * badge match for the same status.
         */
        val responseStatusColor: Pair<Color, Color>
            get() = getStatusColor(status)

        fun getRecipientText(): String = recipientName

        fun getCommentText(): String = comment

        fun getStatusIcon(): ImageVector = responseStatusIcon

        @Composable
        fun getStatusMessage(): String = stringResource(getStatusTextRes(status))

        fun getStatusColorScheme(): Pair<Color, Color> = responseStatusColor
    }
}
