/*
 * Models the onboarding dashboard card, which has two tracks: the main enrollment and an optional
 * client-forms track. Each track has its own documents, state string and button flags. Derived
 * properties turn these fields into completion ratios, submitted flags, and the label and URL of
 * the one action button. The label and URL resolvers check the tracks in the same order: a
 * continuable enrollment document first, then the enrollment button, then a continuable
 * client-forms document, then the client-forms button. Keep both resolvers in step when changing
 * that order.
 */
package com.raltavo.escmobile.model.dashboard

import android.util.Patterns
import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.TripOrigin
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.theme.colorBlueSecondary
import com.raltavo.escmobile.ui.theme.colorGreen
import com.raltavo.escmobile.ui.theme.colorGrey
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.textDefault

/**
 * These state strings are the ones that enrollmentState and clientFormsState are compared against
 * in the derived flags below.
 */
const val OnboardingStatusStart = "StartNow"
const val OnboardingStatusSubmitted = "Submitted"
const val OnboardingStatusContinue = "Continue"
const val OnboardingStatusError = "Error"

private const val DocumentStatusApproval = "Admin Approval"
private const val DocumentStatusInProgress = "In Progress"
private const val DocumentStatusNotStarted = "Not Started"
private const val DocumentStatusComplete = "Complete"
private const val DocumentStatusKilled = "KILLED"
private const val DocumentStatusError = "Error"

data class OnboardingWidget(
    val assistanceNumber: String,
    val message: Message,
    val enrollmentState: String,
    val employeeDetailInformation: String?,
    val buttonInformation: ButtonInformation,
    val documents: List<Document>?,
    val clientFormsDocuments: List<Document>?,
    val clientFormsMessage: Message?,
    val clientFormsState: String?,
    val clientFormsButton: ButtonInformation?,
    val packetCode: String?
) {
    data class Message(
        val header: String,
        val body: String?,
        val alert: String?,
        val status: String?
    )

    data class ButtonInformation(
        val showPrintButton: Boolean,
        val showEnrollNowButton: Boolean,
        val showOptInButton: Boolean,
        val buttonActionUrl: String?
    )

    /**
     * The status drives the icon, the colours and the status text through exact string matches, so
     * any unlisted status falls to the else branches.
     */
    data class Document(
        val displayName: String,
        val actionUrl: String,
        val showContinueButton: Boolean,
        val status: String
    ) {
        /**
         * Only "In Progress" gets the ring icon, and every other status gets a filled circle.
         */
        val indicatorIcon: ImageVector
            get() = when (status) {
                "In Progress" -> Icons.Filled.TripOrigin
                else -> Icons.Filled.Circle
            }

        val indicatorColor: Color
            get() = when (status) {
                "Not Started" -> colorGreyLight
                "Complete" -> colorGreen
                "In Progress" -> colorBlueSecondary
                "Error", "KILLED" -> colorRed
                else -> colorGrey
            }

        /**
         * A URL-shaped actionUrl takes priority over status, so a "Not Started" document with a
         * web link is still shown in the link colour.
         */
        val displayNameColor: Color
            get() = when {
                Patterns.WEB_URL.matcher(actionUrl).matches() -> colorBlueSecondary
                status == "Not Started" -> colorGrey
                else -> textDefault
            }

        val statusColor: Color
            get() = when (status) {
                "Not Started" -> colorGrey
                "Complete" -> colorGreen
                "In Progress" -> colorBlueSecondary
                else -> textDefault
            }

        /**
         * "Complete" gets a check-mark prefix, so it renders as "✓ COMPLETE", while other statuses
         * are only upper-cased.
         */
        val formattedStatus: String
            get() = when (status) {
                "Complete" -> "\u2713 ${status.uppercase()}"
                else -> status.uppercase()
            }
    }

    /**
     * Counts "Complete" and "Admin Approval" as done. For example, 2 done out of 4 documents gives
     * 0.5. A null list is treated as empty.
     */
    val enrollmentCompletionRatio: Float
        get() {
            val documents = this.documents ?: emptyList()
            val submittedDocuments =
                documents.filter {
                    it.status == "Complete" || it.status == "Admin Approval"
                }
            return submittedDocuments.size.toFloat() / documents.size.toFloat()
        }

    /**
     * Uses the same counting rule as enrollmentCompletionRatio, applied to the client-forms
     * documents.
     */
    val clientFormsCompletionRatio: Float
        get() {
            val clientFormsDocuments = this.clientFormsDocuments ?: emptyList()
            val submittedDocuments =
                clientFormsDocuments.filter {
                    it.status == "Complete" || it.status == "Admin Approval"
                }
            return submittedDocuments.size.toFloat() / clientFormsDocuments.size.toFloat()
        }

    val isEnrollmentSubmitted: Boolean
        get() {
            // Because && binds tighter than ||, "Submitted" alone is enough, while "Continue"
            // counts only when the print button is shown.
            return enrollmentState == "Submitted" || enrollmentState == "Continue" && buttonInformation.showPrintButton
        }

    /**
     * Unlike the enrollment check, a bare "Submitted" state is not enough here: the state must be
     * "Continue" and the client-forms button must show print.
     */
    val isClientFormsSubmitted: Boolean
        get() = clientFormsState == "Continue" && clientFormsButton?.showPrintButton == true

    /**
     * The card is starting if the enrollment button offers enroll or opt-in. Otherwise, it is
     * starting only when enrollment is submitted and the client-forms button offers either action.
     */
    val isButtonStarting: Boolean
        get() {
            if (buttonInformation.showEnrollNowButton || buttonInformation.showOptInButton) {
                return true
            }
            return isEnrollmentSubmitted && (clientFormsButton?.showEnrollNowButton == true || clientFormsButton?.showOptInButton == true)
        }

    @get:StringRes
    val getButtonStringRes: Int
        get() {
            // Any enrollment document that can be continued wins over every other state, including
            // a submitted enrollment.
            documents?.find { it.showContinueButton }?.let {
                return R.string.onboarding_continue_button_text
            }

            // An enrollment that is not yet submitted keeps the start label even when a
            // client-forms track exists.
            val shouldShowPrimaryButton = !isEnrollmentSubmitted

            if (shouldShowPrimaryButton) {
                return R.string.onboarding_start_button_text
            }

            // This point is reached only after enrollment counts as submitted.
            clientFormsDocuments?.find { it.showContinueButton }?.let {
                return R.string.onboarding_continue_button_text
            }

            val shouldShowClientFormsButton = !isClientFormsSubmitted

            // A null clientFormsState means there is no client-forms track, so the label falls
            // through to viewing the enrollment.
            if (shouldShowClientFormsButton && clientFormsState != null) {
                return R.string.onboarding_start_client_forms_button_text
            }

            return R.string.onboarding_view_enrollment_button_text
        }

    /**
     * Resolves the URL in the same order as getButtonStringRes, but it never checks
     * clientFormsState.
     */
    val getButtonActionUrl: String?
        get() {
            documents?.find { it.showContinueButton }?.actionUrl?.let {
                return it
            }

            val shouldShowPrimaryButton = !isEnrollmentSubmitted

            // A missing primary URL falls through to the client forms
            if (shouldShowPrimaryButton) {
                buttonInformation.buttonActionUrl?.let {
                    return it
                }
            }

            clientFormsDocuments?.find { it.showContinueButton }?.actionUrl?.let {
                return it
            }

            // This is the last step, reached after the enrollment checks and the client-forms
            // documents, and it may return null.
            return clientFormsButton?.buttonActionUrl
        }
}
