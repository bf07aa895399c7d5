/*
 * Builds a Compose dialog that takes the user through three steps (signing a consent, enabling
 * location and turning on Bluetooth) shown under a looping Lottie animation, plus a dismiss
 * button. PunchGimbalAccessDialog loads the animation and its progress, then builds a
 * PunchGimbalAccessDialogContent inside a Card and invokes it at once. That content object lays
 * out a title, the animation, a description and four buttons in a ConstraintLayout. Each step
 * button's enabled state is computed from the statuses passed in, and its label comes from a
 * RowScope helper that adds a check icon once the step is done. Closing the dialog, by the button
 * or a dismiss request, calls onProceed.
 */
package com.raltavo.escmobile.ui.punch

import androidx.compose.ui.window.Dialog
import androidx.compose.material.Card
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieConstants
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.punch.BluetoothStatus
import com.raltavo.escmobile.model.punch.LocationStatus
import com.raltavo.escmobile.ui.theme.colorBlueLight
import com.raltavo.escmobile.ui.theme.colorGrey

/**
 * Implements a composable function type, so an instance is called like a composable lambda. It
 * keeps no state of its own: every status and callback comes from the constructor, and a new
 * instance is built on each recomposition of the dialog.
 */
internal class PunchGimbalAccessDialogContent(
    val consentStatus: Boolean?,
    val onSignConsentClicked: () -> Unit,
    val locationStatus: LocationStatus,
    val onEnableLocationClicked: () -> Unit,
    val bluetoothStatus: BluetoothStatus,
    val onEnableBluetoothClicked: () -> Unit,
    val dismissCallback: () -> Unit,
    val composition: LottieCompositionResult,
    val progress: LottieAnimationState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ConstraintLayout(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 40.dp, top = 32.dp, end = 40.dp, bottom = 16.dp)
        ) {
            // The seven references are bound by position from createRefs, one for each child
            // constrained below.
            val (title, lottie, description, consentButton, locationButton, bluetoothButton, dismissButton) = createRefs()

            Text(
                stringResource(R.string.permissions_dialog_title_text),
                Modifier.constrainAs(title) {
                    linkTo(start = parent.start, end = parent.end)
                    // Centred horizontally and placed between the parent's top and the animation,
                    // with 20dp above and 30dp below.
                    linkTo(top = parent.top, bottom = lottie.top, topMargin = 20.dp, bottomMargin = 30.dp)
                },
                textAlign = TextAlign.Center,
                color = colorBlueLight,
                style = MaterialTheme.typography.h6.copy(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            )

            LottieAnimation(
                composition = composition.value,
                progress = progress.value,
                modifier = Modifier
                    .constrainAs(lottie) {
                        linkTo(start = parent.start, end = parent.end)
                        // Bias 0f pins the animation to the top of the space between the title and
                        // the description. The aspect ratio sets its height from its width; a
                        // 250dp width gives a 100dp height.
                        linkTo(top = title.bottom, bottom = description.top, bias = 0f)
                    }
                    .aspectRatio(2.5f),
                contentScale = ContentScale.Fit,
            )

            Text(
                stringResource(R.string.permissions_dialog_gimbal_description_text),
                Modifier.constrainAs(description) {
                    linkTo(start = parent.start, end = parent.end)
                    // Bias 1f pushes the description down against the consent button, so any spare
                    // height gathers above it.
                    linkTo(top = lottie.bottom, bottom = consentButton.top, bias = 1f)
                },
                textAlign = TextAlign.Center,
                color = colorGrey,
                style = MaterialTheme.typography.body2,
            )

            // Enabled only when consentStatus is false. Both null and true disable it, and true
            // also adds the check mark.
            TextButton(
                onClick = onSignConsentClicked,
                Modifier.constrainAs(consentButton) {
                    // Centred on the Bluetooth button's horizontal span rather than on the parent.
                    // This button, the location button and the Bluetooth button each use bias 1f
                    // with negative margins to adjust the vertical gaps between them.
                    linkTo(start = bluetoothButton.start, end = bluetoothButton.end)
                    linkTo(
                        top = description.bottom,
                        bottom = locationButton.top,
                        bottomMargin = (-16).dp,
                        bias = 1f
                    )
                },
                enabled = consentStatus == false,
                content = { consentButtonText(consentStatus) }
            )
            // Enabled when consent is not false (true or null) and location is not Enabled. For
            // example, a null consent with location off leaves it enabled.
            TextButton(
                onClick = onEnableLocationClicked,
                Modifier.constrainAs(locationButton) {
                    linkTo(start = parent.start, end = parent.end)
                    linkTo(
                        top = consentButton.bottom,
                        bottom = bluetoothButton.top,
                        bottomMargin = 13.dp,
                        topMargin = (-13).dp,
                        bias = 1f
                    )
                },
                enabled = consentStatus != false
                        && locationStatus !is LocationStatus.Enabled,
                content = { locationButtonText(locationStatus, consentStatus) }
            )
            // Disabled when consent is false, or when Bluetooth is Enabled, TurningOn or
            // NotAvailable. NotAvailable also switches the label to the not-supported text, and
            // Enabled adds the check mark.
            TextButton(
                onClick = onEnableBluetoothClicked,
                Modifier.constrainAs(bluetoothButton) {
                    linkTo(start = parent.start, end = parent.end)
                    linkTo(
                        top = locationButton.bottom,
                        bottom = dismissButton.top,
                        bottomMargin = 9.dp,
                        topMargin = (-9).dp,
                        bias = 1f
                    )
                },
                enabled = consentStatus != false
                        && bluetoothStatus !is BluetoothStatus.Enabled
                        && bluetoothStatus !is BluetoothStatus.TurningOn
                        && bluetoothStatus !is BluetoothStatus.NotAvailable,
                content = { bluetoothButtonText(bluetoothStatus, consentStatus) }
            )
            // Always enabled whatever the statuses are, and sits 15dp below the Bluetooth button
            // at the bottom of the layout. In the dialog, dismissCallback is onProceed.
            TextButton(
                onClick = dismissCallback,
                Modifier.constrainAs(dismissButton) {
                    linkTo(start = parent.start, end = parent.end)
                    linkTo(
                        top = bluetoothButton.bottom,
                        bottom = parent.bottom,
                        topMargin = 15.dp,
                        bias = 1f
                    )
                },
                content = { dismissButtonText(consentStatus, locationStatus, bluetoothStatus) }
            )
        }
    }
}

