package com.raltavo.escmobile.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.ui.theme.colorBlueLight
import com.raltavo.escmobile.ui.theme.colorWhite

/**
 * Snack
 *
 * Shows the snackbar with the provided message.
 * If actionLabel is provided, the snackbar will have an action button
 * that calls actionCallback when clicked.
 *
 * @param message The message to display.
 * @param actionLabel Provided label, if action button is required.
 * @param actionCallback Callback for the action button, when clicked.
 */
@Composable
fun Snack(
    message: String,
    actionLabel: String? = null,
    actionCallback: (() -> Unit)? = null
) {
    // The action slot stays empty when there is no label, so no button is shown.
    Snackbar(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
        action = {
            if (actionLabel != null) {
                // With a label but a null callback, the button shows but does nothing when
                // clicked.
                TextButton(
                    onClick = { actionCallback?.invoke() },
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = colorWhite
                    )
                ) { Text(text = actionLabel.uppercase()) }
            }
        },
        backgroundColor = colorBlueLight
    ) {
        // Tests find the message by this tag, so it has to stay the same.
        Text(
            text = message,
            modifier = Modifier.semantics { testTag = "snackbar_text" },
            style = MaterialTheme.typography.body2.copy(
                color = colorWhite
            )
        )
    }
}
