/*
 * Adds one lazy-list row per requested date, each inside a swipe-to-dismiss container that
 * responds only to end-to-start swipes. A completed swipe launches an effect that removes that
 * date from the request held in timeOffRequestDelegate and logs the deletion through the tracker.
 * Each row body comes from TimeOffRequestRowContent, and every row gets the same calendar-dialog
 * and selected-date state holders, metadata and running balances.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.DismissDirection
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.raltavo.escmobile.model.timeoff.TimeOffBalanceMeta
import com.raltavo.escmobile.model.timeoff.TimeOffRequest
import com.raltavo.escmobile.model.timeoff.TimeOffRequestDate
import com.raltavo.escmobile.model.timeoff.TimeOffRequestMeta
import com.raltavo.escmobile.net.analytics.Tracker

@OptIn(ExperimentalMaterialApi::class)
fun LazyListScope.timeOffRequestDateItems(
    requestDates: List<TimeOffRequestDate>,
    tracker: Tracker,
    timeOffRequestDelegate: MutableState<TimeOffRequest>,
    shouldShowCalendarDialogDelegate: MutableState<Boolean>,
    selectedRequestDateDelegate: MutableState<TimeOffRequestDate?>,
    requestMeta: TimeOffRequestMeta,
    balanceMeta: TimeOffBalanceMeta,
    runningBalances: SnapshotStateList<Pair<Int, Double>>,
) {
    // Keying the dismiss state on the item means a slot that later shows a different date starts
    // with fresh swipe state instead of inheriting a dismissed one.
    items(requestDates) { item ->
        val dismissState = key(item) { rememberDismissState() }
        // Swiping a date towards the start removes it from the request
        if (dismissState.isDismissed(DismissDirection.EndToStart)) LaunchedEffect(dismissState) {
            // The request is replaced with a copy so the MutableState gets a new value and
            // triggers recomposition; list minus drops only the first element equal to item, so of
            // two equal dates only one goes.
            timeOffRequestDelegate.value = timeOffRequestDelegate.value.copy(
                requestDates = timeOffRequestDelegate.value.requestDates - item
            )
            // Two tracking calls record the same deletion, one as a category/action/label event
            // and one as a named event with a parameter.
            tracker.trackEvent(
                category = "ITA:TimeOff",
                action = "Edit", label = "delete"
            )
            tracker.track("edit_item", "item_name", "delete")
        }

        // The background is empty, so nothing is drawn behind a row as it slides away;
        // TimeOffRequestRowContent returns a function that is invoked with this scope to emit the
        // row.
        SwipeToDismiss(
            state = dismissState,
            directions = setOf(DismissDirection.EndToStart),
            background = {},
            dismissContent = {
                TimeOffRequestRowContent(
                    date = item,
                    shouldShowCalendarDialog = shouldShowCalendarDialogDelegate,
                    selectedRequestDate = selectedRequestDateDelegate,
                    requestMeta = requestMeta,
                    balanceMeta = balanceMeta,
                    runningBalances = runningBalances
                )(this)
            }
        )
    }
}
