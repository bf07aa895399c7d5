package com.raltavo.escmobile.ui.benefit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout

// Content of the insurance tab button: a full-width constraint layout whose children depend on enabled and cardLoaded.
@Composable
fun RowScope.InsuranceTabButtonContent(
    enabled: Boolean,
    cardLoaded: Boolean?
) {
    // The layout spans the full row width, so its children are positioned against the whole
    // button.
    val modifier = Modifier.fillMaxWidth()

    ConstraintLayout(modifier) {
        // cardLoaded is passed on unchanged, null included.
        InsuranceTabTitleContent(enabled, cardLoaded)()
    }
}
