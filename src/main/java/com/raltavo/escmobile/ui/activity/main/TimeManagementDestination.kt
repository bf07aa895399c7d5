/*
 * Shows the time management screen as a navigation destination, scoping its view models to the
 * back stack entry and using the activity's view model factory and tracker. Each applied
 * composition clears the shared top bar option action, since this screen gets no setter for it.
 * The screen reports its back action and loading state through remembered callbacks that write
 * into the shared MutableState fields.
 */
package com.raltavo.escmobile.ui.activity.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.NavigationAction
import com.raltavo.escmobile.ui.component.TopBarAction
import com.raltavo.escmobile.ui.timemanagement.TimeManagementScreen

class TimeManagementDestination(
    private val activity: MainActivity,
    private val optionAction: MutableState<TopBarAction?>,
    private val backAction: MutableState<NavigationAction?>,
    private val loadData: MutableState<LoadData?>,
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry){
        // Remembered so the same lambda is handed to SideEffect on every recomposition, though it
        // still runs after each one.
        SideEffect(remember {
            {
                optionAction.value = null
            }
        })
        Box(Modifier.fillMaxSize())
        TimeManagementScreen(
            storeOwner = backStackEntry,
            viewModelFactory = activity.viewModelFactory,
            setBackAction = remember {
                { action: BackAction? ->
                    backAction.value = action
                }
            },
            onLoadData = remember {
                { loading: LoadData ->
                    loadData.value = loading
                }
            },
            tracker = activity.tracker
        )
    }
}
