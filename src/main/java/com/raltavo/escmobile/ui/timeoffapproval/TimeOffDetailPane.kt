/*
 * Shows the loaded request detail and offers approve or decline only while the Active filter is
 * selected. It tracks a screen view once and sets the back action after each composition. If state
 * holds no request detail, it navigates up instead of rendering. Approving or declining stores the
 * choice in the shared approved state, which the resolution pane reads, and then navigates to the
 * resolution route.
 */
package com.raltavo.escmobile.ui.timeoffapproval

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.timeoffapproval.TimeOffApprovalData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.timeoff.TimeOffFilterOption
import com.raltavo.escmobile.ui.timeoff.TimeOffRequestDetailScreen

/**
 * Handles state for Time Off Approval Detail.
 */
internal class TimeOffDetailPane(
    private val state: UiState<TimeOffApprovalData>,
    private val tracker: Tracker,
    private val setBackAction: (BackAction?) -> Unit,
    private val context: Context,
    private val navController: NavHostController,
    private val selectedFilterOption: MutableState<TimeOffFilterOption>,
    private val approved: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {

        // track screen view
        LaunchedEffect(Unit, TimeOffDetailTrackEffect(tracker))

        // Runs after every successful composition, so the back action is set again on each
        // recomposition.
        SideEffect(
            {
                setBackAction(BackAction(
                    context.getString(R.string.activity_time_off_approval_details_title),
                    TimeOffDetailNavigateUp(navController)
                ))
            }
        )

        val requestDetail = state.data?.requestDetail
        if (requestDetail != null) {
            TimeOffRequestDetailScreen(
                request = requestDetail.content.request,
                optionList = requestDetail.referenceData.optionLists,
                onCalendarClicked = { navController.navigate("TimeOffCalendarRoute") },
                onApproveClicked =
                    if (selectedFilterOption.value is TimeOffFilterOption.Active) {
                        { isApproved ->
                            approved.value = isApproved
                            // approved is written before navigating, so the resolution pane
                            // already sees the new value when it first composes.
                            navController.navigate("TimeOffApprovalResolutionRoute")
                        }
                    } else {
                        // For the Approved and Declined filters the detail screen gets no approve
                        // callback.
                        null
                    }
            )
        } else {
            // Keyed on Unit, this runs once while the detail is missing and leaves the screen.
            LaunchedEffect(
                key1 = Unit,
                block = TimeOffDetailNavigateUpEffect(navController)
            )
        }
    }
}
