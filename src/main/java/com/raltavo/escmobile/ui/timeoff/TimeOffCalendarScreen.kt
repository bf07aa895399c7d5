/*
 * Shows a full-screen dialog where the user sets up time-off dates. The user picks one or more
 * calendar days, the minutes per day, a pay type, a scheduling option and, for some scheduling
 * options, a start time. When a request date is passed in, the dialog edits it and every field
 * starts from that date's values. Otherwise the fields start from the defaults in the meta object.
 * Minutes and start time come from fragment-based pickers shown on the host activity's fragment
 * manager, and their results are written back into Compose state. Pressing the button checks that
 * at least one date is selected, then calls the add callback and dismisses the dialog.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.FragmentManager
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.timeoff.TimeOffRequestDate
import com.raltavo.escmobile.model.timeoff.TimeOffRequestMeta
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.component.CloseAction
import com.raltavo.escmobile.ui.component.InputTextField
import com.raltavo.escmobile.ui.component.NspCalendar
import com.raltavo.escmobile.ui.component.TopBar
import com.raltavo.escmobile.ui.component.findActivity
import com.raltavo.escmobile.ui.theme.buttonBlue
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.view.common.TimePickerDialogFragment
import com.prolificinteractive.materialcalendarview.CalendarDay
import java.time.LocalDate

/**
 * Fragment tag for the radial start-time picker, so the fragment manager can tell this picker
 * apart from the hours picker, which uses its own tag.
 */
private const val ScheduleSpinnerTimePickerTag = "ScheduleSpinnerTimePickerTag"

/**
 * A non-null requestDate puts the screen into edit mode: the calendar allows only one selection
 * and the button shows the update text. onAddRequestClicked receives the chosen minutes, pay type
 * value, scheduling value, start time text and selected days, and it is called only when at least
 * one day is selected.
 */
