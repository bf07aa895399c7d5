/*
 * Draws one tappable entry of a time-off request list inside a ConstraintLayout. The request type
 * sits at the top, the comment below it and the date below that, with an optional status badge at
 * the top right, a right arrow centered on the right edge and a divider along the bottom. Every
 * tap target calls the same onRequestClicked callback. The row's height comes from the vertical
 * chain of type, comment and date down to the divider.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorGrey
import com.raltavo.escmobile.ui.theme.colorGreyLight
import java.util.Locale

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TimeOffRequestRow(
    requestTypeText: String,
    commentText: String,
    showRequestStatus: Boolean = true,
    requestStatusText: String,
    requestStatusColor: Pair<Color, Color>,
    dateText: String,
    onRequestClicked: () -> Unit
) {
    // Because the whole row is clickable, a tap anywhere outside the badge calls onRequestClicked.
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .clickable { onRequestClicked() }
    ) {
        // createRefs hands out one reference per child, and each constrainAs below binds a child
        // to its reference so the other children can link to it.
        val (
            requestStatus,
            requestType,
            comment,
            date,
            icon,
            divider
        ) = createRefs()

        if (showRequestStatus) {
            // Disabled chip used as a status badge; the disabled background carries the status color
            Chip(
                modifier = Modifier
                    .constrainAs(requestStatus) {
                        // The badge sits flush with the row top and 8dp left of the arrow. The
                        // chip's own onClick cannot fire while enabled is false, so the clickable
                        // modifier is what lets a tap on the badge reach onRequestClicked.
                        top.linkTo(parent.top)
                        end.linkTo(icon.start, 8.dp)
                    }
                    .clickable { onRequestClicked() },
                onClick = { onRequestClicked() },
                enabled = false,
                colors = ChipDefaults.chipColors(
                    disabledBackgroundColor = requestStatusColor.second
                )
            ) {
                // Locale.ROOT keeps the casing the same whatever the device language, so "pending"
                // becomes "PENDING". requestStatusColor.first colors this text, while .second
                // fills the badge.
                Text(
                    requestStatusText.uppercase(Locale.ROOT),
                    style = MaterialTheme.typography.caption.copy(
                        fontWeight = FontWeight.SemiBold,
                        color = requestStatusColor.first
                    )
                )
            }
        }
        Text(
            modifier = Modifier
                .constrainAs(requestType) {
                    top.linkTo(parent.top, 8.dp)
                    start.linkTo(parent.start, 24.dp)
                    end.linkTo(requestStatus.start, 16.dp)
                    // fillToConstraints stretches the type text from the 24dp start margin to 16dp
                    // before the badge, and anything longer than one line is ellipsized.
                    width = Dimension.fillToConstraints
                },
            text = requestTypeText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body1
        )
        Text(
            modifier = Modifier
                .constrainAs(comment) {
                    top.linkTo(requestType.bottom, 16.dp)
                    start.linkTo(requestType.start)
                    end.linkTo(icon.start, 8.dp)
                    // An empty comment is replaced by the no-comment string resource and shown in
                    // italics. A comment made only of spaces is not empty, so it shows as normal
                    // text. Comments are cut off with an ellipsis after three lines.
                    width = Dimension.fillToConstraints
                },
            text = commentText.ifEmpty { stringResource(id = R.string.time_off_no_comment_text) },
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = MaterialTheme.typography.body2.copy(
                color = colorGrey,
                fontStyle = if (commentText.isEmpty()) FontStyle.Italic else FontStyle.Normal
            )
        )
        Text(
            modifier = Modifier
                .constrainAs(date) {
                    top.linkTo(comment.bottom, 8.dp)
                    start.linkTo(comment.start)
                    end.linkTo(icon.start, 8.dp)
                    // Linking the date's bottom to the divider top closes the vertical chain, so
                    // the row grows with the comment's line count.
                    bottom.linkTo(divider.top, 8.dp)
                    width = Dimension.fillToConstraints
                },
            text = dateText,
            style = MaterialTheme.typography.body2.copy(color = colorGreyLight)
        )
        Icon(
            modifier = Modifier
                .size(24.dp)
                .constrainAs(icon) {
                    // The arrow is centered on the full row height rather than on any text, and
                    // both comment and date end 8dp before it.
                    end.linkTo(parent.end, 24.dp)
                    centerVerticallyTo(parent)
                },
            imageVector = Icons.Filled.KeyboardArrowRight,
            contentDescription = "",
            tint = colorGreyLight
        )
        Divider(
            modifier = Modifier
                .constrainAs(divider) {
                    // The divider spans the full width with no margins, pinned to the row bottom.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            color = backgroundGrey
        )
    }
}