/** A button's label, with a check once its step is done. */
@Composable
private fun RowScope.StepButtonLabel(text: String, done: Boolean) {
    // Placed in the button's RowScope, so the optional icon follows the text on the same row.
    Text(text, style = MaterialTheme.typography.button)
    // With a null content description, accessibility services do not announce the icon. The 4dp
    // start padding separates it from the text.
    if (done) Icon(Icons.Filled.Check, contentDescription = null, tint = colorBlueLight, modifier = Modifier.padding(start = 4.dp))
}

/** The consent step: checked once the consent is signed. */
@Composable
internal fun RowScope.consentButtonText(consentStatus: Boolean?) =
    StepButtonLabel(stringResource(R.string.punch_consent_title_text), consentStatus == true)

/** The location step: checked once location is enabled. */
@Composable
internal fun RowScope.locationButtonText(locationStatus: LocationStatus, consentStatus: Boolean?) =
    StepButtonLabel(stringResource(R.string.permissions_dialog_location_settings_text), locationStatus is LocationStatus.Enabled)

/** The Bluetooth step: checked once Bluetooth is on; a device without it says so. */
@Composable
internal fun RowScope.bluetoothButtonText(bluetoothStatus: BluetoothStatus, consentStatus: Boolean?) = StepButtonLabel(
    stringResource(
        if (bluetoothStatus is BluetoothStatus.NotAvailable) R.string.punch_access_bluetooth_not_supported_text
        else R.string.permissions_dialog_bluetooth_settings_text
    ),
    bluetoothStatus is BluetoothStatus.Enabled
)

/** The dismiss button's label, the same in every state. */
@Composable
internal fun RowScope.dismissButtonText(consentStatus: Boolean?, locationStatus: LocationStatus, bluetoothStatus: BluetoothStatus) =
    DismissButtonText()

/**
 * The Gimbal access dialog: consent, location and Bluetooth steps over an animation; closing it
 * proceeds with punching.
 */
@Composable
fun PunchGimbalAccessDialog(
    punchConsent: Boolean?,
    locationStatus: LocationStatus,
    bluetoothStatus: BluetoothStatus,
    onProceed: () -> Unit,
    onNavigateToTimePunchConsentHtml: () -> Unit,
    onEnableLocationPermission: () -> Unit,
    onEnableBluetoothPermission: () -> Unit,
) = Dialog(onDismissRequest = onProceed) {
    // Loads the animation from a raw resource. The composition's value stays null until loading
    // finishes.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_punch_access))
    // Loops the animation indefinitely. Both this state and the composition are passed into the
    // content, which reads their values while it draws.
    val progress = animateLottieCompositionAsState(composition.value, iterations = LottieConstants.IterateForever)
    Card {
        // The arguments are positional and must follow the constructor's order: consent, consent
        // callback, location, location callback, Bluetooth, Bluetooth callback, dismiss,
        // composition, progress. The trailing () invokes the new instance inside the Card.
        PunchGimbalAccessDialogContent(
            punchConsent, onNavigateToTimePunchConsentHtml, locationStatus, onEnableLocationPermission,
            bluetoothStatus, onEnableBluetoothPermission, onProceed, composition, progress
        )()
    }
}
