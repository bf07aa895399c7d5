/*
 * Shows one timesheet row as a full-screen dialog. TimesheetDetailDialog picks a title and a
 * content composable based on which of four TimeRow subtypes it receives, and each content
 * composable lays out a label/value list from that row's entry. Most fields are read through
 * securedValue and drawn only when it is non-null, so the number of lines varies from entry to
 * entry. Coded values and org levels are turned into labels through the row's referenceData before
 * display. Every line goes through TimeRowItemContent, so the 24dp margins and the 45/55 column
 * split stay uniform; separators and section headers group the org-level and schedule-deviation
 * blocks.
 */
package com.raltavo.escmobile.ui.timesheet

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.timesheet.TimeDetailRow
import com.raltavo.escmobile.model.timesheet.TimeDollarRow
import com.raltavo.escmobile.model.timesheet.TimeHourRow
import com.raltavo.escmobile.model.timesheet.TimePunchRow
import com.raltavo.escmobile.model.timesheet.TimeRow
import com.raltavo.escmobile.ui.component.CloseAction
import com.raltavo.escmobile.ui.component.TopBar
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorGrey
import com.raltavo.escmobile.ui.theme.colorWhite

/**
 * The dialog turns off the platform default width and its column fills the whole size, so it
 * covers the screen; a back press and the top bar's close action both end in dismissCallback.
 */
@Composable
fun TimesheetDetailDialog(timeRow: TimeRow, dismissCallback: () -> Unit) {
    Dialog(
        onDismissRequest = dismissCallback,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundGrey),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is a when expression with no else branch, so it compiles only while it
            // covers every TimeRow subtype; a new subtype needs a branch here and in the content
            // dispatch below.
            val title = when (timeRow) {
                is TimeDetailRow -> stringResource(id = R.string.detail_total_hours_header_text)
                is TimePunchRow -> stringResource(id = R.string.detail_punches_header_text)
                is TimeHourRow -> stringResource(id = R.string.detail_hours_header_text)
                is TimeDollarRow -> stringResource(id = R.string.detail_dollars_header_text)
            }
            TopBar(CloseAction(title, dismissCallback))

            // White 16dp strips above and below the content put the list on a white band, while
            // the rest of the grey column shows beneath it when there are few lines.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .background(colorWhite)
            )

            when (timeRow) {
                is TimeDetailRow -> {
                    TimeDetailRowContent(timeRow)
                }
                is TimePunchRow -> {
                    TimePunchRowContent(timeRow)
                }
                is TimeHourRow -> {
                    TimeHourRowContent(timeRow)
                }
                is TimeDollarRow -> {
                    TimeDollarRowContent(timeRow)
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .background(colorWhite)
            )
        }
    }
}

@Composable
private fun TimeDetailRowContent(row: TimeDetailRow) {
    // Start/stop date-times are only shown when the entry is backed by a punch (punch id other than 0)
    val isPunch by remember {
        // toIntOrNull gives null for a missing or non-numeric id, and null != 0 is true, so only
        // an id that parses to exactly 0 hides the dates: "0" gives false, "57" gives true, null
        // gives true.
        mutableStateOf(row.timeEntry.punchId.value?.toIntOrNull() != 0)
    }
    // Start and stop lines are interleaved (start date, start type, stop date, stop type), so the
    // call order here is the display order; the two type lines appear whether or not the entry is
    // a punch.
    if (isPunch) {
        row.timeEntry.startTimedate.securedValue?.let {
            TimeRowItemContent(title = R.string.start_date_time_header_text, value = it)
        }
    }
    row.timeEntry.startType.securedValue?.let {
        TimeRowItemContent(title = R.string.start_type_header_text, value = it)
    }
    if (isPunch) {
        row.timeEntry.stopTimedate.securedValue?.let {
            TimeRowItemContent(title = R.string.stop_date_time_header_text, value = it)
        }
    }
    row.timeEntry.stopType.securedValue?.let {
        TimeRowItemContent(title = R.string.stop_type_header_text, value = it)
    }
    row.timeEntry.effectiveDate.securedValue?.let {
        TimeRowItemContent(title = R.string.effective_date_header_text, value = it)
    }
    row.timeEntry.shiftType.securedValue?.let {
        TimeRowItemContent(title = R.string.shift_type_header_text, value = it)
    }
    row.timeEntry.payType.securedValue?.let {
        TimeRowItemContent(title = R.string.pay_type_header_text, value = it)
    }
    row.timeEntry.payRate.securedValue?.let {
        TimeRowItemContent(title = R.string.pay_rate_header_text, value = it)
    }
    // hours is read from the row itself rather than from the secured entry, and is skipped only
    // when null.
    row.hours?.let {
        TimeRowItemContent(title = R.string.hours_header_text, value = it)
    }
}

