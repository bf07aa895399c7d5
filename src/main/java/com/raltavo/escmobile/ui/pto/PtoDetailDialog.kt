/*
 * Renders a full-screen dialog that breaks one vacation plan level down into a pie chart and a
 * small balance table. The pie entries, their colors and the center text are derived from the
 * plan's balance and used values and handed to the shared PieChart component. The table is built
 * from repeated BalanceRow calls that read the plan's formatted balance strings. The close action
 * in the top bar and a dismiss request both call the same callback, so the caller owns hiding the
 * dialog.
 */
package com.raltavo.escmobile.ui.pto

import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.github.mikephil.charting.data.PieEntry
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.pto.PtoBalance
import com.raltavo.escmobile.ui.component.CloseAction
import com.raltavo.escmobile.ui.component.PieChart
import com.raltavo.escmobile.ui.component.TopBar
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorGreen
import com.raltavo.escmobile.ui.theme.colorGreyDark
import com.raltavo.escmobile.ui.theme.colorGreyLighter
import com.raltavo.escmobile.ui.theme.colorGrey
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.util.StringUtil
import java.util.ArrayList
import kotlin.math.abs

/**
 * Full-screen modal dialog showing PTO balance detail with a pie chart.
 */
@Composable
fun PtoDetailDialog(
    vacationPlan: PtoBalance.DisplayView.VacationPlanLevel,
    chartColor: Color,
    dismissCallback: () -> Unit,
) {
    // Turning off the platform default width lets the fillMaxSize below stretch the content across
    // the whole window instead of a narrow centered dialog.
    Dialog(
        onDismissRequest = dismissCallback,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundGrey),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The top bar sits outside the scrolling column, so the close action stays visible
            // while the details scroll.
            TopBar(CloseAction(stringResource(R.string.activity_time_off_aims_title), dismissCallback))

            // Only this white inner column scrolls; the grey outer column fills whatever height
            // remains below the content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorWhite)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Policy date
                Text(
                    text = stringResource(R.string.policy_year_begins_text, StringUtil.formattedDate(vacationPlan.policyDate)),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(backgroundGrey)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption.copy(color = colorGrey),
                )

                // Pie chart
                val isEmpty = vacationPlan.balance < 0 || (vacationPlan.balance == 0.0 && vacationPlan.used == 0.0)
                // A balance below zero, or a balance and used amount that are both zero, counts as
                // empty. An empty plan gets the fixed pair 1 and 0, which fills the chart with the
                // first slice alone.
                val entries = ArrayList<PieEntry>()
                // The used amount goes through abs, so used = -2.0 draws a slice of 2. With used
                // 3.5 and balance 6.5, the slices are 3.5 and 6.5.
                entries.add(PieEntry(if (isEmpty) 1f else abs(vacationPlan.used).toFloat()))
                entries.add(PieEntry(if (isEmpty) 0f else vacationPlan.balance.toFloat()))

                // The colors follow the order of the entries: light grey for the used slice, and
                // the caller's chart color for the remaining balance.
                val colors = intArrayOf(colorGreyLighter.toArgb(), chartColor.toArgb())

                // The formatted balance is inserted into the string resource, then passed with the
                // "##" token and two spans, a 1.2x size and a color picked from the sign of the
                // balance.
                val centerText = StringUtil.setSpanBetweenTokens(
                    stringResource(R.string.pie_chart_balance_text, vacationPlan.getFormattedBalance()),
                    "##",
                    RelativeSizeSpan(1.2f),
                    ForegroundColorSpan(
                        when {
                            // The color follows the sign of the balance. A positive balance is
                            // green and a negative one is red. Exactly zero falls through to dark
                            // grey.
                            vacationPlan.balance > 0 -> colorGreen.toArgb()
                            vacationPlan.balance < 0 -> colorRed.toArgb()
                            else -> colorGreyDark.toArgb()
                        }
                    ),
                )

                // The entries, colors and center text are passed by position, together with the
                // literal values 84f and 0f.
                PieChart(
                    Modifier
                        .fillMaxWidth()
                        .heightIn(min = 210.dp)
                        .padding(vertical = 16.dp),
                    entries,
                    colors,
                    centerText,
                    84f,
                    0f,
                )

                // Plan level title
                Text(
                    text = vacationPlan.planLevel,
                    modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6,
                )

                Divider(color = backgroundGrey)

                // Details table
                Spacer(modifier = Modifier.height(8.dp))

                // Since no value is passed, this row shows only its bold label and acts as the
                // heading of the table.
                BalanceRow(label = stringResource(R.string.summary_menu_text), labelBold = true, showBold = false)
                BalanceRow(label = stringResource(R.string.available_header_text), value = vacationPlan.getFormattedAvailableBalance())
                BalanceRow(label = stringResource(R.string.taken_header_text), value = vacationPlan.getFormattedUsedBalance())
                // The final balance row is the only one with both its label and its value in bold.
                BalanceRow(label = stringResource(R.string.balance_header_text), value = vacationPlan.getFormattedBalance(), labelBold = true, showBold = true)

                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

/**
 * Lays out one table line, with the label taking all spare width through weight(1f). Any value
 * therefore sits flush against the right padding.
 */
@Composable
private fun BalanceRow(
    label: String,
    labelBold: Boolean = false,
    value: String? = null,
    showBold: Boolean = false,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.body2.copy(fontWeight = if (labelBold) FontWeight.Bold else FontWeight.Normal),
        )
        // A null value leaves the row as a label alone, and showBold is then ignored.
        if (value != null) {
            Text(
                text = value,
                style = MaterialTheme.typography.body2.copy(fontWeight = if (showBold) FontWeight.Bold else FontWeight.Normal),
            )
        }
    }
}
