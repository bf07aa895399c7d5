/*
 * Shows the approve-or-decline submission form for the loaded request detail and hands the result
 * to the view model. The approved flag is set by the detail pane before it navigates here. That
 * flag chooses the back action title and goes to submitRequestResolution together with the comment
 * and the chosen recipients. Without a request detail, the pane navigates up instead.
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

/**
 * Handles state for Time Off Approval Resolution.
 */
internal class TimeOffResolutionPane(
    private val state: UiState<TimeOffApprovalData>,
    private val tracker: Tracker,
    private val setBackAction: (BackAction?) -> Unit,
    private val context: Context,
    private val navController: NavHostController,
    private val approved: MutableState<Boolean>,
    private val viewModel: TimeOffApprovalViewModel,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {

        // track screen view
        LaunchedEffect(Unit, TimeOffResolutionTrackEffect(tracker))

        SideEffect(
            {
                // The title is chosen from approved.value each time the side effect runs: true
                // gives the approve title and false the decline title.
                setBackAction(BackAction(
                    context.getString(if (approved.value) R.string.activity_time_off_approve_title else R.string.activity_time_off_decline_title),
                    TimeOffResolutionNavigateUp(navController)
                ))
            }
        )

        val requestDetail = state.data?.requestDetail
        if (requestDetail != null) {
            // The recipients offered come from the request detail itself, not from the request
            // inside its content.
            val optionList = requestDetail.recipients

            // Recipient limits come from the request's recipientUsers rules; if recipientUsers or
            // its rules is null, requiredCount and maxRecipients both become 0. Cancel pops the
            // back stack rather than navigating up.
            TimeOffApprovalResolutionScreen(
                list = optionList,
                requiredCount = requestDetail.content.request.recipientUsers?.rules?.min ?: 0,
                maxRecipients = requestDetail.content.request.recipientUsers?.rules?.max ?: 0,
                onCancelClicked = TimeOffResolutionPopBackStack(navController),
                onSubmitClicked = { comment, recipients ->
                    viewModel.submitRequestResolution(approved.value, comment, recipients)
                }
            )
        } else {
            // Keyed on Unit, this runs once while the detail is missing and leaves the screen.
            LaunchedEffect(
                key1 = Unit,
                block = TimeOffResolutionNavigateUpEffect(navController)
            )
        }
    }
}
