/*
 * Lays out a time-off request detail inside an existing ConstraintLayout. The header and status
 * chip share the top row, and the employee name and total hours share the row below. The comment
 * follows, and decision buttons come last, only when a handler is given. Every element is placed
 * through references from one createRefs call, so elements can link to references that are emitted
 * later.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.theme.buttonOrange
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorGreen
import com.raltavo.escmobile.ui.theme.colorWhite

/**
 * Decline reports false and approve reports true to onApproveClicked; passing null hides both
 * buttons.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ConstraintLayoutScope.RequestDetailConstraintContent(
    statusAlertColor: Pair<Color, Color>,
    hoursText: String,
    onApproveClicked: ((Boolean) -> Unit)?,
    employeeNameText: String,
    commentText: String,
    statusText: String,
) {
    // declineButton and approveButton are created even when the buttons are not emitted.
    val (
        header,
        requestStatus,
        totalHours,
        employeeName,
        requestComment,
        declineButton,
        approveButton,
    ) = createRefs()

    Text(
        text = stringResource(R.string.time_off_total_hours_header_text),
        modifier = Modifier
            .constrainAs(header) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(requestStatus.start)
                // The header fills the space up to the status chip, so a long header wraps instead
                // of overlapping it.
                width = Dimension.fillToConstraints
            },
        style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.SemiBold)
    )

    // The chip is disabled and has an empty onClick, so it only displays the status. Its color is
    // therefore set through disabledBackgroundColor, the background used in the disabled state.
    Chip(
        modifier = Modifier
            .constrainAs(requestStatus) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            },
        onClick = {},
        enabled = false,
        colors = ChipDefaults.chipColors(disabledBackgroundColor = statusAlertColor.second)
    ) {
        RequestStatusChip(statusText, statusAlertColor)(this)
    }

    Text(
        modifier = Modifier.constrainAs(employeeName) {
            top.linkTo(header.bottom)
            start.linkTo(header.start)
            // With no width set, the name keeps its own width and is centered between header.start
            // and the hours text.
            end.linkTo(totalHours.start)
        },
        text = employeeNameText,
        style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.SemiBold)
    )

    // An empty comment is replaced by a localized placeholder, which is shown in italics to set it
    // apart from real comment text.
    Text(
        modifier = Modifier.constrainAs(requestComment) {
            top.linkTo(employeeName.bottom)
            start.linkTo(employeeName.start)
        },
        text = commentText.ifEmpty { stringResource(R.string.time_off_no_comment_text) },
        style = MaterialTheme.typography.caption.copy(
            fontStyle = if (commentText.isEmpty()) FontStyle.Italic else FontStyle.Normal
        )
    )

    Text(
        modifier = Modifier.constrainAs(totalHours) {
            // Linking both top and bottom to the name centers the hours vertically on the name's
            // row.
            top.linkTo(employeeName.top)
            bottom.linkTo(employeeName.bottom)
            end.linkTo(parent.end)
        },
        text = hoursText,
        style = MaterialTheme.typography.h6.copy(
            color = colorGreen,
            fontWeight = FontWeight.SemiBold
        )
    )

    // Inside this block the parameter is smart-cast to non-null, so the click lambdas can call it
    // directly.
    if (onApproveClicked != null) {
        ActionButton(
            modifier = Modifier.constrainAs(declineButton) {
                top.linkTo(requestComment.bottom, margin = 8.dp)
                start.linkTo(parent.start)
                // The two buttons link to each other and both fill to constraints, so they split
                // the row equally with an 8dp gap between them.
                end.linkTo(approveButton.start, margin = 8.dp)
                width = Dimension.fillToConstraints
            },
            text = stringResource(id = R.string.decline_request_button_text),
            textColor = colorWhite,
            backgroundColor = colorBlue,
            onClick = { onApproveClicked(false) }
        )
        ActionButton(
            modifier = Modifier.constrainAs(approveButton) {
                top.linkTo(requestComment.bottom, margin = 8.dp)
                start.linkTo(declineButton.end)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            text = stringResource(id = R.string.approve_request_button_text),
            backgroundColor = colorWhite,
            textColor = buttonOrange,
            onClick = { onApproveClicked(true) }
        )
    }
}
