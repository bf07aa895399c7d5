/*
 * Builds a TimeOffRequestViewModel on a TimeOffRepository that shares the graph's apiRouter and
 * dataStore. The request lists load on construction. Metadata, date balances and submissions are
 * each triggered by a call and awaited in state.data or loadData. The action is cleared after the
 * metadata arrives so the later NoAction check holds. The info is cleared after the refused submit
 * so the next wait is not met early.
 */
package com.raltavo.escmobile.ui.timeoff

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.await
import com.raltavo.escmobile.model.timeoff.TimeOffAction
import com.raltavo.escmobile.model.timeoff.TimeOffRequest
import com.raltavo.escmobile.model.timeoff.TimeOffRequestDate
import com.raltavo.escmobile.repository.TimeOffRepository
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import com.raltavo.escmobile.util.HapticsUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Time off against the backend stand-in: the employee's requests split into active and past and
 * their balances, and a new request refused with the server's message before it is submitted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeOffViewModelTest {
    private val server = startBackend()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val graph = DataGraph(app)

    @After
    fun stop() {
        server.stopBackend()
    }

    /**
     * Logs in as the given user before the repository is built.
     */
    private fun repository(user: String): TimeOffRepository {
        runBlocking { graph.sessionRepository.loginUser(user, "Welcome1!") }
        return TimeOffRepository(graph.apiRouter, graph.dataStore)
    }

    @Test
    fun requestIsSubmittedAndListedOrRefusedWithTheServerMessage() {
        // Its construction starts the request list load awaited below.
        val viewModel = TimeOffRequestViewModel(repository("javery"), graph.tracker, HapticsUtil(app))
        val data = await { viewModel.state.data }
        // Active requests are split from past ones by getActiveRequests and getPastRequests, and
        // each request id is read through value.
        assertEquals(listOf("3011"), data.timeOffRequests.content.getActiveRequests().map { it.requestId.value })
        assertEquals(listOf("3007"), data.timeOffRequests.content.getPastRequests().map { it.requestId.value })

        viewModel.getTimeOffMetadata()
        val meta = await { viewModel.state.data?.takeIf { it.action == TimeOffAction.TimeOffRequestMetadataReady } }
        val requestMeta = meta.timeOffRequestMeta!!
        // Reset to NoAction so the check after the refused submit holds.
        viewModel.clearAction()
        // CalendarDay months start at zero, so (2027, 0, 4) is 4 January 2027, the 2027-01-04
        // looked for below. 480 minutes is an eight-hour day, and the pay type is the first one in
        // the metadata.
        val date = TimeOffRequestDate(date = CalendarDay.from(2027, 0, 4), minutes = 480, payType = requestMeta.payTypeList[0].value, scheduling = 0, startTime = "")

        // Balances are fetched for the chosen dates.
        viewModel.getTimeOffDateBalances(listOf(date))
        // The wait ends only when a period's balances include that date.
        await { viewModel.state.data?.timeOffDateBalance?.periodBalances?.takeIf { b -> b.any { it.dates.any { d -> d.date == "2027-01-04" } } } }

        // Without a recipient the server refuses, and its message reaches the load state.
        viewModel.submitTimeOffRequest(TimeOffRequest("Ski week", emptyList(), listOf(date)))
        assertTrue(await { viewModel.state.loadData.info }.message!!.contains("recipients"))
        // A refused request leaves the action unchanged.
        assertEquals(TimeOffAction.NoAction, viewModel.state.data!!.action)

        // Cleared so the next submit cannot be mistaken for another refusal.
        viewModel.clearInfo()
        // Recipient values are strings, and the request takes them as Int.
        val recipient = requestMeta.submitToRecipients[0].value.toInt()
        viewModel.submitTimeOffRequest(TimeOffRequest("Ski week", listOf(recipient), listOf(date)))
        // This time the request succeeds and sets TimeOffRequestCreated.
        await { viewModel.state.data?.takeIf { it.action == TimeOffAction.TimeOffRequestCreated } }
        viewModel.getTimeOffRequests()
        // Waits for two active requests, the existing 3011 and the new one.
        val active = await { viewModel.state.data?.timeOffRequests?.content?.getActiveRequests()?.takeIf { it.size == 2 } }
        // The new request is first in the active list.
        assertEquals("Ski week", active.first().comment.value)
    }
}
