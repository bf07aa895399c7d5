/*
 * Hosts the timesheet screen as a navigation destination. Each time it composes it clears the
 * top-bar option action, then shows the screen with the activity's ViewModel factory and tracker
 * and forwards the load data the screen reports.
 */
package com.raltavo.escmobile.ui.activity.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry

import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.ui.component.TopBarAction
import com.raltavo.escmobile.ui.timesheet.TimesheetScreen

/**
 * The state holders are shared with the activity, so writes made here are seen by everything else
 * that reads them.
 */
internal class TimesheetScreenContent(
    private val activity: MainActivity,
    private val optionAction: MutableState<TopBarAction?>,
    private val loadData: MutableState<LoadData?>
) {

    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // SideEffect defers the write until composition succeeds, so a discarded composition never
        // clears the action.
        SideEffect {
            optionAction.value = null
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
        )
        // Tracking goes under the timesheet's category. ViewModels are scoped to the back stack
        // entry.
        TimesheetScreen(
            storeOwner = backStackEntry,
            viewModelFactory = activity.viewModelFactory,
            onLoadData = { loadData.value = it },
            trackerCategoryType = "ITA:Timesheet",
            tracker = activity.tracker
        )
    }
}
