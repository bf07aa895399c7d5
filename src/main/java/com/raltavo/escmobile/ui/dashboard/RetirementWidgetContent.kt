/*
 * Renders the retirement tile of the dashboard as a Material card: a title, then an animated
 * section that shows either an error text or the plan's name, balance and one-year return. The
 * error text is worked out from the dashboard data. It decides which content is drawn and whether
 * the card can be clicked. Balance masking is owned by the caller: this composable only reads
 * dashboardBalanceVisible and reports taps on the balance through onBalanceVisibilityChanged.
 */
package com.raltavo.escmobile.ui.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.ui.component.ExpandAnimatedVisibility
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorGreen
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorRed

/**
 * Callers pass the dashboard snapshot plus card styling; onClicked fires only while there is no
 * error, and the balance tap callback is expected to change dashboardBalanceVisible so the amount
 * or mask is redrawn.
 */
@Composable
fun RetirementWidgetContent(
    data: DashboardData,
    genericError: String,
    elevation: Dp,
    backgroundColor: Color,
    onClicked: () -> Unit,
    dashboardBalanceVisible: Boolean,
    onBalanceVisibilityChanged: () -> Unit
) {
    val retirementWidgetData = data.retirementWidgetData
    val message = retirementWidgetData?.message?.message
    val widgetWithErrors = data.widgetWithErrors
    // Priority is the server message first, then genericError but only when Widget.Retirement
    // appears in widgetWithErrors, else null for no error. For example, a null message with
    // widgetWithErrors = [Retirement] gives genericError. Keying remember on message and
    // widgetWithErrors recomputes the value whenever either changes.
    val widgetError by remember(message, widgetWithErrors) {
        mutableStateOf(
            retirementWidgetData?.message?.message ?: if (widgetWithErrors.any {
                    it == Widget.Retirement
                })
                genericError
            else null
        )
    }

    // The clickable is disabled while any error text is set, so a failed widget does not trigger
    // onClicked.
    Card(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .fillMaxWidth()
            .clickable(enabled = widgetError == null, onClick = onClicked)
            .shadow(elevation = elevation),
        backgroundColor = backgroundColor
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {

            Text(
                text = stringResource(Widget.Retirement.labelRes),
                style = MaterialTheme.typography.h6
            )

            val retirementData = data.retirementWidgetData?.data
            // With an error the section is always shown so the text can appear; without one it
            // shows only once retirement data exists, so a widget with no data and no error shows
            // just its title.
            val visible = if (widgetError == null) retirementData != null else true

            // The content is either the error text or the plan layout; the error branch repeats
            // the null check with !! because a delegated state property cannot be smart-cast.
            ExpandAnimatedVisibility(
                visible = visible,
                content = {
                    if (widgetError != null)
                        Text(
                            text = widgetError!!,
                            modifier = Modifier.padding(top = 8.dp),
                            style = MaterialTheme.typography.body2
                        ) else Box(
                        modifier = Modifier.padding(top = 8.dp)
                    ) {
                        // When the plan data is null this Box stays empty; without an error that
                        // case also sets visible to false.
                        data.retirementWidgetData?.data?.let { retirementWidget ->
                            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {

                                // Four references name the company text, rate label, balance and
                                // percent so each constraint block can anchor to the others.
                                val (company, rate, balance, percent) = createRefs()

                                Text(
                                    text = retirementWidget.name.trim(),
                                    modifier = Modifier.constrainAs(company) {
                                        // The name is bounded by the parent start and the
                                        // balance's start with a 16dp gap, and vertically by the
                                        // parent top and the rate label's top.
                                        linkTo(
                                            start = parent.start,
                                            top = parent.top,
                                            bottom = rate.top,
                                            end = balance.start,
                                            endMargin = 16.dp
                                        )
                                        // fillToConstraints sets the width to the space left
                                        // between those anchors, so a long name is cut with an
                                        // ellipsis on one line instead of running into the
                                        // balance.
                                        width = Dimension.fillToConstraints
                                    },
                                    style = MaterialTheme.typography.body2,
                                    overflow = TextOverflow.Ellipsis,
                                    softWrap = false,
                                    maxLines = 1
                                )

                                Text(
                                    text = stringResource(R.string.one_year_rate_of_return_text),
                                    modifier = Modifier.constrainAs(rate) {
                                        // The rate label sits directly under the name, at the left
                                        // edge.
                                        top.linkTo(anchor = company.bottom)
                                        start.linkTo(anchor = parent.start)
                                    },
                                    style = MaterialTheme.typography.body2.copy(
                                        color = colorGreyLight
                                    )
                                )

                                Text(
                                    text = if (dashboardBalanceVisible) retirementWidget.formattedBalanceAmount else stringResource(
                                        R.string.balance_mask_text
                                    ),
                                    modifier = Modifier
                                        // Click without a ripple to toggle balance visibility
                                        .composed {
                                            // composed gives the modifier its own composition so
                                            // remember keeps one MutableInteractionSource across
                                            // recompositions; indication = null turns off the
                                            // ripple.
                                            clickable(
                                                enabled = true,
                                                onClick = onBalanceVisibilityChanged,
                                                indication = null,
                                                interactionSource = remember {
                                                    MutableInteractionSource()
                                                }
                                            )
                                        }
                                        .constrainAs(balance) {
                                            // Aligning on the name's baseline keeps the larger
                                            // 20sp amount on the name's row, flush right.
                                            baseline.linkTo(anchor = company.baseline)
                                            end.linkTo(anchor = parent.end)
                                        },
                                    style = MaterialTheme.typography.body2.copy(
                                        color = colorBlue,
                                        fontSize = 20.sp
                                    )
                                )

                                // Strictly positive rateOfReturn is drawn green; 0.0 or any
                                // negative value is red, so a flat 0.0 return shows red.
                                Text(
                                    text = retirementWidget.formattedReturnPercent,
                                    modifier = Modifier.constrainAs(percent) {
                                        // The percent shares the rate label's baseline and sits
                                        // flush right, under the balance.
                                        baseline.linkTo(anchor = rate.baseline)
                                        end.linkTo(anchor = parent.end)
                                    },
                                    style = MaterialTheme.typography.body2.copy(
                                        color = if (retirementWidget.rateOfReturn > 0.0)
                                            colorGreen
                                        else
                                            colorRed
                                    )
                                )

                            }
                        }
                    }
                }
            )
        }
    }
}
