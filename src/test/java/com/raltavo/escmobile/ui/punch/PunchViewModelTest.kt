package com.raltavo.escmobile.ui.punch

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.setNetwork
import com.raltavo.escmobile.R
import com.raltavo.escmobile.await
import com.raltavo.escmobile.datasource.database.entity.PunchStatus
import com.raltavo.escmobile.repository.ClockRepository
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import com.raltavo.escmobile.util.ConnectionUtil
import com.raltavo.escmobile.util.HapticsUtil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Time punch against the backend stand-in, after the punch data sync: an org item narrows the next
 * level and a reset restores the home defaults; offline, a punch is refused unless offline
 * punching is on, when it is saved on the device, not synced.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PunchViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var server = startBackend()
    private val graph = DataGraph(app)

    @After
    fun stop() {
        server.stopBackend()
    }

    private fun viewModel(online: Boolean): PunchViewModel {
        setNetwork(app, validated = true)
        runBlocking {
            graph.sessionRepository.loginUser("javery", "Welcome1!")
            graph.sessionRepository.loadUserConfig()
            // The repository's own ConnectionUtil checks the network in the background.
            graph.punchRepository
            Thread.sleep(300)
            graph.punchRepository.syncPunchDatabase()
        }
        setNetwork(app, validated = online)
        val connectionUtil = ConnectionUtil(app)
        Thread.sleep(300)
        return PunchViewModel(
            graph.punchRepository, ClockRepository(app, graph.dataStore), graph.fileRepository, connectionUtil,
            graph.tracker, HapticsUtil(app), app
        )
    }

    @Test
    fun orgItemChosenNarrowsTheNextLevelAndResetRestoresTheHomeDefaults() {
        val viewModel = viewModel(online = true)
        val initial = await { viewModel.state.data?.orgConfigs?.takeIf { it.size > 1 && it[0].selectableOrgItems.isNotEmpty() } }
        val south = initial[0].selectableOrgItems.first { it.label == "South" }
        assertTrue(initial[0].selectedOrgItem != south)

        viewModel.selectOrgItem(0, south)
        val chosen = await { viewModel.state.data!!.orgConfigs.takeIf { it[0].selectedOrgItem == south } }
        assertEquals(south.nextOrgItemIds, chosen[1].selectableOrgItems.map { it.id })

        viewModel.resetOrgLevels()
        await { viewModel.state.data!!.orgConfigs.takeIf { it == initial } }
    }

    @Test
    fun offlinePunchIsRefusedUnlessOfflinePunchingIsOn() {
        val viewModel = viewModel(online = false)
        val data = await { viewModel.state.data?.takeIf { it.punchCategories.isNotEmpty() } }
        val clockIn = data.punchCategories.first { it.description == "Clock in" }

        // This user's punch mode (2) keeps offline punches on the device until they can be sent.
        viewModel.submitPunch(clockIn, "", "ITA:Punch:Offline", false)
        assertEquals(R.string.offline_mode_submitted_punch_text, await { viewModel.state.loadData.info }.messageRes)
        val saved = runBlocking { graph.punchRepository.getPunchesWithDetails().first() }
        assertTrue(saved.any { it.punch.status == PunchStatus.NotSynced })

        // The punch mode is read when the config is next built, so a screen opened after the
        // change refuses offline punches.
        runBlocking { graph.dataStore.setPunchMode(1) }
        val refusing = PunchViewModel(
            graph.punchRepository, ClockRepository(app, graph.dataStore), graph.fileRepository, ConnectionUtil(app),
            graph.tracker, HapticsUtil(app), app
        )
        refusing.submitPunch(await { refusing.state.data }.punchCategories.first(), "", "ITA:Punch:Offline", false)
        assertEquals(R.string.not_connected_punch_submission_text, await { refusing.state.loadData.info }.messageRes)
    }
}
