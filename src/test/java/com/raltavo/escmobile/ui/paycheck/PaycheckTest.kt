/*
 * Logs in once for each test before it runs. The paging test calls PaycheckSource.load directly
 * and chains the pages through nextKey. The termed test stores a widget list in the data store and
 * then reads isUserTermed from a new view model's first state.
 */
package com.raltavo.escmobile.ui.paycheck

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.await
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.model.dashboard.WidgetSetting
import com.raltavo.escmobile.repository.ConfigurationRepository
import com.raltavo.escmobile.repository.PaycheckRepository
import com.raltavo.escmobile.repository.PaycheckSource
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Paychecks against the backend stand-in: the list pages on by the last pay date until the server
 * has no more, and the terminated flag that spares the review prompt follows the message widget.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaycheckTest {
    @get:Rule
    val compose = createComposeRule()
    private val server = startBackend()
    private val graph = DataGraph(ApplicationProvider.getApplicationContext<Application>())

    /**
     * The init block runs after the server and graph fields, so the login goes to this test's
     * backend.
     */
    init {
        runBlocking { graph.sessionRepository.loginUser("javery", "Welcome1!") }
    }

    @After
    fun stop() {
        server.stopBackend()
    }

    @Test
    fun listPagesByLastPayDateUntilTheEnd() = runBlocking {
        val source = PaycheckSource(graph.apiRouter, graph.tracker)
        // A refresh with no key and a load size of 4 returns a full first page; its nextKey is a
        // pay date string, not an index.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 4, false)) as PagingSource.LoadResult.Page
        assertEquals(4, first.data.size)
        assertEquals("10/30/2026", first.nextKey)
        // Appending from that date with the same size returns only two paychecks and a null
        // nextKey, which is how the end of the list shows.
        val last = source.load(PagingSource.LoadParams.Append(first.nextKey!!, 4, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("PC-2026-20", "PC-2026-19"), last.data.map { it.eventId })
        assertNull(last.nextKey)
    }

    @Test
    fun employeeIsTermedOnlyWithTheMessageWidget() {
        // Builds a new view model with new repositories on each call, so each reading comes after
        // the widget list stored just before it.
        fun termed(): Boolean {
            val viewModel = PaycheckViewModel(PaycheckRepository(graph.apiRouter, graph.tracker), ConfigurationRepository(graph.apiRouter, graph.dataStore))
            return await { viewModel.state.data }.isUserTermed
        }
        // With no list stored and with an inaccessible Message widget the flag is false; only an
        // accessible Message widget makes it true.
        assertFalse(termed())
        runBlocking { graph.dataStore.setWidgetList(listOf(WidgetSetting(Widget.Message, accessible = false)), false) }
        assertFalse(termed())
        runBlocking { graph.dataStore.setWidgetList(listOf(WidgetSetting(Widget.Message, accessible = true)), false) }
        assertTrue(termed())
    }
}
