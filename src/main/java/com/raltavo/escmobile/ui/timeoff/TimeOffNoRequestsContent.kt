/*
 * Shows one centred, light-grey line in place of the time-off list when the chosen filter has no
 * requests. The filter's text is put into a string resource.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.theme.colorGreyLight

/** The row shown in place of the requests when the chosen filter has none. */
@Composable
fun TimeOffNoRequestsContent(filterOptionText: String) {
    // The filter text is lower-cased before it fills the resource's format argument. fillMaxWidth
    // gives the text the whole row, so the centre alignment centres it across the screen and not
    // within the text's own width.
    Text(
        text = stringResource(R.string.time_off_no_requests_text, filterOptionText.lowercase()),
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        style = MaterialTheme.typography.body2.copy(color = colorGreyLight, textAlign = TextAlign.Center)
    )
}
