package com.raltavo.escmobile.ui.timeoff

import android.content.Context

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.timeoff.TimeOffData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.TopBarAction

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
        // Keyed on Unit, so tracking fires once per entry into composition.
        LaunchedEffect(Unit, TrackDetailScreenView(tracker))
        SideEffect {
            setBackAction(
                BackAction(
                    context.getString(R.string.title_fragment_time_off_request_details),
                    NavigateUpFromDetail(navController),
                ),
            )
            // Passing null clears any top-bar option, so this screen shows none.
            setOptionAction(null)
        }

        // Without a loaded request detail there is nothing to render, so the else branch navigates
        // up once.
        if (state.data.requestDetail != null) {
            // The calendar route string must match a registered destination, or navigate throws.
            TimeOffRequestDetailScreen(
                item = state.data.requestDetail.content.request,
                optionLists = state.data.requestDetail.referenceData.optionLists,
                { navController.navigate("TimeOffCalendarRoute") },
            )
        } else {
            LaunchedEffect(Unit, NavigateUpWhenNoDetail(navController))
        }
    }
}
