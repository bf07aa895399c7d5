/*
 * Builds the icon for one timesheet tab, centered in a full-width box. For the punches tab it also
 * counts rows flagged as missing punches and, when there is at least one, overlays a small
 * circular count badge at the top-right corner.
 */
package com.raltavo.escmobile.ui.timesheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raltavo.escmobile.model.timesheet.TimesheetData
import com.raltavo.escmobile.model.timesheet.TimesheetTab
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.missingPunchCountBadge

internal class TimesheetTabIconContent(
    private val tab: TimesheetTab,
    private val data: TimesheetData,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            Icon(
                painter = painterResource(tab.icon),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
            )
            // A null punches grid counts as zero, so no badge is drawn.
            val missingPunches = data.punchesGrid?.count { it.missingPunch } ?: 0
            if (missingPunches > 0 && tab == TimesheetTab.PunchesTab) {
                Text(
                    text = if (missingPunches > 9) "9+" else missingPunches.toString(),
                    modifier = Modifier
                        .padding(end = 12.dp) // effectively padding left
                        .size(16.dp)
                        .background(missingPunchCountBadge, CircleShape)
                        .padding(top = 1.dp)
                        .align(Alignment.TopEnd),
                    style = MaterialTheme.typography.caption.copy(
                        color = colorWhite,
                        fontSize = 10.sp,
                    ),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
