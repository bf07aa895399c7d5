/*
 * Renders a scrollable payroll detail view from one PayrollDetail and reports user actions back
 * through the three callbacks, holding no payroll data of its own. The top-level screen draws an
 * optional warning banner. When canView is true it then draws a card with the payroll info, a
 * colored summary line for each non-null cost amount, the total, and decline and approve buttons,
 * followed by a detailed row per cost amount and an optional message. Approve only raises a local
 * flag that shows a confirmation dialog, and the approval callback fires from that dialog's
 * positive action. Each detailed row keeps its own toggle state to switch its billing table
 * between two column sets and forwards every flip to the caller, while PayrollCostItemContent lays
 * out each table line in three fixed-proportion columns.
 */
package com.raltavo.escmobile.ui.payroll

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.payroll.PayrollDetail
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.component.noRippleClickable
import com.raltavo.escmobile.ui.component.ConfirmationDialog
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorBlueLight
import com.raltavo.escmobile.ui.theme.colorBlueSecondary
import com.raltavo.escmobile.ui.theme.colorGreenLight
import com.raltavo.escmobile.ui.theme.colorOrange
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.colorYellow
import com.raltavo.escmobile.ui.theme.textBlue

/**
 * Payroll detail screen with the summary card, the detailed cost rows and the approval confirmation dialog.
 */
