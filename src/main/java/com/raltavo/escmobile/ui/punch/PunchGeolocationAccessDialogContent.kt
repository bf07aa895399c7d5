/*
 * Shows a dialog that takes the user through punch consent and location access before punching.
 * PunchGeolocationAccessDialog puts a Card in a Dialog, then builds a
 * PunchGeolocationAccessDialogContent and invokes it at once. That object only carries the state
 * and callbacks into ConstraintLayoutContent, which stacks the title, the description and three
 * buttons vertically. Button enablement is recomputed from the nullable consent flag and the
 * location status on each recomposition, so the caller must pass current values for the dialog to
 * update.
 */
package com.raltavo.escmobile.ui.punch

import androidx.compose.ui.window.Dialog
import androidx.compose.material.Card
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.raltavo.escmobile.R
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.raltavo.escmobile.model.punch.LocationStatus

/**
 * Implements the composable function type, so an instance is called like a composable lambda; the
 * constructor values are held as given and read on each invoke.
 */
private class PunchGeolocationAccessDialogContent(
    private val consentStatus: Boolean?,
    private val onSignConsentClicked: () -> Unit,
    private val locationStatus: LocationStatus,
    private val onEnableLocationClicked: () -> Unit,
    private val dismissCallback: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 40.dp, end = 40.dp, top = 32.dp, bottom = 16.dp)
        ) {
            // The layout's receiver is passed on because ConstraintLayoutContent calls constrainAs
            // through with(scope).
            ConstraintLayoutContent(
                this,
                consentStatus,
                onSignConsentClicked,
                locationStatus,
                onEnableLocationClicked,
                dismissCallback,
            )
        }
    }
}

/**
 * The geolocation access steps in the dialog's constraint layout: the title and explanation, the
 * consent and location buttons (each checked once done; location waits for the consent), and
 * dismiss.
 */
@Composable
private fun ConstraintLayoutContent(
    scope: ConstraintLayoutScope,
    consentStatus: Boolean?,
    onSignConsentClicked: () -> Unit,
    locationStatus: LocationStatus,
    onEnableLocationClicked: () -> Unit,
    dismissCallback: () -> Unit,
) = with(scope) {
    // Every child below is centred horizontally and linked under the one before it, so the five
    // references form one vertical chain.
    val (title, description, consentButton, locationButton, dismissButton) = createRefs()
    Text(
        stringResource(R.string.permissions_dialog_title_text),
        Modifier.constrainAs(title) { linkTo(start = parent.start, end = parent.end); top.linkTo(parent.top) },
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h6
    )
    // Only LocationStatus.Enabled shows the searching text; every other status shows the disabled
    // text.
    Text(
        stringResource(if (locationStatus is LocationStatus.Enabled) R.string.punch_access_searching_location_text else R.string.punch_access_location_disabled_text),
        Modifier.constrainAs(description) { linkTo(start = parent.start, end = parent.end); top.linkTo(title.bottom, 16.dp) },
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body2
    )
    // Clickable only while consent is explicitly false; null and true both disable it.
    TextButton(
        onClick = onSignConsentClicked,
        Modifier.constrainAs(consentButton) { linkTo(start = parent.start, end = parent.end); top.linkTo(description.bottom, 16.dp) },
        enabled = consentStatus == false,
        content = { consentButtonText(consentStatus) }
    )
    // Clickable when consent is true or null and location is not Enabled. For example, consent
    // false leaves it disabled whatever the location status is.
    TextButton(
        onClick = onEnableLocationClicked,
        Modifier.constrainAs(locationButton) { linkTo(start = parent.start, end = parent.end); top.linkTo(consentButton.bottom) },
        enabled = consentStatus != false && locationStatus !is LocationStatus.Enabled,
        content = { locationButtonText(locationStatus, consentStatus) }
    )
    // Has no enabled condition, so it can always be tapped.
    TextButton(
        onClick = dismissCallback,
        Modifier.constrainAs(dismissButton) { linkTo(start = parent.start, end = parent.end); top.linkTo(locationButton.bottom, 8.dp) },
        content = { DismissButtonText() }
    )
}

/** The geolocation access dialog; closing it proceeds with punching. */
@Composable
fun PunchGeolocationAccessDialog(
    punchConsent: Boolean?,
    locationStatus: LocationStatus,
    onProceed: () -> Unit,
    onNavigateToTimePunchConsentHtml: () -> Unit,
    onEnableLocationPermission: () -> Unit,
) = Dialog(onDismissRequest = onProceed) {
    Card {
        // onProceed is also the dismiss button's action, the same callback that Dialog runs on a
        // back press or an outside tap.
        PunchGeolocationAccessDialogContent(punchConsent, onNavigateToTimePunchConsentHtml, locationStatus, onEnableLocationPermission, onProceed)()
    }
}
