/*
 * Builds a Compose dialog that asks the user to turn location on from settings.
 * PunchLocationInSettingsDialog wraps a Card in a Dialog and picks the main action from the
 * LocationStatus: ProviderTurnedOff leads to the provider callback, and any other status leads to
 * the app settings callback. The private content class holds those callbacks and the status. Its
 * Content stacks a title, icon, message, action button and dismiss button in a vertical chain
 * inside a ConstraintLayout. The dismiss button gets its label from locationStatusLabel, and both
 * the button and a dismiss request on the Dialog call the same onDismiss.
 */
package com.raltavo.escmobile.ui.punch

import androidx.compose.ui.window.Dialog
import androidx.compose.material.Card
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.punch.LocationStatus
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.theme.buttonOrange
import com.raltavo.escmobile.ui.theme.colorBlueLight
import com.raltavo.escmobile.ui.theme.colorGrey

/**
 * Holds only the callbacks and status for one pass. The Card lambda builds a new instance each
 * time it runs, so the class keeps no state of its own between recompositions.
 */
private class PunchLocationInSettingsDialogContent(
    private val onEnableLocationClicked: () -> Unit,
    private val dismissCallback: () -> Unit,
    private val locationStatus: LocationStatus,
) {
    @Composable
    fun Content() {
        // The start and end margins are equal, so children centered against the parent also sit
        // centered in the card.
        val startMargin = 40.dp
        val topMargin = 32.dp
        val endMargin = 40.dp
        val bottomMargin = 16.dp
        val titleFontSize = 18.sp

        val iconSize = 60.dp

        // Padding is applied after fillMaxWidth, so the children get the card width minus 80 dp
        // horizontally. The height follows the content.
        val modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = startMargin,
                    top = topMargin,
                    end = endMargin,
                    bottom = bottomMargin,
                )

        ConstraintLayout(modifier = modifier) {
            // The destructuring order only names the refs. The vertical order comes from the
            // linkTo calls, which chain title, icon, message, button and action from top to
            // bottom.
            val (titleRef, iconRef, messageRef, buttonRef, actionRef) = createRefs()
            Text(
                text = stringResource(R.string.permissions_dialog_title_text),
                modifier =
                    Modifier.constrainAs(titleRef) {
                        // Linking the title's top to the parent and its bottom to the icon, along
                        // with the mirrored links below, forms a vertical chain. The start and end
                        // links to the parent center each child horizontally.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(iconRef.top)
                    },
                color = colorBlueLight,
                textAlign = TextAlign.Center,
                style =
                    MaterialTheme.typography.h6.copy(
                        fontSize = titleFontSize,
                        fontWeight = FontWeight.Bold,
                    ),
            )

            // size already sets 60 dp on both sides, so aspectRatio(1f) keeps the icon square
            // without changing it.
            val iconModifier =
                Modifier
                    .constrainAs(iconRef) {
                        top.linkTo(titleRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(messageRef.top)
                    }
                    .size(iconSize)
                    .aspectRatio(1f)

            // A null contentDescription makes the icon decorative; the title and message carry the
            // meaning.
            Icon(
                imageVector = Icons.Filled.LocationOn,
                contentDescription = null,
                modifier = iconModifier,
                tint = colorBlueLight,
            )

            Text(
                text = stringResource(R.string.permissions_dialog_location_settings_text),
                modifier =
                    Modifier.constrainAs(messageRef) {
                        top.linkTo(iconRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(buttonRef.top)
                    },
                color = colorGrey,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2,
            )

            // onClick is the callback picked by PunchLocationInSettingsDialog: the provider switch
            // when the provider is off, or the app's settings otherwise.
            ActionButton(
                modifier =
                    Modifier.constrainAs(buttonRef) {
                        top.linkTo(messageRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(actionRef.top)
                    },
                text = stringResource(R.string.settings_dialog_button_text),
                backgroundColor = buttonOrange,
                onClick = onEnableLocationClicked,
            )
            TextButton(
                onClick = dismissCallback,
                modifier =
                    Modifier.constrainAs(actionRef) {
                        // Unlike the other children, this one has no bottom link, so the chain
                        // ends at this button instead of being pulled to the parent's bottom.
                        top.linkTo(buttonRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
            ) {
                // The label reads OK when the status is Enabled, so the same button simply closes
                // the dialog once location is on.
                locationStatusLabel(locationStatus)
            }
        }
    }
}

/** The dismiss label: OK once location is enabled, otherwise the dialog's dismiss text. */
@Composable
private fun locationStatusLabel(locationStatus: LocationStatus) = Text(
    stringResource(if (locationStatus is LocationStatus.Enabled) android.R.string.ok else R.string.permissions_dialog_dismiss_text),
    style = MaterialTheme.typography.button
)

/**
 * Sends the user to turn location on: the provider's switch when it is off, otherwise this app's
 * settings for the permission.
 */
@Composable
fun PunchLocationInSettingsDialog(
    locationStatus: LocationStatus,
    isGimbalMandatoryLocation: Boolean,
    onDismiss: () -> Unit,
    onRequestSettings: () -> Unit,
    onRequestEnableProvider: () -> Unit,
) = Dialog(onDismissRequest = onDismiss) {
    Card {
        // The status is used twice: here to pick the main callback, and inside for the dismiss
        // label. For example, ProviderTurnedOff gives onRequestEnableProvider plus the dismiss
        // text, while Enabled gives onRequestSettings plus OK.
        PunchLocationInSettingsDialogContent(
            onEnableLocationClicked = if (locationStatus is LocationStatus.ProviderTurnedOff) onRequestEnableProvider else onRequestSettings,
            dismissCallback = onDismiss,
            locationStatus = locationStatus,
        ).Content()
    }
}
