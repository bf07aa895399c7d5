/*
 * Drives dashboard tasks from the launcher, using the compose rule and the dashboard and
 * drawerItem helpers that FromLauncher provides. Each test opens the dashboard, reaches a widget
 * by scrolling the list by key or goes through the drawer and the top bar, and waits with
 * compose.waitFor until the expected text shows. Where a screen is built from classic views, such
 * as the inbox pager or the onboarding web page, the check runs inside onActivity over the
 * activity's view tree. The screen size is fixed to 400 by 800 dp by the config qualifier.
 */
package com.raltavo.escmobile.jobs

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performTouchInput
import com.raltavo.escmobile.FromLauncher
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.shown
import com.raltavo.escmobile.viewsOf
import com.raltavo.escmobile.waitFor
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The dashboard's jobs from the launcher: its widgets with the inbox pager and a widget opening
 * its screen, the widget order chosen in Settings, an inbox item read, and the onboarding list
 * with its web page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class DashboardJobsTest : FromLauncher() {
    /**
     * Retried inside waitFor: the list is scrolled to the key equal to the widget's enum ordinal
     * until the given text is shown.
     */
    private fun scrollToWidget(widget: Widget, text: String) = compose.waitFor {
        compose.onNode(hasScrollToKeyAction()).performScrollToKey(widget.ordinal)
        compose.shown(text)
    }

    /**
     * Top edge in root coordinates, used to compare the order of two rows on screen.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun widgetsShowTheirDataAndOpenTheirScreens() {
        val main = dashboard()
        // The inbox widget's pager, scrolled into view, pages its unread items.
        compose.waitFor {
            compose.onNode(hasScrollToKeyAction()).performScrollToKey(Widget.Inbox.ordinal)
            var page: List<String> = emptyList()
            // Only pagers with a non-zero height count, so a pager that has not been laid out adds
            // no text. The TextViews' texts inside the counted pagers make up the page content.
            main.onActivity { activity -> page = viewsOf<ViewPager2>(activity.window.decorView).filter { it.height > 0 }.flatMap { viewsOf<TextView>(it) }.map { it.text.toString() } }
            "Kudos from Sam Lee" in page
        }
        scrollToWidget(Widget.Paycheck, "Latest paycheck")
        // Clicking the widget opens its screen, which is recognised by its "Current earnings"
        // heading.
        compose.onNodeWithText("Latest paycheck").performClick()
        compose.waitFor { compose.shown("Current earnings") }
    }

    @Test
    fun widgetOrderChosenInSettingsShowsOnTheDashboard() {
        dashboard()
        drawerItem("Settings")
        compose.waitFor { compose.shown("Dashboard setup") }
        compose.onNodeWithText("Dashboard setup").performScrollTo().performClick()
        compose.waitFor { compose.shown("Latest paycheck") }
        // The drag handle ends the row: the paycheck row is dragged above the first one.
        val row = compose.onNodeWithText("Latest paycheck").fetchSemanticsNode().boundsInRoot
        val first = compose.onNodeWithText("Messages").fetchSemanticsNode().boundsInRoot
        val list = compose.onNode(hasScrollToKeyAction()).fetchSemanticsNode().boundsInRoot
        // A frame passes between the moves, as on a device, so each step sees the list as it stands.
        compose.onNode(hasScrollToKeyAction()).performTouchInput { down(Offset(width - 28f, row.center.y - list.top)) }
        // Ten equal moves cover the distance to 20 px above the first row's centre. For example, a
        // row 300 px below the first moves up 32 px at each step.
        repeat(10) { compose.onNode(hasScrollToKeyAction()).performTouchInput { moveBy(Offset(0f, (first.center.y - row.center.y - 20) / 10)) } }
        compose.onNode(hasScrollToKeyAction()).performTouchInput { up() }
        // Leaves the setup screen by its navigation button before the dashboard is opened again
        // from the drawer.
        compose.onNodeWithTag("top_bar_navigation").performClick()
        drawerItem("Dashboard")
        compose.waitFor { compose.shown("Latest paycheck") && compose.shown("Messages") }
        assertTrue(top("Latest paycheck") < top("Messages"))
    }

    @Test
    fun readingAnInboxItemDropsTheBadge() {
        dashboard()
        // The badge shows "3", the demo data's unread count.
        compose.waitFor { compose.shown("3") }
        compose.onNodeWithTag("top_bar_option_0").performClick()
        compose.waitFor { compose.shown("Holiday schedule", substring = true) }
        compose.onNodeWithText("Holiday schedule", substring = true).performClick()
        compose.waitFor { compose.shown("Announcement") }
        // The announcement opens over the inbox list, each with its top bar.
        compose.onAllNodes(hasTestTag("top_bar_navigation")).onLast().performClick()
        // Waits until only one top bar remains, which means the announcement has closed, before
        // leaving the inbox.
        compose.waitFor { compose.onAllNodes(hasTestTag("top_bar_navigation")).fetchSemanticsNodes().size == 1 }
        compose.onNodeWithTag("top_bar_navigation").performClick()
        // The wait needs both "2" shown and "3" gone, so a stale count fails it.
        compose.waitFor { compose.shown("2") && !compose.shown("3") }
    }

    @Test
    fun onboardingListOpensItsWebPage() {
        val main = dashboard()
        scrollToWidget(Widget.Onboarding, "Onboarding")
        compose.onNodeWithText("Onboarding").performClick()
        compose.waitFor { compose.shown("Handbook acknowledgement") }
        // ignoreCase lets the match find the button whatever case its label is displayed in.
        compose.onNodeWithText("Start client forms", ignoreCase = true).performScrollTo().performClick()
        compose.waitFor {
            var page: String? = null
            // The page is read through loadedHtml from the first WebView that gives a result, and
            // the wait passes once it holds the onboarding greeting.
            main.onActivity { page = webViews(it.window.decorView).firstNotNullOfOrNull(::loadedHtml) }
            page?.contains("Onboarding for Jordan Avery") == true
        }
    }
}
