/*
 * Models the approval request response, where each request field arrives as a raw string value
 * paired with a security level. Getters derive each request's status from its raw status string
 * and cancelled flag. That status then splits the requests into unanswered, approved and declined
 * lists and maps to a text resource and a colour pair. Nothing is cached, so every read recomputes
 * from the raw attributes.
 */
package com.raltavo.escmobile.model.timeoffapproval

import androidx.compose.ui.graphics.Color
import com.raltavo.escmobile.model.timeoff.getRequestStatus
import com.raltavo.escmobile.model.timeoff.getStatusColor
import com.raltavo.escmobile.model.timeoff.getStatusTextRes
import com.raltavo.escmobile.util.StringUtil
import com.raltavo.escmobile.util.TimeOffStatus
import java.time.LocalDate
import java.time.format.DateTimeFormatter

data class TimeOffApprovalRequestList(
    val content: ResponseContent
) {

    data class ResponseContent(
        val request: List<TimeOffApprovalRequest>
    ) {

        /**
         * Each read re-derives every request's status, and a request whose status is none of these
         * three appears in no list.
         */
        val active: List<TimeOffApprovalRequest>
            get() = request.filter {
                it.computedRequestStatus == TimeOffStatus.UNANSWERED
            }

        val approved: List<TimeOffApprovalRequest>
            get() = request.filter {
                it.computedRequestStatus == TimeOffStatus.APPROVED
            }

        val declined: List<TimeOffApprovalRequest>
            get() = request.filter {
                it.computedRequestStatus == TimeOffStatus.DECLINED
            }

    }

    data class TimeOffApprovalRequest(
        val requestId: RequestAttr,
        val calculatedEffectiveDate: RequestAttr,
        val comment: RequestAttr,
        val employeeName: RequestAttr,
        val employeeNumber: RequestAttr,
        val requestStatus: RequestAttr,
        val recipientStatus: RequestAttr,
        val requestItemSequence: RequestAttr,
        val recipientItemSequence: RequestAttr,
        val cancelledFlag: RequestAttr,
    ) {

        val formattedDate: String
            get() {
                // Throws DateTimeParseException when the value does not match two-digit month,
                // two-digit day, then four-digit year.
                val date = LocalDate.parse(
                    calculatedEffectiveDate.value,
                    DateTimeFormatter.ofPattern("MM/dd/yyyy")
                )
                return StringUtil.formattedDate(date)
            }

        val computedRequestStatus: TimeOffStatus
            get() = getRequestStatus(
                requestStatus.value,
                cancelledFlag.value.toInt()
            )

        val requestStatusRes: Int
            get() = getStatusTextRes(computedRequestStatus)

        val requestStatusColor: Pair<Color, Color>
            get() = getStatusColor(computedRequestStatus)
    }

    /**
     * Only value is read in this file; security is carried along unused here.
     */
    data class RequestAttr(
        val value: String,
        val security: Int
    )
}