@Composable
private fun TimePunchRowContent(row: TimePunchRow) {
    row.punchEntry.actualTimedate.securedValue?.let {
        TimeRowItemContent(title = R.string.actual_time_date_header_text, value = it)
    }
    // Coded fields are turned into labels by passing the reference option lists to the entry, and
    // the label's securedValue decides whether the line appears, as it does for plain fields.
    row.punchEntry.punchCategoryLabel(row.referenceData.optionLists).securedValue?.let {
        TimeRowItemContent(title = R.string.punch_category_header_text, value = it)
    }
    row.punchEntry.roundedTimedate.securedValue?.let {
        TimeRowItemContent(title = R.string.rounded_time_date_header_text, value = it)
    }
    row.punchEntry.roundSourceLabel(row.referenceData.optionLists).securedValue?.let {
        TimeRowItemContent(title = R.string.round_source_header_text, value = it)
    }
    row.punchEntry.payTypeLabel(row.referenceData.optionLists).securedValue?.let {
        TimeRowItemContent(title = R.string.pay_type_header_text, value = it)
    }
    row.punchEntry.shiftTypeLabel(row.referenceData.optionLists).securedValue?.let {
        TimeRowItemContent(title = R.string.shift_type_header_text, value = it)
    }
    row.punchEntry.deviceNumLabel(row.referenceData.optionLists).securedValue?.let {
        TimeRowItemContent(title = R.string.device_header_text, value = it)
    }

    // Unlike the other fields, the comment line is always drawn: a null and an empty comment both
    // fall back to the no-comment text.
    TimeRowItemContent(
        title = R.string.comment_header_text,
        value = row.punchEntry.comment.securedValue?.let { s -> s.ifEmpty { null } }
            ?: stringResource(R.string.punch_no_comment_text)
    )

    // The section needs at least one org level with a non-null securedAttr, so a map whose entries
    // are all hidden shows no separator or header; the loop still skips each hidden entry.
    // Example: {A hidden, B visible} draws the header and one line for B.
    row.punchEntry.orgLevels.takeIf {
        it.isNotEmpty() && it.values.any { secured -> secured.securedAttr != null }
    }?.let {
        TimeRowSeparator()
        TimeRowSectionContent(R.string.organization_levels_hint_text)
        for ((key, detailAttr) in row.punchEntry.orgLevels) {
            detailAttr.securedAttr?.let {
                // Both the key's display name and the value's label come from referenceData as
                // strings, so this uses the String overload of TimeRowItemContent rather than a
                // resource id.
                val keyLabel = row.referenceData.orgLevelKeyLabel(key)
                val valueLabel = row.referenceData.orgLevelValueLabel(key, it)
                TimeRowItemContent(title = keyLabel, value = valueLabel)
            }
        }
    }
}

