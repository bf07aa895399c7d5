/*
 * Renders the FSA dashboard card, which shows an error message or up to two balance rows, one for
 * FSA and one for DCFSA, each with plan year, date and amount. The error text comes from the
 * widget's own message first, then a generic error if the dashboard lists this widget as failing.
 * Balance rows are laid out in one ConstraintLayout, and a row with a null balance is set to Gone.
 * The caller owns dashboardBalanceVisible and is told through onBalanceVisibilityChanged when an
 * amount is tapped; onClicked fires only when there is no error.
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
import androidx.constraintlayout.compose.Visibility.Companion.Gone
import androidx.constraintlayout.compose.Visibility.Companion.Visible

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.ui.component.ExpandAnimatedVisibility
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.util.StringUtil

@Composable
fun FsaWidgetContent(
    data: DashboardData,
    genericError: String,
    elevation: Dp,
    backgroundColor : Color,
    onClicked: () -> Unit,
    dashboardBalanceVisible : Boolean,
    onBalanceVisibilityChanged : () -> Unit
) {
    // A non-null widget message always takes precedence over the generic fallback below.
    val errorString = data.fsaWidgetData?.message?.message
    val errorWidgets = data.widgetWithErrors
    // Keyed on both inputs, so the derived text is recomputed when either changes. For example, a
    // null message with Widget.Fsa in widgetWithErrors yields genericError, and a null message
    // with the list lacking Widget.Fsa yields null, which enables clicks and lets the balance rows
    // show.
    val errorText by remember(errorString, errorWidgets) {
        mutableStateOf(
            errorString
                ?: if (errorWidgets.any { it == Widget.Fsa }) genericError else null
        )
    }

    val fsaData = data.fsaWidgetData?.data

    // The clickable is disabled while errorText is non-null, so an error card never calls
    // onClicked.
    Card(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .fillMaxWidth()
            .clickable(enabled = errorText == null) {
                onClicked()
            }
            .shadow(elevation),
        backgroundColor = backgroundColor
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            // The label follows which balances exist. Both give the combined label, only DCFSA or
            // only FSA give their own label, and no data, including the error case, falls back to
            // the widget's default label.
            val labelText = when {
                fsaData?.fsaBalance != null && fsaData.dcfsaBalance != null -> stringResource(R.string.fsa_dcfsa_text)
                fsaData?.dcfsaBalance != null -> stringResource(R.string.dcfsa_text)
                fsaData?.fsaBalance != null -> stringResource(R.string.fsa_text)
                else -> stringResource(id = Widget.Fsa.labelRes)
            }
            Text(
                text = labelText,
                style = MaterialTheme.typography.h6
            )

            // Collapses only when there is neither an error nor data, leaving just the label
            // visible.
            ExpandAnimatedVisibility(visible = errorText != null || fsaData != null) {
                // The error branch wins even if fsaData is also present, so stale balances are not
                // shown next to an error.
                if (errorText != null) {
                    Text(
                        text = errorText!!,
                        style = MaterialTheme.typography.body2,
                        modifier = Modifier.padding(top = 8.dp)
                    )
                } else {
                    Box(modifier = Modifier.padding(top = 8.dp)) {
                        if (fsaData != null) {
                            ConstraintLayout(
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                // There are three references per balance row: the plan-year text
                                // at the left, the date beneath it, and the amount at the right,
                                // centred vertically on the plan-year text.
                                val (
                                    fsaPlanYearRef,
                                    fsaDateRef,
                                    fsaAmountRef,
                                    dcfsaPlanYearRef,
                                    dcfsaDateRef,
                                    dcfsaAmountRef
                                ) = createRefs()

                                //FSA Data
                                val fsaPlanYear = fsaData.fsaBalance?.let { "${it.year} ${it.planName}" } ?: ""
                                // Empty when either the balance or its amount is missing.
                                // Formatting is delegated to StringUtil.formattedAmount.
                                val fsaAmount = fsaData.fsaBalance?.amount?.let { StringUtil.formattedAmount(it) } ?: ""
                                val fsaDate = fsaData.fsaBalance?.date ?: ""

                                Text(
                                    text = fsaPlanYear,
                                    style = MaterialTheme.typography.body2,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    modifier = Modifier.constrainAs(fsaPlanYearRef) {
                                        // Linking start and end spans the plan-year text from the
                                        // parent's start to 16dp before the amount. Together with
                                        // fillToConstraints, a long plan name wraps to two lines
                                        // and then ellipsizes instead of running under the amount.
                                        linkTo(start = parent.start,
                                            top = parent.top,
                                            bottom = fsaDateRef.top,
                                            end = fsaAmountRef.start,
                                            endMargin = 16.dp)
                                        width = Dimension.fillToConstraints
                                        // In ConstraintLayout a Gone widget collapses to a point,
                                        // so a missing FSA balance removes this row and the DCFSA
                                        // row, anchored to fsaDateRef, moves up.
                                        visibility =
                                            if (fsaData.fsaBalance != null) Visible else Gone
                                    }
                                )

                                Text(
                                    style = MaterialTheme.typography.body2.copy(colorGreyLight),
                                    text = fsaDate,
                                    modifier = Modifier.constrainAs(fsaDateRef) {
                                        // Placing the date under the plan-year text makes this
                                        // row's height depend on the plan name wrapping.
                                        top.linkTo(fsaPlanYearRef.bottom)
                                        start.linkTo(parent.start)
                                        visibility = if (fsaData.fsaBalance != null)
                                            Visible
                                        else Gone
                                    }
                                )

                                // The same flag masks both amounts, so the FSA and DCFSA values
                                // are always shown or hidden together.
                                Text(
                                    style = MaterialTheme.typography.body2.copy(color = colorBlue, fontSize = 20.sp),
                                    text = if (dashboardBalanceVisible) {
                                        fsaAmount
                                    } else {
                                        stringResource(R.string.balance_mask_text)
                                    },
                                    modifier = Modifier
                                        // clickable without ripple indication
                                        .composed {
                                            clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null
                                            ) {
                                                // This only notifies the caller. The visible/masked
                                                // state changes only when the caller passes back a
                                                // new dashboardBalanceVisible.
                                                onBalanceVisibilityChanged.invoke()
                                            }
                                        }
                                        .constrainAs(fsaAmountRef) {
                                            // Centring on the plan-year text keeps the amount
                                            // level with the first line block even when the name
                                            // wraps.
                                            centerVerticallyTo(fsaPlanYearRef)
                                            end.linkTo(parent.end)
                                            visibility = if (fsaData.fsaBalance != null) Visible else Gone
                                        }
                                )

                                //DCFSA Data
                                val dcfsaPlanYear = fsaData.dcfsaBalance?.let { "${it.year} ${it.planName}" } ?: ""
                                // Same derivation as the FSA row: the strings are empty when the
                                // DCFSA balance or its amount is null.
                                val dcfsaAmount = fsaData.dcfsaBalance?.amount?.let { StringUtil.formattedAmount(it) } ?: ""
                                val dcfsaDate = fsaData.dcfsaBalance?.date ?: ""

                                Text(
                                    style = MaterialTheme.typography.body2,
                                    text = dcfsaPlanYear,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    modifier = Modifier.constrainAs(dcfsaPlanYearRef) {
                                        start.linkTo(parent.start)
                                        // Anchoring to the FSA date's bottom stacks the DCFSA row
                                        // under the FSA row with an 8dp gap.
                                        top.linkTo(fsaDateRef.bottom, margin = 8.dp)
                                        end.linkTo(dcfsaAmountRef.start, margin = 16.dp)
                                        // As in the FSA row, the width stretches between the
                                        // parent's start and the amount's start minus the 16dp
                                        // margin.
                                        width = Dimension.fillToConstraints
                                        visibility =
                                            if (fsaData.dcfsaBalance != null) Visible else Gone
                                    }
                                )

                                Text(
                                    style = MaterialTheme.typography.body2.copy(colorGreyLight),
                                    text = dcfsaDate,
                                    modifier = Modifier.constrainAs(dcfsaDateRef) {
                                        top.linkTo(dcfsaPlanYearRef.bottom)
                                        start.linkTo(parent.start)
                                        // Hidden together with the plan-year text and amount
                                        // whenever dcfsaBalance is null.
                                        visibility = if (fsaData.dcfsaBalance != null) Visible else Gone
                                    }
                                )

                                Text(
                                    style = MaterialTheme.typography.body2.copy(color = colorBlue, fontSize = 20.sp),
                                    text = if(dashboardBalanceVisible) {
                                        dcfsaAmount
                                    } else {
                                        // The mask string replaces the value regardless of whether
                                        // a DCFSA amount exists.
                                        stringResource(R.string.balance_mask_text)
                                    },
                                    modifier = Modifier
                                        // clickable without ripple indication
                                        .composed {
                                            clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null
                                            ) {
                                                // Tapping either amount toggles the shared flag, so
                                                // tapping one also masks or reveals the other.
                                                onBalanceVisibilityChanged.invoke()
                                            }
                                        }
                                        .constrainAs(dcfsaAmountRef) {
                                            // The amount is kept level with the DCFSA plan-year
                                            // text and pinned to the right edge.
                                            centerVerticallyTo(dcfsaPlanYearRef)
                                            end.linkTo(parent.end)
                                            visibility = if (fsaData.dcfsaBalance != null) Visible else Gone
                                        })
                            }
                        }
                    }
                }
            }
        }
    }
}
