/*
 * Shows a full-screen thank-you dialog after onboarding. It combines a fixed title and image with
 * the header and optional body text from an OnboardingWidget. Every way out of the dialog ends by
 * calling dismissCallback: the close icon, the Done button, the dialog's own dismiss request and
 * the enrollment button. The caller therefore owns the visibility state and must stop showing the
 * dialog when that callback fires. The enrollment button calls onViewEnrollmentClicked first and
 * dismissCallback second.
 */
package com.raltavo.escmobile.ui.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.dashboard.OnboardingWidget
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.theme.buttonBlue
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorGrey
import com.raltavo.escmobile.ui.theme.colorWhite

@Composable
fun OnboardingThankYouDialog(
    data: OnboardingWidget,
    onViewEnrollmentClicked: () -> Unit,
    dismissCallback: () -> Unit
) {
    // Setting usePlatformDefaultWidth to false removes the platform's default dialog width, so the
    // fillMaxSize column below can span the whole window rather than sit in a narrower centred
    // card.
    Dialog(
        onDismissRequest = dismissCallback,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        // Children stack from the top and align to the start edge by default, so each centred
        // element opts in on its own with align(CenterHorizontally).
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorWhite)
                .padding(horizontal = 16.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // align(End) overrides the column's Start alignment and places the close button on the
            // trailing edge, which is the right in left-to-right layouts.
            IconButton(modifier = Modifier.align(Alignment.End), onClick = dismissCallback) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(id = R.string.close_dialog_description_text)
                )
            }
            Text(
                text = stringResource(id = R.string.confirmation_thank_you_exclamation_text),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.h5.copy(
                    color = colorBlue,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = R.drawable.onboarding_thank_you),
                contentDescription = null,
                modifier = Modifier
                    .size(220.dp)
                    .align(Alignment.CenterHorizontally)
            )
            Text(
                text = data.message.header,
                textAlign = TextAlign.Center,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.body2.copy(
                    color = colorGrey,
                )
            )
            // isNullOrEmpty treats both null and an empty string as no body. In that case a 24.dp
            // spacer keeps the same gap above the button that the body's bottom padding would
            // otherwise give.
            if (!data.message.body.isNullOrEmpty()) {
                // The check above has already ruled out null, so the elvis fallback only satisfies
                // the nullable type and is not reached here.
                Text(
                    text = data.message.body ?: "",
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(top = 12.dp, bottom = 24.dp)
                        .align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.body2.copy(
                        color = colorGrey,
                    )
                )
            } else {
                Spacer(modifier = Modifier.height(24.dp))
            }
            // onViewEnrollmentClicked runs before dismissCallback, so the caller receives the
            // enrollment request while the dialog is still shown.
            ActionButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.onboarding_view_enrollment_button_text),
                backgroundColor = buttonBlue,
                onClick = {
                    onViewEnrollmentClicked()
                    dismissCallback()
                }
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Unlike the button above, Done only dismisses and reports nothing else to the caller.
            TextButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = dismissCallback
            ) {
                Text(
                    text = stringResource(id = R.string.done_text),
                    style = MaterialTheme.typography.body2.copy(
                        color = colorBlue,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
    }
}
