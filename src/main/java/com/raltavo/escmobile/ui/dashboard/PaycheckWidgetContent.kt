/*
 * Draws the dashboard's paycheck card, which has a title and then either an error message or the
 * company name, pay date and net amount. The caller owns all state: this composable reads
 * dashboardBalanceVisible and only reports taps through onClicked and onBalanceVisibilityChanged.
 * One derived value, widgetError, decides both what the card shows and whether the card can be
 * tapped.
 */
package com.raltavo.escmobile.ui.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.ui.component.ExpandAnimatedVisibility
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.textBlue
import com.raltavo.escmobile.util.StringUtil

/**
 * @param elevation in dp
 */
@Composable
fun PaycheckWidgetContent(
    data: DashboardData,
    genericError: String,
    elevation: Dp,
    backgroundColor: Color,
    onClicked: () -> Unit,
    dashboardBalanceVisible: Boolean,
    onBalanceVisibilityChanged: () -> Unit
) {
    // A widget-specific message takes priority. The generic error is used only when
    // widgetWithErrors contains Widget.Paycheck. For example, with no message and a list of
    // [Paycheck], genericError is shown; with an empty list, the value is null. The value is
    // recomputed only when one of the two remember keys changes.
    val widgetError by remember(data.paycheckWidgetData?.message?.message, data.widgetWithErrors) {
        mutableStateOf(data.paycheckWidgetData?.message?.message ?: genericError.takeIf { data.widgetWithErrors.any { it == Widget.Paycheck } })
    }

    // Tapping the card calls onClicked only while there is no error, so an error card does not
    // navigate anywhere.
    Card(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .fillMaxWidth()
            .clickable(
                enabled = widgetError == null,
                onClick = onClicked
            )
            .shadow(elevation = elevation),
        backgroundColor = backgroundColor
    ) {
        Column(
            Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = stringResource(Widget.Paycheck.labelRes), style = MaterialTheme.typography.h6)
            // When there is neither an error nor data, only the title is shown, and the section
            // below animates in once either one arrives.
            ExpandAnimatedVisibility(visible = widgetError != null || data.paycheckWidgetData?.data != null) {
                // An error takes precedence over data, so stale paycheck data is hidden whenever
                // an error is present.
                widgetError?.let {
                    Text(
                        it,
                        modifier = Modifier.padding(top = 8.dp),
                        style = MaterialTheme.typography.body2
                    )
                } ?: run {
                    Box(
                        modifier = Modifier.padding(top = 8.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // If data is null, for example during the exit animation, the Box stays
                        // empty instead of failing.
                        data.paycheckWidgetData?.data?.let { paycheckData ->
                            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                                val (company, payDate, amount) = createRefs()
                                Text(
                                    paycheckData.companyName,
                                    Modifier.constrainAs(company) {
                                        // The company name spans from the parent's start to the
                                        // amount's start with a 16dp gap, and bias 0 keeps it
                                        // left-aligned. With fillToConstraints, a long name wraps
                                        // to two lines and then ends with an ellipsis instead of
                                        // running under the amount.
                                        linkTo(parent.start, parent.top, amount.start, payDate.top, endMargin = 16.dp, horizontalBias = 0f)
                                        width = Dimension.fillToConstraints
                                    },
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    style = MaterialTheme.typography.body2,
                                )
                                Text(
                                    StringUtil.formattedDate(paycheckData.payDate),
                                    Modifier.constrainAs(payDate) {
                                        // The pay date sits directly under the company name and is
                                        // pinned to the bottom, so it sets the height of the
                                        // layout.
                                        top.linkTo(company.bottom)
                                        start.linkTo(parent.start)
                                        bottom.linkTo(parent.bottom)
                                    },
                                    style = MaterialTheme.typography.body2.copy(color = colorGreyLight),
                                )
                                // The net amount is shown only when the caller says the balance is
                                // visible; otherwise masked text is shown. Tapping this text asks
                                // the caller to toggle the balance, and the tap is handled by this
                                // inner clickable rather than by the card's click.
                                Text(
                                    if (dashboardBalanceVisible) StringUtil.formattedAmount(paycheckData.netAmount) else stringResource(R.string.balance_mask_text),
                                    Modifier
                                        // Clickable without a ripple indication
                                        .composed {
                                            // composed gives remember a composition to run in, so
                                            // the same interaction source is kept across
                                            // recompositions.
                                            clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                                enabled = true
                                            ) { onBalanceVisibilityChanged() }
                                        }
                                        .constrainAs(amount) {
                                            // Linking the top to the company name and the bottom
                                            // to the pay date centres the amount vertically beside
                                            // both lines.
                                            top.linkTo(company.top)
                                            end.linkTo(parent.end)
                                            bottom.linkTo(payDate.bottom)
                                        },
                                    style = MaterialTheme.typography.h6.copy(color = textBlue)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
