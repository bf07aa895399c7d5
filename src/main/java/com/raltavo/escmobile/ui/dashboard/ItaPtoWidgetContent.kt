/*
 * Renders the ItaPto dashboard card: a title plus an animated details section. It works out an
 * error text from the dashboard data, keeps it in remembered state, disables clicks while that
 * text is set, and hands the same state to ItaPtoWidgetDetails.
 */
package com.raltavo.escmobile.ui.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.ui.component.ExpandAnimatedVisibility

@Composable
fun ItaPtoWidgetContent(
    data: DashboardData,
    genericError: String,
    shadowElevation: Dp,
    backgroundColor: Color,
    onClicked: () -> Unit
) {
    val itaPtoErrorMessage = data.itaPtoWidgetData?.message?.message
    val widgetWithErrors = data.widgetWithErrors

    // Prefer the widget's own error message, otherwise fall back to the generic error if the widget failed
    val widgetError = remember(itaPtoErrorMessage, widgetWithErrors) {
        mutableStateOf(
            data.itaPtoWidgetData?.message?.message ?: if (widgetWithErrors.contains(Widget.ItaPto)) {
                genericError
            } else {
                null
            }
        )
    }

    Card(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .fillMaxWidth()
            .clickable(enabled = widgetError.value == null, onClick = onClicked)
            .shadow(shadowElevation),
        backgroundColor = backgroundColor
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = Widget.ItaPto.labelRes),
                style = MaterialTheme.typography.h6
            )

            // Details expand when there is an error or data, so with neither only the title is
            // shown.
            ExpandAnimatedVisibility(visible = widgetError.value != null || data.itaPtoWidgetData?.data != null) {
                // The State object itself is passed, not its value, so the details read the same
                // error state held here.
                ItaPtoWidgetDetails(itaPtoWidgetError = widgetError, data = data)
            }
        }
    }
}
