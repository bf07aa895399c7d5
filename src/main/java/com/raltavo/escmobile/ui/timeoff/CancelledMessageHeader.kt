/*
 * Draws a full-width red banner as a lazy list item, showing a time-off request's cancellation
 * message in white body text.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.raltavo.escmobile.model.timeoff.TimeOffRequestDetail
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.colorWhite

/**
 * The banner text is looked up with stringResource, so the request's cancelledMessageText must be
 * a string resource id.
 */
class CancelledMessageHeader(
    private val request: TimeOffRequestDetail.RequestObject
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val cancelledMessageText = request.cancelledMessageText
        // Background comes before padding in the modifier chain, so the red also fills the 16dp
        // padded area around the text.
        Text(
            stringResource(cancelledMessageText),
            modifier = Modifier
                .fillMaxWidth()
                .background(colorRed)
                .padding(16.dp),
            style = MaterialTheme.typography.body2.copy(color = colorWhite))
    }
}
