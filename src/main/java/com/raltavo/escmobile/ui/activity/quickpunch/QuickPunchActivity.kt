/*
 * Shows a punch screen as a full-screen Compose activity that slides up on open and slides down on
 * close. onCreate turns on edge-to-edge drawing, installs the Compose tree and registers a back
 * callback; the top bar's close button routes through that same back dispatcher. QuickPunchContent
 * keeps local state fed by PunchScreen callbacks: the latest LoadData drives a loading overlay and
 * a snackbar, and an offline-punch flag picks the banner text. The banner shows while the
 * connection flow reports no network. The companion builds the launch intent from any Context.
 */
package com.raltavo.escmobile.ui.activity.quickpunch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.CloseAction
import com.raltavo.escmobile.ui.component.LoadingOverlay
import com.raltavo.escmobile.ui.component.TopBar
import com.raltavo.escmobile.ui.component.overrideTransition
import com.raltavo.escmobile.ui.punch.PunchScreen
import com.raltavo.escmobile.ui.theme.RaltavoTheme
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.util.ConnectionUtil
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

class QuickPunchActivity : DaggerAppCompatActivity() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var tracker: Tracker
    @Inject lateinit var connectionUtil: ConnectionUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        overrideTransition(true, R.anim.slide_up, R.anim.stay)
        // With edge-to-edge drawing the window no longer pads for system bars, so the status bar,
        // navigation bar and IME padding modifiers in QuickPunchContent supply those insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContent {
            RaltavoTheme {
                QuickPunchContent()
            }
        }
        // This callback replaces default back handling: it finishes and then applies the
        // slide_down exit override, so closing mirrors the opening slide_up.
        onBackPressedDispatcher.addCallback {
            finish()
            this@QuickPunchActivity.overrideTransition(false, R.anim.stay, R.anim.slide_down)
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun QuickPunchContent() {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        val snackHostState = remember { SnackbarHostState() }
        // LoadData.None is the idle value; the PunchScreen callback maps null to None, so this
        // state never holds null.
        val loadData = remember { mutableStateOf<LoadData>(LoadData.None) }
        val hasOfflinePunch = remember { mutableStateOf(false) }
        val isConnected by connectionUtil.isConnectedFlow.collectAsState()
        // Keyed on the LoadData value, so a snackbar appears each time a different value carrying
        // info arrives; setting an equal value does not retrigger it.
        LaunchedEffect(loadData.value) {
            loadData.value.info?.let { info ->
                coroutineScope.launch {
                    // Text falls back in order: info.message, then info.messageRes, then the
                    // generic service-not-available string.
                    snackHostState.showSnackbar(info.message ?: context.getString(
                        info.messageRes ?: R.string.service_not_available_error_text))
                }
            }
        }
        Column(
            Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .imePadding()
                .navigationBarsPadding()
                .semantics {
                    // Exposes test tags as resource ids so UI automation can find nodes by id.
                    testTagsAsResourceId = true
                },
            Arrangement.Top,
            Alignment.Start
        ) {
            // Close goes through the back dispatcher so it shares the finish-and-animate path
            // registered in onCreate.
            TopBar(CloseAction(stringResource(R.string.activity_quick_punch_title)) {
                onBackPressedDispatcher.onBackPressed()
            })
            // weight(1f) gives the Box all height left after the top bar and the banner, which
            // keeps the banner pinned at the bottom.
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                // Box children stack in call order, so the snackbar draws over the punch screen
                // and the loading overlay over both.
                PunchScreen(
                    this@QuickPunchActivity, viewModelFactory, { loadData.value = it ?: LoadData.None },
                    true, { hasOfflinePunch.value = it }, tracker)
                SnackbarHost(snackHostState, Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 12.dp)) { snackbarData ->
                    Snackbar(snackbarData)
                }
                LoadingOverlay(loadData.value)
            }
            // Visible only while isConnected is false; the text switches to the offline-punch
            // message once PunchScreen has reported true through its callback.
            AnimatedVisibility(visible = !isConnected, modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(colorRed)
                .alpha(.8f)
                .padding(8.dp)) {
                Text(stringResource(if (hasOfflinePunch.value) R.string.offline_punch_banner_text
                    else R.string.offline_banner_text), modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.body2.copy(color = colorWhite),
                    textAlign = TextAlign.Center)
            }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(getCallingIntent(context))
        }

        /**
         * A plain explicit intent with no extras; start passes it straight to startActivity.
         */
        fun getCallingIntent(context: Context) = Intent(context, QuickPunchActivity::class.java)
    }
}