@Composable
fun PayrollDetailScreen(
    payrollDetail: PayrollDetail,
    onPayrollApproved: (eventId: String, statusDateTime: String) -> Unit,
    onDeclineClicked: () -> Unit,
    onPayrollGrossToggleSwitched: (isEnabled: Boolean) -> Unit,
) {
    // Local UI flag, remembered across recompositions, that controls whether the approval
    // confirmation dialog is composed. It starts false, only the approve button sets it true, and
    // only the dialog's dismiss callback sets it back to false.
    val shouldShowApproveConfirmationDialog = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundGrey)
            .verticalScroll(rememberScrollState())
    ) {
        // The warning banner is drawn only for a non-blank message, so an empty or whitespace-only
        // warningMessage leaves no red strip. Long messages are cut to two lines with an ellipsis.
        if (payrollDetail.warningMessage.isNotBlank()) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorRed)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                text = payrollDetail.warningMessage,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.caption.copy(color = colorWhite)
            )
        }
        // When canView is false the whole summary card is skipped, including both action buttons.
        // The detailed rows and message below check canView again on their own, so the screen then
        // shows at most the warning banner.
        if (payrollDetail.canView) {
            Card(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
                    .shadow(4.dp, RoundedCornerShape(4.dp)),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    PayrollDataSectionContent(
                        payroll = payrollDetail.payrollInfo
                    )

                    Divider(
                        modifier = Modifier.padding(vertical = 16.dp),
                        startIndent = 0.dp
                    )

                    // PAYROLL SUMMARY DATA with cost overviews
                    payrollDetail.getTotalCostAmount()?.let {
                        // Each summary line is composed only when its amount getter returns
                        // non-null, so a missing amount drops its line instead of showing an empty
                        // value. The same three colors are reused by the matching detailed rows
                        // below, so a summary dot and the side bar of one category share a color.
                        PayrollSummaryContent(
                            color = colorGreenLight,
                            componentLabelId = R.string.total_cost_text,
                            componentValue = it
                        )
                    }
                    payrollDetail.getAdditionalCostAmount()?.let {
                        PayrollSummaryContent(
                            color = colorBlueLight,
                            componentLabelId = R.string.additional_charges_credits_text,
                            componentValue = it
                        )
                    }
                    payrollDetail.getSelectedServicesAmount()?.let {
                        PayrollSummaryContent(
                            color = colorYellow,
                            componentLabelId = R.string.selected_services_text,
                            componentValue = it
                        )
                    }

                    // The total amount content reads from payrollInfo, not from the three nullable
                    // amounts above, so it is drawn even when all of them are null.
                    PayrollTotalAmountContent(
                        payroll = payrollDetail.payrollInfo
                    )

                    Row(
                        modifier = Modifier.padding(top = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Decline calls onDeclineClicked straight away with no confirmation step,
                        // unlike approve. Both buttons take weight 1f, so they split the row width
                        // left after the 16 dp spacer equally.
                        ActionButton(
                            modifier = Modifier.weight(1f),
                            text = stringResource(id = R.string.decline_request_button_text),
                            backgroundColor = colorWhite,
                            textColor = textBlue,
                            onClick = onDeclineClicked
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                        // Approve does not call onPayrollApproved itself. It only sets the dialog
                        // flag, and the approval is sent from the dialog's positive action.
                        ActionButton(
                            modifier = Modifier.weight(1f),
                            text = stringResource(id = R.string.approve_request_button_text),
                            backgroundColor = colorOrange,
                            textColor = colorWhite,
                            onClick = { shouldShowApproveConfirmationDialog.value = true }
                        )
                    }
                }
            }
        }
        // takeIf keeps the amount only when canView is true, and a null amount stays null, so the
        // row appears only when both hold. This is the only detailed row given billingGroups and
        // the gross toggle callback, so it is the only one that can show the billing table and the
        // toggle link.
        payrollDetail.getTotalCostAmount().takeIf { payrollDetail.canView }?.let {
            PayrollDetailedRowContent(
                color = colorGreenLight,
                componentLabelId = R.string.total_cost_text,
                componentValue = it,
                billings = payrollDetail.billingGroups,
                onToggle = onPayrollGrossToggleSwitched
            )
        }
        // The additional charges row receives the deductions list and keeps the default no-op
        // onToggle, so it can list deductions but never shows the toggle.
        payrollDetail.getAdditionalCostAmount().takeIf { payrollDetail.canView }?.let {
            PayrollDetailedRowContent(
                color = colorBlueLight,
                componentLabelId = R.string.additional_charges_credits_text,
                componentValue = it,
                deductions = payrollDetail.deductions
            )
        }
        // The selected services row passes neither billings nor deductions, so it shows only its
        // label and amount.
        payrollDetail.getSelectedServicesAmount().takeIf { payrollDetail.canView }?.let {
            PayrollDetailedRowContent(
                color = colorYellow,
                componentLabelId = R.string.selected_services_text,
                componentValue = it
            )
        }
        // dirDepMessage is shown only when it is non-blank and canView is true. Otherwise the
        // takeIf turns it to null, which skips the Text.
        if (payrollDetail.dirDepMessage.isNotBlank()) {
            payrollDetail.dirDepMessage.takeIf { payrollDetail.canView }?.let {
                Text(
                    modifier = Modifier.padding(16.dp),
                    text = it,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
    // The dialog is composed after the Column, outside it, and only while the flag is true.
    if (shouldShowApproveConfirmationDialog.value) {
        // The approval callback receives eventId and payStatusDateTime from payrollInfo at the
        // moment the positive button is clicked. The flag is reset only through dismissCallback,
        // so the dialog stays composed until ConfirmationDialog invokes that callback.
        ConfirmationDialog(
            message = stringResource(id = R.string.dialog_confirm_approval),
            cancelable = false,
            positiveText = stringResource(id = R.string.yes_btn_text),
            negativeText = stringResource(id = R.string.no_btn_text),
            onPositiveClicked = {
                onPayrollApproved(
                    payrollDetail.payrollInfo.eventId,
                    payrollDetail.payrollInfo.payStatusDateTime
                )
            },
            dismissCallback = {
                shouldShowApproveConfirmationDialog.value = false
            }
        )
    }
}

/**
 * Draws one summary line: a small dot in the category color, the label taking all free width
 * through weight(1f), and the value pushed to the end. A null value renders as empty text.
 */
@Composable
private fun PayrollSummaryContent(
    color: Color,
    @StringRes
    componentLabelId: Int,
    componentValue: String?
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(color = color)
        )
        Text(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .weight(1f),
            text = stringResource(id = componentLabelId),
            style = MaterialTheme.typography.body2
        )
        Text(
            text = componentValue.orEmpty(),
            style = MaterialTheme.typography.body2
        )
    }
}

/**
 * Draws one detailed cost block with a colored side bar, a label and an amount. Depending on which
 * lists are non-empty, it adds a billing table, a deduction list, or both. The toggle state is
 * remembered here, per block, so each block keeps its own state across recompositions and starts
 * out false whenever it enters composition.
 */
@Composable
private fun PayrollDetailedRowContent(
    color: Color,
    @StringRes
    componentLabelId: Int,
    componentValue: String?,
    billings: List<PayrollDetail.Billing> = listOf(),
    deductions: List<PayrollDetail.Deduction> = listOf(),
    onToggle: (isEnabled: Boolean) -> Unit = {}
) {
    // When false, the table shows the fee and total cost columns. When true, it shows employee
    // count and gross.
    val isToggled = remember { mutableStateOf(false) }
    // Height of the outer Row in pixels as last measured. It starts at 0, so on the first frame
    // the side bar has zero height and gets its size only after onSizeChanged reports and triggers
    // recomposition.
    val rowHeight = remember { mutableIntStateOf(0) }
    Column(
        modifier = Modifier.background(color = colorWhite)
    ) {
        Divider(
            color = backgroundGrey,
            startIndent = 0.dp
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged {
                    // Storing the measured height in state makes the side bar recompose to match
                    // whenever the row grows or shrinks, such as when the toggle swaps the column
                    // texts. A 360 px row on a density-3 screen converts to a 120 dp bar.
                    rowHeight.intValue = it.height
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Colored side bar stretched to the measured height of the row
            Box(
                modifier = Modifier
                    .height(with(LocalDensity.current) { rowHeight.intValue.toDp() })
                    .width(8.dp)
                    .background(color = color)
            )
            // The text column takes all width not used by the 8 dp side bar. It uses an 8 dp start
            // padding next to the bar and 16 dp on its other sides.
            Column(
                Modifier
                    .weight(1f)
                    .padding(start = 8.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier
                            .weight(1f),
                        text = stringResource(id = componentLabelId),
                        style = MaterialTheme.typography.body1
                    )
                    // The toggle link exists only when there are billings to switch. Its text uses
                    // view_payroll_gross_text while untoggled and view_total_cost_text while
                    // toggled.
                    if (billings.isNotEmpty()) {
                        Text(
                            modifier = Modifier.noRippleClickable {
                                isToggled.value = !isToggled.value
                                // The state is flipped before the callback, so onToggle always
                                // receives the new value: true after the first click and false
                                // after the second.
                                onToggle(isToggled.value)
                            },
                            text = stringResource(
                                id = if (isToggled.value) {
                                    R.string.view_total_cost_text
                                } else {
                                    R.string.view_payroll_gross_text
                                }
                            ),
                            style = MaterialTheme.typography.body2.copy(color = colorBlueSecondary)
                        )
                    }
                }
                Text(
                    modifier = Modifier,
                    text = componentValue.orEmpty(),
                    style = MaterialTheme.typography.h5
                )
                // The header line uses the same toggle branches as the data lines below, so column
                // titles and values always switch together. The header is bold while the data
                // lines use normal weight.
                if (billings.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(12.dp))
                    PayrollCostItemContent(
                        stringResource(id = R.string.total_cost_toggle_row_header_name_text),
                        stringResource(
                            id = if (isToggled.value) {
                                R.string.total_cost_toggle_row_header_num_of_employees_text
                            } else {
                                R.string.total_cost_toggle_row_header_fee_text
                            }
                        ),
                        stringResource(
                            id = if (isToggled.value) {
                                R.string.total_cost_toggle_row_header_gross_text
                            } else {
                                R.string.total_cost_toggle_row_header_cost_text
                            }
                        ),
                        FontWeight.Bold
                    )
                    billings.forEach { billing ->
                        Spacer(modifier = Modifier.height(8.dp))
                        PayrollCostItemContent(
                            billing.name,
                            if (isToggled.value) {
                                // numOfEmps is converted with toString so it fits the String
                                // column. The other column values come preformatted from the
                                // billing.
                                billing.numOfEmps.toString()
                            } else {
                                billing.formattedServiceFee
                            },
                            if (isToggled.value) {
                                billing.formattedPayrollGross
                            } else {
                                billing.formattedTotalCost
                            },
                            FontWeight.Normal
                        )
                    }
                }
                // Each deduction gets a 12 dp gap before it and a single-line row. The name takes
                // the free width and the amount sits at the end, and both are ellipsized if too
                // long.
                if (deductions.isNotEmpty()) {
                    deductions.forEach { deduction ->
                        Spacer(modifier = Modifier.height(12.dp))
                        Row(
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                modifier = Modifier
                                    .weight(1f),
                                text = deduction.name,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.caption
                            )
                            Text(
                                text = deduction.formattedAmount,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.caption
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lays out one table line in three columns fixed to fractions of the available width rather than
 * to content size, so header and data lines line up regardless of text length.
 */
@Composable
private fun PayrollCostItemContent(
    name: String,
    first: String,
    second: String,
    fontWeight: FontWeight
) {
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        val (nameRef, firstRef, secondRef) = createRefs()
        // Guidelines at 55% and 77.5% give the name 55% of the width and each value column 22.5%.
        // With 400 dp available, the columns are 220, 90 and 90 dp.
        val guideLine1 = createGuidelineFromStart(0.55f)
        val guideLine2 = createGuidelineFromStart(0.775f)

        Text(
            modifier = Modifier.constrainAs(nameRef) {
                start.linkTo(parent.start)
                end.linkTo(guideLine1)
                // fillToConstraints makes each Text take exactly the span between its two links,
                // so overlong text is ellipsized inside its column instead of pushing into the
                // next one.
                width = Dimension.fillToConstraints
            },
            text = name,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.caption.copy(fontWeight = fontWeight)
        )
        Text(
            modifier = Modifier.constrainAs(firstRef) {
                start.linkTo(guideLine1)
                end.linkTo(guideLine2)
                width = Dimension.fillToConstraints
            },
            text = first,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.caption.copy(fontWeight = fontWeight)
        )
        Text(
            modifier = Modifier.constrainAs(secondRef) {
                start.linkTo(guideLine2)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            text = second,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.caption.copy(fontWeight = fontWeight)
        )
    }
}
