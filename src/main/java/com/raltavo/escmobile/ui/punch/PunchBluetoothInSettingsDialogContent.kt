/*
 * Builds a Compose dialog that asks the user to turn on Bluetooth for punching. The top-level
 * function wraps a Card in a Dialog, picks which callback the orange button fires from the given
 * BluetoothStatus, then constructs the content class and invokes it right away. The content stacks
 * a title, an icon, a subtitle, an action button and an icon-only dismiss button in a
 * ConstraintLayout, each linked to its neighbours. The same onDismiss callback handles both a tap
 * outside the dialog and the bottom button.
 */
package com.raltavo.escmobile.ui.punch

import androidx.compose.ui.window.Dialog
import androidx.compose.material.Card
import com.raltavo.escmobile.model.punch.BluetoothStatus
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
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.theme.buttonOrange
import com.raltavo.escmobile.ui.theme.colorBlueLight
import com.raltavo.escmobile.ui.theme.colorGrey

/**
 * Dialog content for when the app does not have the Bluetooth In punch related runtime
 * permissions. Prompts the user to go to settings and allow.
 */
internal class PunchBluetoothInSettingsDialogContent(
    private val onEnableBluetoothClicked: () -> Unit,
    private val dismissCallback: () -> Unit,
) {
    @Composable
    @Suppress("LongMethod")
    operator fun invoke() {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = 40.dp,
                    top = 32.dp,
                    end = 40.dp,
                    bottom = 16.dp
                )
        ) {
            // These five references name the slots that the constrainAs blocks below link to one
            // another, so each element is placed relative to its neighbours.
            val (title, icon, subtitle, actionButton, notNow) = createRefs()

            Text(
                text = stringResource(R.string.permissions_dialog_title_text),
                modifier = Modifier.constrainAs(title) {
                    // The title links only its bottom edge to the icon's top, so its vertical
                    // position follows the icon rather than the parent's top.
                    bottom.linkTo(icon.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                color = colorBlueLight,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6.copy(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // The size of 60dp combined with an aspect ratio of 1 keeps the icon square.
            Icon(
                imageVector = Icons.Filled.Bluetooth,
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(icon) {
                        // With both its top and bottom linked, the icon is centred between the
                        // title and the subtitle.
                        top.linkTo(title.bottom)
                        bottom.linkTo(subtitle.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .size(60.dp)
                    .aspectRatio(1f),
                tint = colorBlueLight,
            )
            Text(
                text = stringResource(R.string.permissions_dialog_bluetooth_settings_text),
                modifier = Modifier.constrainAs(subtitle) {
                    // The subtitle sits between the icon and the action button. Its start and end
                    // links centre it horizontally.
                    top.linkTo(icon.bottom)
                    bottom.linkTo(actionButton.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)

                },
                color = colorGrey,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2
            )

            ActionButton(
                modifier = Modifier
                    .constrainAs(actionButton) {
                        // The action button sits between the subtitle and the dismiss button. It
                        // receives whichever callback the dialog function chose.
                        top.linkTo(subtitle.bottom)
                        bottom.linkTo(notNow.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                text = stringResource(R.string.settings_dialog_button_text),
                backgroundColor = buttonOrange,
                onClick = onEnableBluetoothClicked,
            )

            // The dismiss button shows only an icon and no text. Tapping it calls the same
            // callback as dismissing the dialog from outside.
            TextButton(
                onClick = dismissCallback,
                modifier = Modifier.constrainAs(notNow) {
                    // As the last element, this button links only its top edge.
                    top.linkTo(actionButton.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            ) {
                // This local val shadows the layout reference also named icon. Inside this lambda,
                // the name refers to the vector, not the constraint slot.
                val icon = ImageVector.vectorResource(R.drawable.ic_outline_bluetooth_disabled_24)
                // The content description gives screen readers a label, since the button has no
                // visible text.
                Icon(
                    imageVector = icon,
                    contentDescription = stringResource(R.string.permissions_dialog_bluetooth_not_enabled_text),
                    tint = colorGrey,
                )
            }
        }
    }
}

/**
 * Sends the user to turn Bluetooth on: the adapter's switch when it is off, otherwise this app's
 * settings for the permission.
 */
@Composable
fun PunchBluetoothInSettingsDialog(
    bluetoothStatus: BluetoothStatus,
    onDismiss: () -> Unit,
    onRequestSettings: () -> Unit,
    onRequestEnableProvider: () -> Unit,
) = Dialog(onDismissRequest = onDismiss) {
    Card {
        // A new content instance is created on each recomposition and invoked immediately. The
        // `is` check sends the button to onRequestEnableProvider only for ProviderTurnedOff. Any
        // other status goes to onRequestSettings.
        PunchBluetoothInSettingsDialogContent(
            onEnableBluetoothClicked = if (bluetoothStatus is BluetoothStatus.ProviderTurnedOff) onRequestEnableProvider else onRequestSettings,
            dismissCallback = onDismiss,
        )()
    }
}
