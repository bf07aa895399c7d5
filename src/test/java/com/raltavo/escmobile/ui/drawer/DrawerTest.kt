/*
 * Renders the drawer alone from a hand-built menu, with a callback that records every route it
 * gets. The test checks which labels are on screen and which are left out, then taps one item and
 * checks the route handed on.
 */
package com.raltavo.escmobile.ui.drawer

import android.app.Application
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.raltavo.escmobile.model.main.DrawerMenu
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The drawer lists Dashboard, the accessible items of the user's menu groups, then Settings, Full
 * Site and Log Off, and hands the tapped route on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrawerTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun drawerShowsAccessibleItemsAndSelectsRoute() {
        // The menu covers each case: Profile is accessible with a known id, Paychecks and Time
        // Clock have accessible set to false, and unknown_feature is accessible but has an id with
        // no drawer route.
        val menu = DrawerMenu(
            name = "Jordan Avery",
            email = "jordan.avery@example.com",
            photoUrl = null,
            groups = listOf(
                DrawerMenu.MenuGroup(
                    "main",
                    listOf(
                        DrawerMenu.MenuItem("profile", "Profile", true),
                        DrawerMenu.MenuItem("paychecks", "Paychecks", false),
                        DrawerMenu.MenuItem("unknown_feature", "Unknown feature", true),
                    ),
                ),
                DrawerMenu.MenuGroup("time", listOf(DrawerMenu.MenuItem("time_punch", "Time Clock", false))),
            ),
        )
        // Holds each route handed to the click callback in order; after one tap it must be exactly
        // [Profile].
        val selected = mutableListOf<DrawerRoute>()
        compose.setContent { Drawer(menu, DrawerRoute.Dashboard) { selected.add(it) } }

        compose.onNodeWithText("Jordan Avery").assertIsDisplayed()
        compose.onNodeWithText("Dashboard").assertIsDisplayed()
        // Log off is at the end of the list, so it is scrolled into view before the display check.
        compose.onNodeWithText("Log off").performScrollTo().assertIsDisplayed()
        // Items the user can't open, and ids with no route, are left out.
        assertEquals(0, compose.onAllNodesWithTextCount("Paychecks"))
        assertEquals(0, compose.onAllNodesWithTextCount("Time Clock"))
        assertEquals(0, compose.onAllNodesWithTextCount("Unknown feature"))

        compose.onNodeWithText("Profile").performScrollTo().performClick()
        assertEquals(listOf(DrawerRoute.Profile), selected)
    }

    /**
     * Counting the nodes that carry the text lets an absent item give 0 rather than fail a node
     * lookup.
     */
    private fun androidx.compose.ui.test.junit4.ComposeContentTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
}
