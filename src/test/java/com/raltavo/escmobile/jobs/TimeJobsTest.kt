package com.raltavo.escmobile.jobs

import android.widget.CheckedTextView
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.raltavo.escmobile.FromLauncher
import com.raltavo.escmobile.shown
import com.raltavo.escmobile.viewsOf
import com.raltavo.escmobile.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Time and time off from the launcher: the employee approves the timesheet (whose footer speaks
 * only for an empty tab), the supervisor approves an employee's time, the employee requests time
 * off and sees it listed (back then leaves for the dashboard), and the supervisor declines a
 * request with a comment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class TimeJobsTest : FromLauncher() {
    private fun clickInDialog(text: String) = compose.onNode(inDialog(text)).performClick()

    @Test
    fun employeeApprovesTheTimesheet() {
        dashboard()
        open("Timesheet", "Approve as employee")
        compose.onNodeWithText("Approve as employee", ignoreCase = true).performClick()
        compose.waitFor { compose.shown("Approve your time for Biweekly hourly: 12/06/2026 - 12/19/2026?") }
        clickInDialog("OK")
        compose.waitFor { compose.shown("Employee approved") }
    }

    @Test
    fun timesheetFooterSpeaksOnlyForAnEmptyTab() {
        dashboard()
        open("Timesheet", "12/11/2026")
        compose.waitFor { compose.shown("Vacation") }
        assert(!compose.shown("No information found."))
        compose.onNodeWithText("Biweekly hourly", substring = true).performClick()
        compose.waitFor { compose.shown("11/22/2026 - 12/05/2026", substring = true) }
        compose.onNodeWithText("11/22/2026 - 12/05/2026", substring = true).performClick()
        compose.waitFor { compose.shown("No information found.") && !compose.shown("12/11/2026") }
    }

    @Test
    fun supervisorApprovesAnEmployeesTime() {
        dashboard("dcruz")
        open("Time Management", "Unapproved")
        compose.waitFor { compose.shown("E10042") }
        // The row's check box, level with the employee's number.
        val row = compose.onNodeWithText("E10042").fetchSemanticsNode().boundsInRoot
        compose.onAllNodes(isToggleable()).fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.center.y in row.top..row.bottom }
            .let { compose.onAllNodes(isToggleable())[it].performClick() }
        compose.onNodeWithText("Approve", ignoreCase = true).performClick()
        compose.waitFor { compose.shown("Approve time for Jordan Avery?") }
        clickInDialog("Yes")
        compose.waitFor { !compose.shown("E10042") }
        compose.onNodeWithText("Approved").performClick()
        compose.waitFor { compose.shown("E10042") }
    }

    @Test
    fun timeOffRequestIsSubmittedAndListed() {
        val main = dashboard()
        open("Time Off", "Request time off")
        compose.onNodeWithText("Request time off", ignoreCase = true).performClick()
        compose.waitFor { compose.onAllNodes(hasText("ADD", ignoreCase = true) and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        // The calendar of the dates dialog is a view: the 28th of the month shown is tapped.
        viewsOf<CheckedTextView>(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text == "28" && it.isShown }.performClick()
        clickInDialog("ADD")
        compose.waitFor { compose.shown("Submit to") }
        compose.onNodeWithText("Dana Cruz").performClick()
        compose.onNodeWithText("Comment").performTextInput("Winter break")
        compose.onNodeWithText("SUBMIT").performClick()
        compose.waitFor { compose.shown("Winter break", substring = true) && compose.shown("Request time off", ignoreCase = true) }
        // The list took the form's place, so back leaves time off for the dashboard.
        main.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitFor { compose.shown("Open enrollment starts Monday") && !compose.shown("Submit to") }
    }

    @Test
    fun supervisorDeclinesARequestWithAComment() {
        dashboard("dcruz")
        open("Time Off Approval", "Family trip")
        compose.onNodeWithText("Family trip", substring = true).performClick()
        compose.waitFor { compose.shown("Decline request", ignoreCase = true) }
        compose.onNodeWithText("Decline request", ignoreCase = true).performClick()
        compose.waitFor { compose.shown("Response") }
        // The request is forwarded as it is declined.
        compose.onNodeWithText("Taylor Brooks").performClick()
        compose.onNodeWithText("Response").performTextInput("Not that week")
        compose.onNodeWithText("SUBMIT").performClick()
        // Answered, the request leaves the active ones for the declined.
        compose.waitFor { compose.shown("Time off requests") && !compose.shown("Family trip", substring = true) }
        // The filter icon beside the list's title.
        compose.onNode(hasContentDescription("") and hasClickAction() and !hasText("", substring = true)).performClick()
        compose.waitFor { compose.shown("Declined") }
        compose.onNodeWithText("Declined").performClick()
        compose.waitFor { compose.shown("Family trip", substring = true) }
    }
}
