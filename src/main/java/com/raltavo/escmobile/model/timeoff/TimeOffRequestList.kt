/*
 * Wraps the time-off requests from a response and splits them into active and past lists for
 * display. Each request derives its status from its raw status value and cancelled flag. The
 * status text resource and color pair both come from that derived status. Both splits compare the
 * parsed effective date with the device's current date, so results depend on the day they are
 * called.
 */
package com.raltavo.escmobile.model.timeoff

import androidx.compose.ui.graphics.Color
import com.raltavo.escmobile.model.ita.ItaFieldAttr
import com.raltavo.escmobile.util.StringUtil
import com.raltavo.escmobile.util.TimeOffStatus
import java.time.LocalDate

data class TimeOffRequestList(
    val content: ResponseContent
) {
    data class ResponseContent(
        val request: List<TimeOffRequest>
    ) {
        // Unanswered requests and those effective today or later, newest id first
        fun getActiveRequests(): List<TimeOffRequest> {
            // Adding one day makes this an on-or-after-today check: a request effective today
            // still counts as active, while one effective yesterday does not.
            return request.filter { r ->
                r.getComputedRequestStatus() == TimeOffStatus.UNANSWERED
                        || StringUtil.parseDate(
                    r.calculatedEffectiveDate.value
                ).plusDays(1).isAfter(LocalDate.now())
            }.sortedByDescending { r -> r.requestId.value.toInt() }
        }

        // Answered requests whose effective date is before today, newest id first
        fun getPastRequests(): List<TimeOffRequest> {
            // An answered request effective today is left out here because it is not before today,
            // and it shows up in the active list instead.
            return request.filter { r ->
                r.getComputedRequestStatus() != TimeOffStatus.UNANSWERED
                        && StringUtil.parseDate(r.calculatedEffectiveDate.value).isBefore(LocalDate.now())
            }.sortedByDescending { r -> r.requestId.value.toInt() }
        }
    }

    data class TimeOffRequest(
        val requestId: ItaFieldAttr,
        val requestType: ItaFieldAttr,
        val requestTimedate: ItaFieldAttr,
        val requestStatus: ItaFieldAttr,
        val comment: ItaFieldAttr,
        val cancelledFlag: ItaFieldAttr,
        val calculatedEffectiveDate: ItaFieldAttr,
    ) {
        fun getFormattedDate(): String {
            val localDate = StringUtil.parseDateTime(requestTimedate.value).toLocalDate()
            return StringUtil.formattedDate(localDate, "MMMM dd, yyyy")
        }

        fun getRequestStatusRes(): Int {
            return getStatusTextRes(getComputedRequestStatus())
        }

        fun getComputedRequestStatus(): TimeOffStatus {
            // The cancelled flag must parse as an integer, and a non-numeric value throws
            // NumberFormatException, as a non-numeric requestId does when sorting.
            return getRequestStatus(requestStatus.value, cancelledFlag.value.toInt())
        }

        fun getRequestStatusColor(): Pair<Color, Color> {
            return getStatusColor(getComputedRequestStatus())
        }
    }
}
