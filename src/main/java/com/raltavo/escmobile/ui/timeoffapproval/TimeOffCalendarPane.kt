/*
 * Shows the dates of the loaded request detail on a calendar, or leaves the screen when there are
 * none. After each composition it sets the back action to the approval details title with a
 * navigate-up callback. Each request date's effective date is parsed, and the results become the
 * selected dates, with their earliest and latest as the calendar range.
 */
package com.raltavo.escmobile.ui.timeoffapproval

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.timeoffapproval.TimeOffApprovalData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.NspCalendar
import com.raltavo.escmobile.util.StringUtil

/**
 * Handles state for Time Off Calendar View from approval detail screen.
 */
internal class TimeOffCalendarPane(
    private val state: UiState<TimeOffApprovalData>,
    private val setBackAction: (BackAction?) -> Unit,
    private val context: Context,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {

        // SideEffect runs after every successful composition, so the back action is set again on
        // each recomposition, each time with a new TimeOffCalendarNavigateUp.
        SideEffect(
            {
                setBackAction(BackAction(
                    context.getString(R.string.activity_time_off_approval_details_title),
                    TimeOffCalendarNavigateUp(navController)
                ))
            }
        )

        val requestDates = state.data?.requestDetail?.content?.request?.requestDates
        if (requestDates != null) {
            // requestDates must be non-empty here, because min and max below throw
            // NoSuchElementException on an empty list.
            val dateInstances = requestDates.map { StringUtil.parseDate(it.effectiveDate.value) }
            NspCalendar(
                modifier = Modifier.padding(16.dp),
                0,
                selectedDates = dateInstances,
                minDate = dateInstances.min(),
                maxDate = dateInstances.max()
            )
        } else {
            // Keyed on Unit, this runs once while the branch stays composed, so a missing request
            // detail sends the user back from the calendar.
            LaunchedEffect(
                key1 = Unit,
                block = TimeOffCalendarNavigateUpEffect(navController)
            )
        }
    }
}