@Composable
fun TimeOffCalendarScreen(
    timeOffRequestMeta: TimeOffRequestMeta,
    requestDate: TimeOffRequestDate?,
    onAddRequestClicked: (minutes: Int, payType: String, scheduling: Int, startTime: String?, dates: List<CalendarDay>) -> Unit,
    dismissCallback: () -> Unit,
) {
    // The platform default width is turned off so that fillMaxSize below can stretch the dialog
    // across the whole screen.
    Dialog(
        onDismissRequest = dismissCallback,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        val mContext = LocalContext.current
        val configuration = LocalConfiguration.current
        // The dropdown width is the screen width minus 32dp, which matches the 16dp padding on
        // each side of the form. For example, a 360dp-wide screen gives 328dp menus.
        val dropdownMenuWidth = remember {
            mutableStateOf((configuration.screenWidthDp - 32).dp)
        }

        // In edit mode the list starts with the edited day, so the button works without another
        // tap. In add mode the list starts empty.
        val selectedDates = remember { if (requestDate?.date != null) mutableStateListOf(requestDate.date) else mutableStateListOf() }
        val timeOffMinutes = remember { mutableIntStateOf(requestDate?.minutes ?: timeOffRequestMeta.defaultSessionMinutes) }
        val timeOffStartTime = remember { mutableStateOf(requestDate?.startTime ?: timeOffRequestMeta.formatTime(timeOffRequestMeta.startTimeMinutes)) }
        // The default pay type is found by its position in payTypeList, but only its value string
        // is stored. The label is looked up again from the value each time the field is drawn.
        val selectedPayType = remember { mutableStateOf(requestDate?.payType ?: timeOffRequestMeta.payTypeList[timeOffRequestMeta.defaultPayTypeSelection].value) }
        // Scheduling values are held as strings in the list and parsed to Int for state. The first
        // entry is the default, and the start-time field below is keyed to it.
        val scheduleValue = remember { mutableIntStateOf(requestDate?.scheduling ?: timeOffRequestMeta.schedulingList.first().value.toInt()) }
        // This flag becomes true only after a submit with no selected dates. It becomes false
        // again on a successful submit or as soon as any date is selected.
        val shouldShowDateError = remember { mutableStateOf(false) }
        val shouldOpenPayTypeDropDownMenu = remember { mutableStateOf(false) }
        val shouldOpenSchedulingDropDownMenu = remember { mutableStateOf(false) }

        Column(
                modifier = Modifier
                        .fillMaxSize()
                        .background(colorWhite),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {


            // The close action uses the same dismissCallback as tapping outside the dialog, so
            // closing this way never reports anything back.
            TopBar(navigationAction = CloseAction(title = stringResource(id = R.string.title_fragment_time_off_add_dates), onActionClicked = dismissCallback))

            Column(
                    modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
            ) {
                // Editing an existing date allows a single selection, a new request allows several
                val selectionMode = if (requestDate != null) 1 else 2
                // The calendar range runs from the first day of the current year to the last day
                // of the following year, whatever today's date is.
                val minDate = LocalDate.now().withMonth(1).withDayOfMonth(1)
                val maxDate = LocalDate.now().plusYears(1).withMonth(12).withDayOfMonth(31)

                // The initial highlight turns the edited CalendarDay into a LocalDate. In edit
                // mode each selection event first clears the list, so only the latest tapped day
                // stays, even if the calendar reports several.
                NspCalendar(
                        mode = selectionMode,
                        minDate = minDate,
                        maxDate = maxDate,
                        selectedDates = listOfNotNull(requestDate?.date?.let { LocalDate.of(it.year, it.month, it.day) }),
                        onDateSelected = { date, selected ->
                            if (requestDate != null) selectedDates.clear()
                            if (selected) selectedDates.add(date) else selectedDates.remove(date)
                            if (selectedDates.isNotEmpty()) {
                                shouldShowDateError.value = false
                            }
                        }
                )

                // The error text stays until a date is selected or a submit succeeds. Changing
                // other fields does not hide it.
                if (shouldShowDateError.value) {
                    Text(text = stringResource(id = R.string.calendar_no_selections_text), style = MaterialTheme.typography.body2.copy(color = colorRed))
                }

                // The field is read-only and shows the stored minutes as formatted hours and
                // minutes. A tap opens the hours picker, seeded with the current value and
                // stepping by incrementMinutes. If no activity can be found from the context, the
                // tap does nothing.
                InputTextField(
                        input = timeOffRequestMeta.formatHoursAndMinutes(timeOffMinutes.intValue),
                        label = stringResource(id = R.string.time_off_hours_per_day_text),
                        readOnly = true,
                        onClick = {
                            mContext.findActivity()?.supportFragmentManager?.let { fragmentManager ->
                                showHoursPicker(fragmentManager, timeOffRequestMeta.incrementMinutes, timeOffMinutes.intValue) { minutes ->
                                    timeOffMinutes.intValue = minutes
                                }
                            }
                        },
                        onInputChange = {})

                Spacer(modifier = Modifier.height(8.dp))

                // The label is found by matching the stored value. first throws if the value is
                // not in payTypeList, so the stored value must always come from that list.
                InputTextField(
                        input = timeOffRequestMeta.payTypeList.first { it.value == selectedPayType.value }.label,
                        label = stringResource(id = R.string.time_off_pay_type),
                        readOnly = true,
                        trailingIcon = {
                            IconButton(onClick = { shouldOpenPayTypeDropDownMenu.value = true }) {
                                // The arrow points up while the menu is open and down while it is
                                // closed, so it follows the menu state.
                                Icon(
                                        imageVector = if (shouldOpenPayTypeDropDownMenu.value) Icons.Filled.ArrowDropUp else Icons.Filled.ArrowDropDown,
                                        contentDescription = "",
                                        modifier = Modifier
                                                .fillMaxSize()
                                )

                                // The menu is declared inside the IconButton, so it is anchored to
                                // the trailing icon. Its width is set explicitly so that it can
                                // span the form rather than the small icon.
                                DropdownMenu(
                                        expanded = shouldOpenPayTypeDropDownMenu.value,
                                        onDismissRequest = { shouldOpenPayTypeDropDownMenu.value = false },
                                        modifier = Modifier
                                                .width(dropdownMenuWidth.value)
                                                .background(colorWhite)
                                ) {
                                    // Choosing an entry stores its value, not its label, and
                                    // closes the menu in the same click.
                                    timeOffRequestMeta.payTypeList.forEach { bamboo ->
                                        DropdownMenuItem(
                                                text = { Text(text = bamboo.label, modifier = Modifier.defaultMinSize(minHeight = 24.dp)) },
                                                onClick = {
                                                    selectedPayType.value = bamboo.value
                                                    shouldOpenPayTypeDropDownMenu.value = false
                                                }
                                        )
                                    }
                                }
                            }
                        },
                        onClick = {
                            shouldOpenPayTypeDropDownMenu.value = true
                        },
                        onInputChange = {})

                Spacer(modifier = Modifier.height(8.dp))

                // The scheduling field is drawn only when canSchedule is set. Without it,
                // scheduleValue keeps its starting value.
                if (timeOffRequestMeta.canSchedule) {
                    InputTextField(
                            input = timeOffRequestMeta.schedulingList.first { it.value == scheduleValue.intValue.toString() }.label,
                            label = stringResource(id = R.string.time_off_scheduling),
                            readOnly = true,
                            trailingIcon = {
                                IconButton(onClick = { shouldOpenSchedulingDropDownMenu.value = true }) {
                                    Icon(
                                            imageVector = if (shouldOpenSchedulingDropDownMenu.value) Icons.Filled.ArrowDropUp else Icons.Filled.ArrowDropDown,
                                            contentDescription = "",
                                            modifier = Modifier
                                                    .fillMaxSize()
                                    )

                                    DropdownMenu(
                                            expanded = shouldOpenSchedulingDropDownMenu.value,
                                            onDismissRequest = { shouldOpenSchedulingDropDownMenu.value = false },
                                            modifier = Modifier
                                                    .width(dropdownMenuWidth.value)
                                                    .background(colorWhite)
                                    ) {
                                        timeOffRequestMeta.schedulingList.forEach { scheduling ->
                                            DropdownMenuItem(
                                                    text = { Text(text = scheduling.label, modifier = Modifier.defaultMinSize(minHeight = 24.dp)) },
                                                    onClick = {
                                                        scheduleValue.intValue = scheduling.value.toInt()
                                                        shouldOpenSchedulingDropDownMenu.value = false
                                                    }
                                            )
                                        }
                                    }
                                }
                            },
                            onClick = {
                                shouldOpenSchedulingDropDownMenu.value = true
                            },
                            onInputChange = {})
                }

                // The start-time field appears whenever the chosen scheduling differs from the
                // first list entry, whether or not canSchedule is set. For example, with values
                // "0" and "1", choosing "1" shows the field and choosing "0" hides it again.
                if (timeOffRequestMeta.schedulingList.isNotEmpty() && scheduleValue.intValue != timeOffRequestMeta.schedulingList.first().value.toInt()) {
                    Spacer(modifier = Modifier.height(8.dp))
                    InputTextField(
                            input = timeOffStartTime.value,
                            label = stringResource(id = R.string.time_off_start_time_text),
                            readOnly = true,
                            onClick = {
                                mContext.findActivity()?.supportFragmentManager?.let { fragmentManager ->
                                    showTimePicker(fragmentManager, timeOffRequestMeta.formatTimeToMinutes(timeOffStartTime.value)) { minutes ->
                                        timeOffStartTime.value = timeOffRequestMeta.formatTime(minutes)
                                    }
                                }
                            },
                            onInputChange = {})
                }

                // The button text switches between update and add depending on whether a request
                // date was passed in.
                ActionButton(
                        modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp),
                        text = stringResource(id = if (requestDate != null) R.string.time_off_calendar_button_update_text else R.string.time_off_calendar_button_add_text),
                        backgroundColor = buttonBlue,
                        onClick = remember(onAddRequestClicked, dismissCallback) {
                            {
                                // The if-expression sets the error flag. On success it calls back,
                                // dismisses and clears the flag. With no dates it sets the flag
                                // and the dialog stays open. The start time is always passed, even
                                // when its field is hidden.
                                shouldShowDateError.value = if (selectedDates.isNotEmpty()) {
                                    onAddRequestClicked(timeOffMinutes.intValue, selectedPayType.value, scheduleValue.intValue, timeOffStartTime.value, selectedDates)
                                    dismissCallback()
                                    false
                                } else {
                                    true
                                }
                            }
                        }
                )
            }
        }
    }
}

