/*
 * Two destinations built from the same time-off data: a request detail screen and a calendar of
 * that request's dates. The detail screen tracks a screen view once and, after each composition,
 * sets a titled back action that navigates up and clears the option action. It also passes the
 * screen a callback that navigates to "TimeOffCalendarRoute". The calendar page uses the same
 * title but pops the back stack instead. Each destination leaves itself from a launched effect
 * when its data is missing.
 */
package com.raltavo.escmobile.ui.timeoff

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
import com.raltavo.escmobile.model.timeoff.TimeOffData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.NspCalendar
import com.raltavo.escmobile.ui.component.TopBarAction
import com.raltavo.escmobile.util.StringUtil

class TimeOffRequestDetailContent(
    private val state: UiState<TimeOffData>,
    private val tracker: Tracker,
    private val setBackAction: (BackAction) -> Unit,
    private val context: Context,
    private val navController: NavHostController,
    private val setOptionAction: (TopBarAction?) -> Unit,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // TrackDetailScreenView is passed as the effect block, and the Unit key limits tracking to
        // once per entry into composition.
        LaunchedEffect(Unit, TrackDetailScreenView(tracker))
        SideEffect {
            setBackAction(
                BackAction(
                    context.getString(R.string.title_fragment_time_off_request_details),
                    NavigateUpFromDetail(navController),
                ),
            )
            // Clearing the option action keeps an option set by another screen from staying on
            // this screen's top bar.
            setOptionAction(null)
        }

        val requestDetail = state.data?.requestDetail
        if (requestDetail != null) {
            TimeOffRequestDetailScreen(
                request = requestDetail.content.request,
                optionList = requestDetail.referenceData.optionLists,
                { navController.navigate("TimeOffCalendarRoute") },
            )
        } else {
            // With no request detail loaded, the screen navigates up once instead of showing an
            // empty detail.
            LaunchedEffect(Unit, NavigateUpWhenNoDetail(navController))
        }
    }
}

/**
 * The request's dates on a calendar, opened from the request detail.
 */
class TimeOffCalendarPage(
    private val state: UiState<TimeOffData>,
    private val setBackAction: (BackAction?) -> Unit,
    private val context: Context,
    private val navController: NavHostController,
    private val setOptionAction: (TopBarAction?) -> Unit
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SideEffect {
            val title = context.getString(R.string.title_fragment_time_off_request_details)
            // This back action pops this controller's back stack directly, while the detail screen
            // calls navigateUp.
            setBackAction(BackAction(title, { navController.popBackStack() }))
            setOptionAction(null)
        }
        val dates = state.data?.requestDetail?.content?.request?.requestDates
        // This covers a null anywhere in the chain and also an empty list. The empty case matters
        // because min() and max() below throw on an empty collection.
        if (dates.isNullOrEmpty()) {
            // Nothing to show without request dates, so leave this destination.
            LaunchedEffect(Unit) {
                navController.popBackStack()
            }
        } else {
            // Every effective date is parsed for the lower bound, the upper bound and the marked
            // dates. For dates parsed as the 3rd, 5th and 4th of a month, the bounds are the 3rd
            // and the 5th, and all three dates are marked.
            NspCalendar(
                Modifier.padding(16.dp),
                0,
                dates.map { StringUtil.parseDate(it.effectiveDate.value) }.min(),
                dates.map { StringUtil.parseDate(it.effectiveDate.value) }.max(),
                dates.map { StringUtil.parseDate(it.effectiveDate.value) },
            )
        }
    }
}
