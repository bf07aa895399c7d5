/*
 * Derives time-off statuses and maps them to display resources. getRequestStatus parses a request
 * status string and applies the cancelled flag. getRecipientStatus parses a recipient's status and
 * compares it with the request's status and item sequence. The remaining functions turn a
 * resulting TimeOffStatus into a text/background colour pair, a string resource or a drawable.
 * JvmName fixes the Java-visible class name for these top-level functions.
 */
@file:JvmName("TimeOffDataKt")

package com.raltavo.escmobile.model.timeoff

import androidx.compose.ui.graphics.Color
import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.theme.alertErrorBackground
import com.raltavo.escmobile.ui.theme.alertErrorText
import com.raltavo.escmobile.ui.theme.alertInfoBackground
import com.raltavo.escmobile.ui.theme.alertInfoText
import com.raltavo.escmobile.ui.theme.alertSuccessBackground
import com.raltavo.escmobile.ui.theme.alertSuccessText
import com.raltavo.escmobile.ui.theme.alertWarningBackground
import com.raltavo.escmobile.ui.theme.colorGreyDark
import com.raltavo.escmobile.util.TimeOffStatus

/**
 * Returns the text colour first and the background second. UNANSWERED, CANCELLED and WITHDRAWN
 * fall to the else branch and get dark grey text on the warning background.
 */
internal fun getStatusColor(status: TimeOffStatus): Pair<Color, Color> {
    return when (status) {
        TimeOffStatus.ACKNOWLEDGED, TimeOffStatus.NO_ACTION -> {
            Pair(alertInfoText, alertInfoBackground)
        }
        TimeOffStatus.APPROVED -> {
            Pair(alertSuccessText, alertSuccessBackground)
        }
        TimeOffStatus.DECLINED -> {
            Pair(alertErrorText, alertErrorBackground)
        }
        else -> {
            Pair(colorGreyDark, alertWarningBackground)
        }
    }

}

/**
 * NO_ACTION is the only status left for the else branch.
 */
internal fun getStatusTextRes(status: TimeOffStatus): Int {
    return when (status) {
        TimeOffStatus.ACKNOWLEDGED -> R.string.time_off_request_status_acknowledged_text
        TimeOffStatus.APPROVED -> R.string.time_off_request_status_approved_text
        TimeOffStatus.DECLINED -> R.string.time_off_request_status_declined_text
        TimeOffStatus.UNANSWERED -> R.string.time_off_request_status_unanswered_text
        TimeOffStatus.CANCELLED -> R.string.time_off_request_status_cancelled_text
        TimeOffStatus.WITHDRAWN -> R.string.time_off_request_status_withdrawn_text
        else -> R.string.time_off_request_status_no_action_text
    }
}

/**
 * Only a flag of exactly 1 counts. Any other flag value, or any status besides APPROVED or
 * UNANSWERED, passes through unchanged.
 */
internal fun getRequestStatus(requestStatus: String, cancelledFlag: Int): TimeOffStatus {
    var status = TimeOffStatus.from(requestStatus)
    // A cancelled flag turns an approved request into cancelled and an unanswered one into withdrawn
    if (cancelledFlag == 1 && status == TimeOffStatus.APPROVED) {
        status = TimeOffStatus.CANCELLED
    } else if (cancelledFlag == 1 && status == TimeOffStatus.UNANSWERED) {
        status = TimeOffStatus.WITHDRAWN
    }
    return status
}

internal fun getRecipientStatus(
    recipientStatus: String,
    requestStatus: TimeOffStatus,
    recipientItemSequence: Int,
    requestItemSequence: Int
): TimeOffStatus {
    // An unanswered recipient is shown as NO_ACTION when the request has moved past unanswered or
    // when the recipient's item comes earlier. For example, both unanswered with sequences 1 and 2
    // gives NO_ACTION, while 2 and 2 stays UNANSWERED.
    return if (TimeOffStatus.from(recipientStatus) == TimeOffStatus.UNANSWERED && ((requestStatus != TimeOffStatus.UNANSWERED) || recipientItemSequence < requestItemSequence)) {
        TimeOffStatus.NO_ACTION
    } else {
        TimeOffStatus.from(recipientStatus)
    }

}

/**
 * The when has no else branch, so a new status value must be mapped here before this compiles.
 * Cancelled and withdrawn share one icon.
 */
internal fun getStatusIconResIdLegacy(status: TimeOffStatus): Int {
    return when (status) {
        TimeOffStatus.ACKNOWLEDGED -> R.drawable.ic_time_off_acknowledged
        TimeOffStatus.NO_ACTION -> R.drawable.ic_time_off_no_action
        TimeOffStatus.APPROVED -> R.drawable.ic_time_off_approved
        TimeOffStatus.DECLINED -> R.drawable.ic_time_off_declined
        TimeOffStatus.UNANSWERED -> R.drawable.ic_time_off_unanswered
        TimeOffStatus.CANCELLED, TimeOffStatus.WITHDRAWN -> {
            R.drawable.ic_time_off_cancelled
        }
    }
}
