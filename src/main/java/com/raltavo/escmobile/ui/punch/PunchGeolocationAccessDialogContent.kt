package com.raltavo.escmobile.ui.punch

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.raltavo.escmobile.model.punch.LocationStatus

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
            // Passes this ConstraintLayout scope so the content can constrain its children inside
            // this layout.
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
