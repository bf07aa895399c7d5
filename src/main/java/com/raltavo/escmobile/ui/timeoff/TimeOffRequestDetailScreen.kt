/*
 * Renders the detail view of one time-off request as a single scrolling Compose list, built from a
 * TimeOffRequestDetail.RequestObject and the OptionLists that turn stored codes into labels.
 * TimeOffRequestDetailScreen fixes the order of that list: an optional sticky cancellation header,
 * a summary card, the dates header, one row per request date, the responses header, then the
 * manager responses group by group. Most parts take plain strings, colors and flags prepared by
 * the screen function, while each date row resolves its own labels from the option lists. The
 * dates header and the date rows use matching column weights so their columns line up. Clicks
 * leave only through the onCalendarClicked and onApproveClicked callbacks, and none of these
 * composables keeps state of its own.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Event
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.timeoff.TimeOffRequestDetail
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorBlueSecondary
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorGreyLighter
import com.raltavo.escmobile.ui.theme.colorWhite

/**
 * The request must hold at least one request date, because the dates header reads requestDates[0]
 * and an empty list throws when that item is composed. onApproveClicked defaults to null and is
 * handed unchanged to the summary card.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TimeOffRequestDetailScreen (
    request: TimeOffRequestDetail.RequestObject,
    optionList: TimeOffRequestDetail.OptionLists,
    onCalendarClicked: () -> Unit,
    onApproveClicked: ((isApproving: Boolean) -> Unit)? = null
) {
    // The outer column paints backgroundGrey behind the list, and that grey shows wherever an item
    // leaves uncovered space, such as the top padding of the responses header.
    Column(modifier = Modifier
        .fillMaxSize()
        .background(backgroundGrey),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        LazyColumn(modifier = Modifier.fillMaxSize()) {

            // The cancellation header is added only when the request asks for it; as a sticky
            // header it stays pinned at the top while the items below it scroll.
            if (request.showCancelledMessage) {
                stickyHeader {
                    // CancelledMessageHeader returns a function, which is called here with the
                    // sticky header's item scope.
                    CancelledMessageHeader(request)(this)
                }
            }

            // Show general request details
            item {
                RequestDetailContent(request.getEmployeeNameText(),
                    request.getStatusMessage(),
                    request.getStatusColorScheme(),
                    request.getCommentText(),
                    request.getTotalHoursText(),
                    onApproveClicked)
            }

            // Show request detail header
            item {
                // The submitted date in the header is the display form of the first request date,
                // not a separate field.
                TimeOffRequestDatesHeader(request.getSubmittedLabelText(),
                    request.requestDates[0].formattedForDisplay(),
                    request.hasSchedulingColumn,
                    onCalendarClicked)
            }

            // Show request dates
            items(request.requestDates) { requestDate ->
                TimeOffRequestDateRow(requestDate,
                    optionList,
                    request.hasSchedulingColumn)
            }

            // Show the header of the response list
            item {
                ResponseContentHeader()
            }

            // Show request manager responses
            request.responseGroups.forEach { groupEntry ->
                val groupItems = groupEntry.value
                // Indexes restart in each group. The group key is shown as a sequence number only
                // when the group holds more than one response, and lastItem is true only for the
                // final response of the group. For a group of 3, index 2 gets lastItem = true; a
                // group of 1 shows no sequence label and its single row is also last.
                itemsIndexed(groupItems) { index, response ->
                    ResponseContentRow(if (groupItems.size > 1) groupEntry.key else null,
                        response.getRecipientText(),
                        response.getCommentText(),
                        response.getStatusIcon(),
                        response.getStatusMessage(),
                        response.getStatusColorScheme(),
                        index == groupItems.size - 1)
                }
            }
        }
    }
}

/**
 * Wraps the request summary in a shadowed card. Placement of the name, status, comment, hours and
 * the approval callback is left to RequestDetailConstraintContent inside this ConstraintLayout
 * scope.
 */
