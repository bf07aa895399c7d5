/*
 * Drives pay and benefit screens from the dashboard. The open helper takes a destination and a
 * text that marks it as loaded, and each screen is then checked with compose.waitFor. Most checks
 * are plain text on Compose nodes. The card test instead calls the page's JavaScript interface by
 * reflection and follows the Intent that results to a second activity. The chart test counts the
 * entries in the LineChart views found in the activity's view tree.
 */
package com.raltavo.escmobile.jobs

import android.util.Base64
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.github.mikephil.charting.charts.LineChart
import com.raltavo.escmobile.FromLauncher
import com.raltavo.escmobile.shown
import com.raltavo.escmobile.viewsOf
import com.raltavo.escmobile.ui.activity.uhc.UhcCardFullActivity
import com.raltavo.escmobile.waitFor
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Pay and benefits from the launcher: the AIMS PTO balances of each company, a paycheck's own
 * detail, a payroll approved, the benefits' FSA tab, the UHC ID card that the UHC page hands over
 * opened full screen, and the 401(k) plan with its history chart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class PayJobsTest : FromLauncher() {
    @Test
    fun aimsPtoBalancesOfEachCompany() {
        dashboard()
        open("PTO", "Policy year begins")
        compose.waitFor { compose.shown("Vacation") && compose.shown("62.25 hours") }
        // The top selector switches company. The first company's 62.25-hour balance must be gone
        // after the switch, so both lists showing at once fails the wait.
        compose.onNodeWithTag("top_selector").performClick()
        compose.waitFor { compose.shown("Raltavo Demo Logistics") }
        compose.onNodeWithText("Raltavo Demo Logistics").performClick()
        compose.waitFor { compose.shown("Personal") && compose.shown("16 hours") && !compose.shown("62.25 hours") }
    }

    @Test
    fun paycheckShowsItsOwnDetail() {
        dashboard()
        open("Paychecks", "Raltavo Demo Services")
        compose.waitFor { compose.shown("$1,524.31", substring = true) }
        // The detail opened from the row tagged paycheck_2 must show the same amount that the list
        // showed, next to its earnings heading.
        compose.onNodeWithTag("paycheck_2").performClick()
        compose.waitFor { compose.shown("Current earnings") && compose.shown("$1,524.31", substring = true) }
    }

    @Test
    fun payrollIsApproved() {
        // Starts the dashboard with a user name given, unlike the other tests here.
        dashboard("dcruz")
        open("Payroll Approval", "9001")
        compose.onNodeWithTag("payroll_0").performClick()
        compose.waitFor { compose.shown("Approve request", ignoreCase = true) }
        compose.onNodeWithText("Approve request", ignoreCase = true).performClick()
        compose.waitFor { compose.shown("Approve this payroll?") }
        // Confirming the dialog sends the approval. The list below is then expected to drop the
        // approved payroll and keep the other one.
        compose.onNodeWithTag("dialog_positive_button").performClick()
        // The list no longer holds it.
        compose.waitFor { compose.shown("9002", substring = true) && !compose.shown("9001", substring = true) }
    }

    @Test
    fun benefitsShowTheFsaTab() {
        dashboard()
        open("Benefits", "Medical coverage")
        compose.onNodeWithText("FSA").performClick()
        compose.waitFor { compose.shown("2026 health care FSA") && compose.shown("2026 dependent care FSA") }
    }

    @Test
    fun uhcCardFromTheUhcPageOpensFullScreen() {
        val main = dashboard()
        open("Benefits", "Loading your ID card")
        // The UHC page's script hands the card images to the app's page interface, as base64.
        val card = Base64.encodeToString(File("src/main/res/drawable/demo_uh_front.png").readBytes(), Base64.NO_WRAP)
        compose.waitFor {
            var page: Any? = null
            // Looks for a JavaScript interface named "Android" on any WebView; the wait retries
            // until a page has one.
            main.onActivity { page = webViews(it.window.decorView).firstNotNullOfOrNull { web -> shadowOf(web).getJavascriptInterface("Android") } }
            page?.also {
                // sendCard is looked up by reflection with the signature (Boolean, String, String,
                // Int) and called with true, the image, the image and 0.
                it.javaClass.getMethod("sendCard", Boolean::class.java, String::class.java, String::class.java, Int::class.java)
                    .invoke(it, true, card, card, 0)
            } != null
        }
        // The card's full-screen button: the one icon button beside the top bar's.
        val fullScreen = SemanticsMatcher("icon button") {
            // A node counts as an icon button when it has the Button role but no Text property.
            it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.config.getOrNull(SemanticsProperties.Text) == null
        } and !hasTestTag("top_bar_navigation")
        compose.waitFor { compose.onAllNodes(fullScreen).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(fullScreen).performScrollTo().performClick()
        // assertHandedOverTo returns the intent that starts the card activity. Its FrontCardArg
        // extra is a File, and the file must not be empty.
        val opened = assertHandedOverTo(UhcCardFullActivity::class.java)
        assertTrue((opened.getSerializableExtra("FrontCardArg") as File).length() > 0)
        // Launching that intent must bring up the full-screen activity, which is recognised by its
        // Back control.
        launch<UhcCardFullActivity>(opened)
        compose.waitFor { compose.onAllNodes(hasContentDescription("Back")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun retirementPlanWithItsHistoryChart() {
        val main = dashboard()
        open("401(k)", "Contribution summary")
        compose.waitFor { compose.shown("$48,213.55") }
        compose.waitFor {
            var points = 0
            // Sums the entries of all data sets over all line charts. A chart with no data yet
            // counts as zero, so the wait goes on until points arrive.
            main.onActivity { points = viewsOf<LineChart>(it.window.decorView).sumOf { chart -> chart.data?.dataSets?.sumOf { set -> set.entryCount } ?: 0 } }
            points > 0
        }
    }
}
