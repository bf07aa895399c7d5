package com.raltavo.escmobile.jobs

import android.Manifest
import android.content.Context
import android.location.LocationManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.testing.TestListenableWorkerBuilder
import com.raltavo.escmobile.FromLauncher
import com.raltavo.escmobile.service.OfflinePunchWorker
import com.raltavo.escmobile.setNetwork
import com.raltavo.escmobile.shown
import com.raltavo.escmobile.waitFor
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

/**
 * The time punch's jobs from the launcher: the punch data sync that the login starts, a clock in
 * with its org level and comment, an offline punch sent by the worker once online, the location
 * consent given on its page before a punch, and a pull to refresh that lists a punch the server
 * gained.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class PunchJobsTest : FromLauncher() {
    private fun openTimeClock() = open("Time Clock", "Select punch category")

    private fun listed(category: String) = hasText(category, substring = true) and hasClickAction() and !hasSetTextAction()

    private fun listedPunches(category: String) =
        compose.onAllNodes(listed(category)).fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.Text) }

    /**
     * Punches, then waits until a new punch of [category] heads the recent punches and the list has
     * settled (the device's list is replaced by the server's once it has the punch).
     */
    private fun punch(category: String) {
        val before = listedPunches(category)
        compose.onNodeWithText("PUNCH").performScrollTo().performClick()
        var last = before
        var since = 0L
        compose.waitFor {
            val now = listedPunches(category)
            if (now != last) { last = now; since = System.currentTimeMillis() }
            now.isNotEmpty() && now != before && System.currentTimeMillis() - since > 1_000
        }
    }

    /** Opens the newest listed punch of [category] to its status and category. */
    private fun expandNewest(category: String) = compose.onAllNodes(listed(category))[0].performClick()

    /** A call to the stand-in's api/v2/punches with the app's TimeStar token, as another device of the user's would make. */
    private fun punchesCall(): HttpURLConnection =
        (URL(server.baseUrl() + "api/v2/punches").openConnection() as HttpURLConnection).apply {
            setRequestProperty("TimeStarAuthorization", runBlocking { app.dataStore.timeStarToken.first() })
        }

    /** The stand-in's punches of the logged-in user. */
    private fun serverPunches(): String = punchesCall().inputStream.bufferedReader().readText()

    @Test
    fun theSyncThatLoginStartsFillsThePunchLists() {
        dashboard()
        syncPunchData()
        openTimeClock()
        compose.onNodeWithText("Select punch category").performClick()
        compose.waitFor { listOf("Clock in", "Transfer").all { compose.onAllNodes(menuItem(it)).fetchSemanticsNodes().isNotEmpty() } }
        compose.onNode(menuItem("Clock in")).performClick()
        compose.onAllNodes(hasText("Transfer"))[0].performClick()
        compose.onNodeWithText("Select punch category").performClick()
        compose.waitFor { listOf("Clock out", "Lunch out").all { compose.onAllNodes(menuItem(it)).fetchSemanticsNodes().isNotEmpty() } }
    }

    @Test
    fun clockInWithOrgLevelAndCommentIsListed() {
        dashboard()
        syncPunchData()
        openTimeClock()
        chooseCategory("Clock in")
        compose.waitFor { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.waitFor { compose.shown("Division") }
        compose.onAllNodes(hasText("N/A"))[0].performClick()
        compose.waitFor { compose.shown("South") }
        compose.onNode(menuItem("South")).performClick()
        compose.onNodeWithText("Comment").performTextInput("Covering dock 4")
        punch("Clock in")
        // The list is the server's once it has the punch.
        expandNewest("Clock in")
        compose.waitFor { compose.shown("Archived") }
        val saved = serverPunches()
        assertTrue(saved.contains("Covering dock 4") && saved.contains("\"OrgLevelDepth1\":{\"Value\":\"11\""))
    }

    @Test
    fun offlinePunchIsSavedThenSentByTheWorkerOnceOnline() {
        dashboard()
        syncPunchData()
        openTimeClock()
        setNetwork(app, validated = false)
        compose.waitFor { compose.shown("You are offline. Punches are saved on this device and sent when you are back online.") }
        chooseCategory("Clock in")
        punch("Clock in")
        expandNewest("Clock in")
        compose.waitFor { compose.shown("NotSynced") }

        // The app left the worker waiting for a network; the system runs it once there is one.
        setNetwork(app, validated = true)
        val work = app.workManager.getWorkInfosForUniqueWork("OfflinePunchWorker").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        val worker = TestListenableWorkerBuilder<OfflinePunchWorker>(app).build()
        (app as HasAndroidInjector).androidInjector().inject(worker)
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        compose.waitFor { compose.shown("Synced") && !compose.shown("NotSynced") }
    }

    @Test
    fun consentGivenOnItsPageLetsTheUserPunch() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).forEach { shadowOf(locations).setProviderEnabled(it, true) }
        dashboard("dcruz")
        syncPunchData()
        drawerItem("Time Clock")
        compose.waitFor { compose.shown("Location consent") }
        compose.onNodeWithText("Location consent").performClick()
        var page: String? = null
        compose.waitFor {
            // The consent page opens in a dialog window of its own.
            page = ShadowDialog.getLatestDialog()?.window?.decorView?.let(::webViews)?.firstNotNullOfOrNull(::loadedHtml)
            page?.contains("<form") == true
        }
        // The page's form posts its fields, as the web view would on "I agree".
        val action = Regex("action=\"([^\"]+)\"").find(page!!)!!.groupValues[1]
        val fields = Regex("name=\"([^\"]+)\" value=\"([^\"]*)\"").findAll(page!!).joinToString("&") { "${it.groupValues[1]}=${it.groupValues[2]}" }
        val post = URL(action).openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.outputStream.use { it.write(fields.toByteArray()) }
        assertEquals(200, post.responseCode)

        compose.onNode(hasTestTag("top_bar_navigation") and hasAnyAncestor(isDialog())).performClick()
        compose.waitFor { !compose.shown("Location consent is required to punch.") && compose.shown("Select punch category") }
        compose.onAllNodes(hasText("Not now", ignoreCase = true)).fetchSemanticsNodes().takeIf { it.isNotEmpty() }
            ?.let { compose.onNodeWithText("Not now", ignoreCase = true).performClick() }
        chooseCategory("Clock in")
        punch("Clock in")
    }

    @Test
    fun pullToRefreshListsAPunchTheServerGained() {
        dashboard()
        syncPunchData()
        openTimeClock()
        // Another device punches for the user: a lunch out at 05:17 this morning.
        val at = LocalDate.now().atTime(LocalTime.of(5, 17)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val post = punchesCall()
        post.requestMethod = "POST"
        post.doOutput = true
        post.setRequestProperty("Content-Type", "application/json")
        post.outputStream.use { it.write("{\"PunchCategory\":3,\"Timestamp\":$at}".toByteArray()) }
        assertEquals(200, post.responseCode)
        assertTrue(!compose.shown("05:17 AM", substring = true))

        compose.onAllNodes(hasScrollAction())[0].performTouchInput { swipeDown() }
        compose.waitFor { compose.shown("05:17 AM", substring = true) }
    }
}