/**
 * Shows the hours picker with the step size and starting minutes, and forwards its picked minutes
 * to the callback. showAllowingStateLoss lets the picker be shown even after the activity has
 * saved its state.
 */
private fun showHoursPicker(fragmentManager: FragmentManager, incrementMinutes: Int, sessionMinutes: Int, onHoursChanged: (Int) -> Unit) {
    TimePickerDialogFragment.newInstance(incrementMinutes = incrementMinutes, sessionMinutes = sessionMinutes).apply {
        setOnTimeValueSetListener { minutes: Int -> onHoursChanged(minutes) }
    }.showAllowingStateLoss(fragmentManager, TimePickerDialogFragment.TAG)
}

private fun showTimePicker(fragmentManager: FragmentManager, startTimeMinutes: Int, onTimeChanged: (Int) -> Unit) {
    RadialTimePickerDialogFragment().apply {
        // Stored minutes are split into hour and minute for the picker. For example, 570 gives 9
        // and 30, and the listener rebuilds 9 × 60 + 30 = 570.
        setStartTime(startTimeMinutes / 60, startTimeMinutes % 60)
        setOnTimeSetListener { _, hour, minute -> onTimeChanged(hour * 60 + minute) }
        // The picker always uses 24-hour format.
        setForced24hFormat()
        setThemeCustom(R.style.BlueBetterPickers)
    }.show(fragmentManager, ScheduleSpinnerTimePickerTag)
}