@Composable
internal fun RequestDetailContent(
    employeeNameText: String,
    statusText: String,
    statusAlertColor: Pair<Color, Color>,
    commentText: String,
    hoursText: String,
    onApproveClicked: ((isApproving: Boolean) -> Unit)? = null
) {

    // Padding comes before shadow in the modifier chain, so the shadow is drawn around the inset
    // area and not flush with the list edges.
    Card(modifier = Modifier
        .fillMaxWidth()
        .padding(8.dp)
        .shadow(
            elevation = 4.dp,
            shape = RoundedCornerShape(4.dp)
        )
    ) {

        ConstraintLayout(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 16.dp)) {

            RequestDetailConstraintContent(
                statusAlertColor = statusAlertColor,
                hoursText = hoursText,
                onApproveClicked = onApproveClicked,
                employeeNameText = employeeNameText,
                commentText = commentText,
                statusText = statusText)
        }
    }
}

/**
 * Draws the white block above the date rows: the title with a calendar icon, the submitted-date
 * caption, and the column labels.
 */
@Composable
internal fun TimeOffRequestDatesHeader(
    headerText: String,
    dateText: String,
    showScheduling: Boolean,
    onCalendarClicked: () -> Unit
) {

    Column(modifier = Modifier
        .fillMaxWidth()
        .background(colorWhite)
        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){

        Row(modifier = Modifier
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            // Weight 1f gives the title all the width left after the fixed 24dp icon, which pushes
            // the icon to the end of the row.
            Text(text = headerText,
                modifier = Modifier
                    .weight(weight = 1f),
                style = MaterialTheme.typography.subtitle1.copy(
                    fontWeight = FontWeight.SemiBold)
            )
            // Only the icon reacts to clicks, not the title or the rest of the row.
            Icon(imageVector = Icons.Filled.Event,
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = onCalendarClicked),
                tint = colorBlueSecondary)
        }

        // Built as the uppercased resource label, one space, then dateText, so the label always
        // leads the date.
        Text(text = stringResource(R.string.time_off_submitted_date).uppercase() +
                " " +
                dateText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp, bottom = 16.dp),
            style = MaterialTheme.typography.caption.copy(
                color = colorGreyLight,
                fontSize = 11.sp))

        // The weights sum to 1 in both layouts: 0.2 + 0.25 + 0.4 + 0.15 with scheduling, or 0.2 +
        // 0.25 + 0.55 without it, so the hours column absorbs the width of the missing scheduling
        // column. TimeOffRequestDateRow uses the same weights and 4dp inner padding, so each label
        // sits above its values.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            Text(stringResource(R.string.time_off_date),
                modifier = Modifier
                    .weight(weight = 0.2f),
                style = MaterialTheme.typography.subtitle2.copy(
                    fontWeight = FontWeight.SemiBold)
            )
            Text(stringResource(R.string.time_off_pay_type),
                modifier = Modifier
                    .weight(weight = 0.25f),
                style = MaterialTheme.typography.subtitle2.copy(
                    fontWeight = FontWeight.SemiBold)
            )
            if (showScheduling) {
                Text(stringResource(R.string.time_off_scheduling),
                    modifier = Modifier
                        .weight(weight = 0.4f),
                    style = MaterialTheme.typography.subtitle2.copy(
                        fontWeight = FontWeight.SemiBold)
                )
            }
            Text(stringResource(R.string.time_off_hours),
                modifier = Modifier
                    .weight(weight = if (showScheduling) 0.15f else 0.55f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.subtitle2.copy(
                    fontWeight = FontWeight.SemiBold)
            )
        }
    }
}

/**
 * Draws one request date on white, starting with a divider, so rows are separated by lines and the
 * first row is separated from the header.
 */
@Composable
internal fun TimeOffRequestDateRow(
    date: TimeOffRequestDetail.RequestDate,
    lists: TimeOffRequestDetail.OptionLists,
    showScheduling: Boolean
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(colorWhite)
        .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){

        Divider(color = backgroundGrey)

        // The pay type and scheduling lookups both pass the stored value together with its
        // optionListIndex; a null result from either lookup shows as empty text.
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            // Date
            Text(date.formattedEffectiveDate,
                modifier = Modifier
                    .weight(weight = 0.2f),
                style = MaterialTheme.typography.body2)

            // Pay Type
            Text(lists.getPayTypeLabelByCode(date.payType.value, date.payType.optionListIndex) ?: "",
                modifier = Modifier
                    .weight(weight = 0.25f),
                style = MaterialTheme.typography.body2)

            // Scheduling and Start Time (Not every request is affected by scheduling)
            if (showScheduling) {
                // The scheduling cell is a nested row with the same 0.4 weight as its header
                // label, holding the scheduling label and the start time side by side.
                Row(modifier = Modifier
                    .weight(weight = 0.4f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top) {
                    Text(lists.getSchedulingLabelById(date.scheduling.value, date.scheduling.optionListIndex) ?: "",
                        style = MaterialTheme.typography.body2)
                    // Keeps a fixed 4dp gap between the scheduling label and the start time, even
                    // when the label is empty.
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(date.startTime.value,
                        style = MaterialTheme.typography.body2)
                }
            }

            // Hours
            Text(date.formattedHours,
                modifier = Modifier
                    .weight(weight = if (showScheduling) 0.15f else 0.55f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.body2)
        }
    }
}

