/*
 * Draws the welcome screen as a full-screen blue column split into two equal-weight halves. The
 * upper half holds the logo and headline, and the lower half holds a prompt with login and
 * create-account buttons. The screen keeps no state: both buttons only invoke the callbacks passed
 * in, so navigation is left to the caller.
 */
package com.raltavo.escmobile.ui.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.theme.buttonOrange
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorWhite

@Composable
fun WelcomeScreen(
    onLoginClicked: () -> Unit,
    onActivateAccountClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorBlue),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f), matched by the lower column's weight, gives this block half the height.
        // SpaceBetween puts the logo at its top and the headline at its bottom, inside a fixed
        // 320dp width.
        Column(
            modifier = Modifier
                .width(320.dp)
                .weight(1f)
                .padding(
                    vertical = 32.dp
                ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.logo_raltavo_no_tagline),
                contentDescription = null
            )
            Text(
                stringResource(R.string.welcome_headline_text),
                style = MaterialTheme.typography.h4
                    .copy(
                        color = colorWhite,
                        fontSize = 32.sp
                    )
            )
        }
        // The lower half spans the full width with 16dp padding, and Center arrangement keeps the
        // prompt and buttons vertically centred whatever the screen height.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                stringResource(R.string.welcome_have_an_account_label_text),
                style = MaterialTheme.typography.body2
                    .copy(
                        color = colorWhite
                    )
            )
            Spacer(Modifier.height(16.dp))
            ActionButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { testTag = "login_button" },
                text = stringResource(R.string.welcome_login_in_label_text),
                backgroundColor = buttonOrange,
                onClick = onLoginClicked
            )
            Spacer(Modifier.height(16.dp))
            ActionButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { testTag = "activate_account" },
                text = stringResource(R.string.welcome_create_account_label_text),
                backgroundColor = colorWhite,
                textColor = colorBlue,
                onClick = onActivateAccountClicked
            )
        }
    }
}
