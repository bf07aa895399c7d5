/*
 * A Compose footnote that shows caption-sized grey text on a grey fill, with a divider line above
 * it.
 */
package com.raltavo.escmobile.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.raltavo.escmobile.ui.theme.colorGrey
import com.raltavo.escmobile.ui.theme.colorGreyLighter
import com.raltavo.escmobile.ui.theme.fillGrey

@Composable
fun Footnote(text: String) {
    // The grey background goes on the Column, so it covers both the divider and the text.
    Column(
        modifier = Modifier
            .background(color = fillGrey),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Divider(color = colorGreyLighter)
        // fillMaxWidth keeps the 16dp padding and the text across the full width, even when the
        // text is short.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            style = MaterialTheme.typography.caption.copy(color = colorGrey),
        )
    }
}