@Composable
private fun TimeHourRowContent(row: TimeHourRow) {
    row.hourEntry.actualDate.securedValue?.let {
        TimeRowItemContent(title = R.string.actual_date_header_text, value = it)
    }
    row.hourEntry.effectiveDate.securedValue?.let {
        TimeRowItemContent(title = R.string.effective_date_header_text, value = it)
    }
    row.hourEntry.payTypeLabel(row.referenceData.optionLists).securedValue?.let {
        TimeRowItemContent(title = R.string.pay_type_header_text, value = it)
    }
    // In this layout hours sits between pay type and shift type, which is a different place than
    // in the time-detail layout.
    row.hours?.let {
        TimeRowItemContent(title = R.string.hours_header_text, value = it)
    }
    row.hourEntry.shiftTypeLabel(row.referenceData.optionLists).securedValue?.let {
        TimeRowItemContent(title = R.string.shift_type_header_text, value = it)
    }
    row.hourEntry.deviceNumLabel(row.referenceData.optionLists).securedValue?.let {
        TimeRowItemContent(title = R.string.device_header_text, value = it)
    }

    TimeRowItemContent(
        title = R.string.comment_header_text,
        value = row.hourEntry.comment.securedValue?.let { s -> s.ifEmpty { null }}
            ?: stringResource(R.string.punch_no_comment_text)
    )

    row.hourEntry.orgLevels.takeIf {
        it.isNotEmpty() && it.values.any { secured -> secured.securedAttr != null }
    }?.let {
        TimeRowSeparator()
        TimeRowSectionContent(R.string.organization_levels_hint_text)
        for ((key, detailAttr) in row.hourEntry.orgLevels) {
            detailAttr.securedAttr?.let {
                val keyLabel = row.referenceData.orgLevelKeyLabel(key)
                val valueLabel = row.referenceData.orgLevelValueLabel(key, it)
                TimeRowItemContent(title = keyLabel, value = valueLabel)
            }
        }
    }

    // Schedule deviation section: only for entries with a deviation and at least one visible field
    if (row.hourEntry.scheduleDeviationId.value != "0" &&
        (row.hourEntry.allDayFlag.security != 0 ||
                row.hourEntry.startDate.security != 0 ||
                row.hourEntry.stopDate.security != 0 ||
                row.hourEntry.deviationCode.security != 0)
    ) {
        // The deviation id is compared as raw text, so a null id or any string other than exactly
        // "0" passes. Each field below is still drawn only when its own securedValue is non-null,
        // so the header can appear with fewer than four lines.
        TimeRowSeparator()
        TimeRowSectionContent(R.string.schedule_deviation_hint_text)

        // The all-day flag is shown through its option-list label, under the scheduling title.
        row.hourEntry.allDayFlagLabel(row.referenceData.optionLists).securedValue?.let {
            TimeRowItemContent(R.string.scheduling_header_text, it)
        }

        row.hourEntry.startDate.securedValue?.let {
            TimeRowItemContent(R.string.start_date_header_text, it)
        }

        row.hourEntry.stopDate.securedValue?.let {
            TimeRowItemContent(R.string.stop_date_header_text, it)
        }

        row.hourEntry.deviationCodeLabel(row.referenceData.optionLists).securedValue?.let {
            TimeRowItemContent(R.string.deviation_type_header_text, it)
        }
    }
}

