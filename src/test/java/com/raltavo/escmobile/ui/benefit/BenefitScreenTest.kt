package com.raltavo.escmobile.ui.benefit

import android.app.Application
import android.os.Bundle
import android.util.Base64
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.DataGraph
import com.raltavo.escmobile.shown
import com.raltavo.escmobile.startBackend
import com.raltavo.escmobile.stopBackend
import com.raltavo.escmobile.waitFor
import com.raltavo.escmobile.model.benefit.BenefitTab
import com.raltavo.escmobile.repository.BenefitsRepository
import com.raltavo.escmobile.ui.activity.uhc.UhcCardFullActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlinx.coroutines.runBlocking

/**
 * Benefits against the backend stand-in: a deep link opening the FSA tab with its balances, the
 * medical tab with the plan of the company, the ID card saved to the cache and shown, and the
 * full-screen card opened with the cached files.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BenefitScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend()
    private val graph = DataGraph(app)

    @After
    fun stop() {
        server.stopBackend()
    }

    private fun shown(text: String) = compose.shown(text, substring = true)

    @Test
    fun tabsShowTheCompanyBenefitsAndTheCachedCardOpensFullScreen() {
        runBlocking { graph.sessionRepository.loginUser("javery", "Welcome1!") }
        val viewModel = BenefitViewModel(BenefitsRepository(app, graph.apiRouter, graph.dataStore), graph.tracker)
        val factory = viewModelFactory { initializer { viewModel } }
        val deeplink = Bundle().apply { putParcelable("tab", BenefitTab.FsaTab) }
        var consumed = false
        compose.setContent {
            NavHost(rememberNavController(), startDestination = "benefits") {
                composable("benefits") {
                    BenefitScreen(it, factory, deeplink, { consumed = true }, {}, {}, graph.tracker, graph.tracer)
                }
            }
        }
        compose.waitFor { shown("$612.40") && shown("$1,250.00") }
        assertTrue(consumed)

        // A card image as the UHC page hands it over, in base64.
        val image = Base64.encodeToString(File("src/main/res/drawable/demo_uh_front.png").readBytes(), Base64.DEFAULT)
        viewModel.saveUhcCard(image, image, medical = true)
        compose.onNodeWithText("Medical").performClick()
        compose.waitFor { shown("Choice Plus PPO") && shown("UNITEDHEALTHCARE ID CARD") }

        val fullScreen = SemanticsMatcher("icon button") {
            it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.config.getOrNull(SemanticsProperties.Text) == null
        }
        compose.onNode(fullScreen).performScrollTo().performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(UhcCardFullActivity::class.java.name, intent.component!!.className)
        assertEquals(viewModel.state.data!!.medicalFrontCard, intent.getSerializableExtra("FrontCardArg"))
        assertTrue(viewModel.state.data!!.medicalFrontCard!!.length() > 0)
    }
}