/**
 * Heading placed above the manager responses.
 */
@Composable
internal fun ResponseContentHeader() {
    // The first padding sits outside the background, so an 8dp strip stays uncovered and the outer
    // grey shows as a gap above this heading; the second padding insets the text within the white
    // area.
    Text(text = stringResource(R.string.time_off_request_responses_hint_text),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .background(colorWhite)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp),
        style = MaterialTheme.typography.subtitle1.copy(
            fontWeight = FontWeight.SemiBold)
    )
}

/**
 * Draws one manager response: an optional sequence caption, then a constraint layout holding the
 * status icon, a line spacer, the recipient, the comment and a status chip, and, for the last
 * response of a group, a closing divider.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ResponseContentRow(
    sequenceNumber: Int?,
    recipientText: String,
    commentText: String,
    requestStatusIcon: ImageVector,
    requestStatusText: String,
    requestStatusColor: Pair<Color, Color>,
    lastItem: Boolean
) {
    // Show sequence number if there are multiple responses
    if (sequenceNumber != null) {
        // Shown only when the caller passes a group key, which happens only for groups with more
        // than one response.
        Text(text = "Sequence $sequenceNumber",
            modifier = Modifier
                .fillMaxWidth()
                .background(colorWhite)
                .padding(horizontal = 16.dp),
            style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.SemiBold)
        )
    }

    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .background(colorWhite)
        .heightIn(min = 56.dp)
        .padding(horizontal = 16.dp)) {
        // Five references; the icon is placed against the status chip, and the recipient against
        // both the icon and the chip, through the named constraint objects.
        val (icon, line, recipient, comment, status) = createRefs()

        // The icon is tinted with the second color of the pair, the same color used as the chip
        // background.
        Icon(imageVector = requestStatusIcon,
            contentDescription = null ,
            modifier = Modifier
                .size(9.5.dp)
                .constrainAs(icon, StatusStartConstraint(status)),
            tint = requestStatusColor.second)

        // The spacer has no size of its own; IndicatorIconConstraint sets its bounds from the icon and
        // from lastItem.
        Spacer(modifier = Modifier
            .constrainAs(line, IndicatorIconConstraint(icon, lastItem))
            .background(colorGreyLighter))

        Text(text = recipientText,
            modifier = Modifier
                .constrainAs(recipient, StatusTextConstraint(icon, status)),
            style = MaterialTheme.typography.body2)

        // An empty comment is replaced by the placeholder text and set in italics, so a missing
        // comment looks different from a real one.
        Text(text = commentText.ifEmpty { stringResource(R.string.time_off_no_comment_text) },
            modifier = Modifier
                .constrainAs(comment, RecipientConstraint(recipient)),
            style = MaterialTheme.typography.caption.copy(
                fontStyle = if (commentText.isEmpty()) FontStyle.Italic else FontStyle.Normal))

        // The chip is disabled and given NoOpAction, so it only displays the status; its fill
        // comes from disabledBackgroundColor because a disabled chip draws with its disabled
        // colors.
        Chip(modifier = Modifier
            .constrainAs(status, ParentEdgesConstraint),
            onClick = NoOpAction,
            enabled = false,
            colors = ChipDefaults.chipColors(
                disabledBackgroundColor = requestStatusColor.second)
        ) {
            // RequestStatusChip returns a function, which is called here with the chip's content
            // scope.
            RequestStatusChip(requestStatusText, requestStatusColor)(this)
        }
    }

    // Only the final response of each group draws this divider, so it marks the end of the group.
    if (lastItem) {
        Divider(color = backgroundGrey)
    }
}