@Composable
private fun TimeDollarRowContent(row: TimeDollarRow) {
    // Mileage entries (mileage id other than 0) show vehicle and mile fields instead of coverage dates
    val isMileage by remember {
        // Parsing works as in the punch check: only an id that parses to 0 counts as non-mileage.
        // "0" shows coverage dates and device; "12" or null shows vehicle, rate and miles.
        mutableStateOf(row.dollarEntry.mileageId.value?.toIntOrNull() != 0)
    }

    row.dollarEntry.effectiveDate.securedValue?.let {
        TimeRowItemContent(title = R.string.effective_date_header_text, value = it)
    }
    row.dollarEntry.payTypeLabel(row.referenceData.optionLists).securedValue?.let {
        TimeRowItemContent(title = R.string.pay_type_header_text, value = it)
    }
    row.dollarEntry.amount.securedValue?.let {
        TimeRowItemContent(title = R.string.amount_header_text, value = it)
    }
    // Effective date, pay type and amount show for both kinds. The separate if blocks split the
    // remaining fields into two disjoint groups, and exactly one group is drawn per entry.
    if (!isMileage) {
        row.dollarEntry.coverageStartDate.securedValue?.let {
            TimeRowItemContent(title = R.string.start_date_header_text, value = it)
        }
    }
    if (!isMileage) {
        row.dollarEntry.coverageStopDate.securedValue?.let {
            TimeRowItemContent(title = R.string.end_date_header_text, value = it)
        }
    }
    if (!isMileage) {
        row.dollarEntry.deviceNumLabel(row.referenceData.optionLists).securedValue?.let {
            TimeRowItemContent(title = R.string.device_header_text, value = it)
        }
    }

    if (isMileage) {
        // The mileage accessors are nullable themselves, so both the accessor result and its
        // securedValue must be non-null for a line to appear.
        row.dollarEntry.vehicleNumberLabel(row.referenceData.optionLists)?.securedValue?.let {
            TimeRowItemContent(title = R.string.vehicle_header_text, value = it)
        }
    }
    if (isMileage) {
        row.dollarEntry.ratePerMile?.securedValue?.let {
            TimeRowItemContent(title = R.string.rate_header_text, value = it)
        }
    }
    if (isMileage) {
        row.dollarEntry.beginMiles?.securedValue?.let {
            TimeRowItemContent(title = R.string.begin_miles_header_text, value = it)
        }
    }
    if (isMileage) {
        row.dollarEntry.endMiles?.securedValue?.let {
            TimeRowItemContent(title = R.string.end_miles_header_text, value = it)
        }
    }
    if (isMileage) {
        row.dollarEntry.totalMiles?.securedValue?.let {
            TimeRowItemContent(title = R.string.total_miles_header_text, value = it)
        }
    }

    // Here the comment line depends on securedValue: null hides it entirely, while an empty string
    // shows the no-comment text. The punch and hour layouts, by contrast, always show it.
    row.dollarEntry.comment.securedValue?.let { comment ->
        TimeRowItemContent(
            title = R.string.comment_header_text,
            value = comment.ifEmpty { null } ?: stringResource(R.string.punch_no_comment_text)
        )
    }

    row.dollarEntry.orgLevels.takeIf {
        it.isNotEmpty() && it.values.any { secured -> secured.securedAttr != null }
    }?.let {
        TimeRowSeparator()
        TimeRowSectionContent(R.string.organization_levels_hint_text)
        for ((key, detailAttr) in row.dollarEntry.orgLevels) {
            detailAttr.securedAttr?.let {
                val keyLabel = row.referenceData.orgLevelKeyLabel(key)
                val valueLabel = row.referenceData.orgLevelValueLabel(key, it)
                TimeRowItemContent(title = keyLabel, value = valueLabel)
            }
        }
    }
}

/**
 * The background is applied before the padding, so the 16dp above and below the divider stays
 * white; the divider is inset 24dp to line up with item text and uses the page grey as its color.
 */
@Composable
private fun TimeRowSeparator() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorWhite)
            .padding(vertical = 16.dp)
    ) {
        Divider(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth(),
            color = backgroundGrey
        )
    }
}

/**
 * The section header is indented 24dp like the item titles and sits on white, so it runs on from
 * the surrounding lines.
 */
@Composable
private fun TimeRowSectionContent(titleId: Int) {
    Text(
        text = stringResource(id = titleId),
        modifier = Modifier
            .fillMaxWidth()
            .background(colorWhite)
            .padding(
                start = 24.dp, top = 8.dp, bottom = 8.dp
            ),
        style = MaterialTheme.typography.subtitle2
    )
}

/**
 * Resolves a string-resource title and delegates to the String overload, so both overloads share
 * one layout.
 */
@Composable
private fun TimeRowItemContent(
    @StringRes title: Int,
    value: String
) {
    TimeRowItemContent(stringResource(id = title), value)
}

@Composable
private fun TimeRowItemContent(
    title: String,
    value: String
) {
    // The weights split the full width 45/55; on a 360dp-wide screen the title column gets 162dp
    // and the value 198dp, with padding taken inside each. The title's start padding and the
    // value's end padding are both 24dp, giving equal outer margins.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorWhite),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier
                .weight(0.45f)
                .padding(start = 24.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
            style = MaterialTheme.typography.body2.copy(
                color = colorGrey
            )
        )
        Text(
            text = value,
            modifier = Modifier
                .weight(0.55f)
                .padding(top = 8.dp, end = 24.dp, bottom = 8.dp),
            style = MaterialTheme.typography.body2
        )
    }
}
