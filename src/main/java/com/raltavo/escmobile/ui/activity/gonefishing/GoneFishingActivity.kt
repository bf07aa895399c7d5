/*
 * Shows a full-screen blue page with an embedded web view and, when the session config allows
 * offline punching, a button that opens the quick punch screen. The activity builds its Compose UI
 * from a view model made with the injected factory and logs a screen view once. It finishes itself
 * as soon as the session status is no longer the gone-fishing page. Other screens open it through
 * the companion's start method.
 */
package com.raltavo.escmobile.ui.activity.gonefishing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.session.SessionStatus
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.activity.quickpunch.QuickPunchActivity
import com.raltavo.escmobile.ui.component.overrideTransition
import com.raltavo.escmobile.ui.component.WebViewScreen
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorPrimary
import com.raltavo.escmobile.ui.theme.RaltavoTheme
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

class GoneFishingActivity : DaggerAppCompatActivity() {

    @Inject lateinit var tracker: Tracker
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        overrideTransition(true, R.anim.fade_in, android.R.anim.fade_out)
        // Content is drawn edge to edge, so the Column below adds status bar, keyboard and
        // navigation bar padding itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContent {
            RaltavoTheme {
                GoneFishingContent()
            }
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun GoneFishingContent() {
        // The view model is scoped to this activity, so recomposition reuses the same instance;
        // the factory is already injected because DaggerAppCompatActivity injects during
        // super.onCreate, before setContent runs.
        val viewModel = viewModel<GoneFishingViewModel>(factory = viewModelFactory)
        val state = viewModel.state
        // Keyed on Unit, so the screen view is logged once when this composable enters
        // composition, not on every recomposition.
        LaunchedEffect(Unit) { tracker.trackScreenView("Gone Fishing Page") }
        Box(modifier = Modifier
            .fillMaxSize()
            .background(colorBlue))
        // While the state has no data, composition stops here and only the blue background box is
        // shown, so the status check and the buttons wait for data.
        val data = state.data ?: return
        // Close this screen once the session is no longer on the gone-fishing page
        LaunchedEffect(data.sessionStatus) {
            // The effect re-runs whenever the status changes, and any status other than
            // GoneFishingPage closes the activity.
            if (data.sessionStatus !is SessionStatus.GoneFishingPage) finish()
        }
        // The testTagsAsResourceId flag exposes test tags inside this column, such as the quick
        // punch button's, as resource ids for UI tests.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxSize()
                .background(colorBlue)
                .statusBarsPadding()
                .imePadding()
                .navigationBarsPadding()
                .semantics { testTagsAsResourceId = true }
        ) {
            // Weight 1 gives the web view all height left after the optional button; without the
            // button it fills the column.
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f), contentAlignment = Alignment.TopStart) {
                // The web view's dismiss callback calls finishAffinity, which closes this activity
                // together with the activities below it in the task that share its affinity, not
                // just this page.
                WebViewScreen("http://down.example/", dismissCallback = ::finishAffinity)
            }

            // The quick punch button is shown only when the config's hasOfflinePunch flag is true.
            if (data.config.hasOfflinePunch) {
                Button(
                    onClick = { QuickPunchActivity.start(this@GoneFishingActivity) },
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorPrimary),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .semantics { testTag = "quick_punch_button" }
                ) {
                    Text(
                        text = stringResource(R.string.quick_punch),
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(getCallingIntent(context))
        }

        private fun getCallingIntent(context: Context): Intent {
            // An explicit intent with no extras or flags, so the new screen gets everything it
            // needs from its view model.
            return Intent(context, GoneFishingActivity::class.java)
        }
    }
}
