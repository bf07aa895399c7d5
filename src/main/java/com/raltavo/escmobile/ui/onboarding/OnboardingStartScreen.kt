/*
 * Shows the onboarding start prompt as a full-screen dialog with a close button, a title, an
 * illustration, explanatory text and, when the widget carries an action URL, a start button. The
 * caller owns every outcome: dismissing calls dismissCallback, and starting hands the URL to
 * onStartClicked. A loading overlay driven by loadData is stacked over all of this content.
 */
package com.raltavo.escmobile.ui.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.dashboard.OnboardingWidget
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.component.LoadingOverlay
import com.raltavo.escmobile.ui.theme.buttonOrange
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorWhite

/**
 * Renders from data only the button's action URL. The title, image and texts come from fixed
 * resources, so every onboarding widget looks the same apart from whether the start button
 * appears.
 */
@Composable
fun OnboardingStartScreen(data: OnboardingWidget, loadData: LoadData, dismissCallback: () -> Unit, onStartClicked: (String) -> Unit) {
    // Turning off the platform default width lets the dialog fill the screen. A back press or an
    // outside tap goes through onDismissRequest, so it reaches the same dismissCallback as the
    // close icon.
    Dialog(onDismissRequest = { dismissCallback() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        // The Box layers its children in order, so the overlay declared after the Column is drawn
        // on top of it.
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = colorWhite)
                    .padding(horizontal = 16.dp, vertical = 24.dp), verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Aligning to End overrides the Column's Start alignment for this child alone,
                // which places the close icon at the right edge.
                IconButton(onClick = { dismissCallback() }, modifier = Modifier.align(Alignment.End)) {
                    // With a null description, screen readers give this icon no label.
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
                // The title comes from the Onboarding widget type's label, not from the data
                // passed in.
                Text(
                    text = stringResource(Widget.Onboarding.labelRes),
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.h5.copy(color = colorBlue, fontSize = 26.sp, fontWeight = FontWeight.Bold),
                    textAlign = TextAlign.Center
                )
                Image(
                    painterResource(id = R.drawable.onboarding_start),
                    contentDescription = null,
                    modifier = Modifier
                        .size(220.dp)
                        .align(Alignment.CenterHorizontally)
                )
                Text(
                    text = stringResource(id = R.string.onboarding_dialog_text),
                    modifier = Modifier
                        .padding(bottom = 24.dp)
                        .align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.body2
                )
                // When buttonActionUrl is null, no start button is shown, and the close icon or a
                // dismiss is the only way out.
                data.buttonInformation.buttonActionUrl?.let { buttonActionUrl ->
                    ActionButton(
                        text = stringResource(R.string.onboarding_start_button_text),
                        modifier = Modifier.fillMaxWidth(),
                        backgroundColor = buttonOrange
                    ) {
                        // The URL is passed on exactly as the widget supplied it.
                        onStartClicked(buttonActionUrl)
                    }
                }
            }
            // Receives loadData unchanged; what the overlay shows for each state is decided inside
            // LoadingOverlay.
            LoadingOverlay(loadData)
        }
    }
}
