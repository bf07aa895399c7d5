/*
 * Shows the time off request screen as a navigation destination, scoping its view models to the
 * back stack entry and passing the activity's factory and tracker. Unlike the other destinations
 * that use a SideEffect, it both clears the shared top bar option action and gives the screen a
 * setter for it. Back action, option action and loading state all reach the activity through
 * remembered callbacks that write MutableState fields.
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
import com.raltavo.escmobile.ui.timeoff.TimeOffScreen

class TimeOffRequestDestination(
    private val activity: MainActivity,
    private val optionAction: MutableState<TopBarAction?>,
    private val backAction: MutableState<NavigationAction?>,
    private val loadData: MutableState<LoadData?>,
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry){
        SideEffect(remember {
            {
                optionAction.value = null
            }
        })
        Box(Modifier.fillMaxSize())
        TimeOffScreen(
            storeOwner = backStackEntry,
            viewModelFactory = activity.viewModelFactory,
            setBackAction = remember {
                { action: BackAction? ->
                    backAction.value = action
                }
            },
            setOptionAction = remember {
                { action: TopBarAction? ->
                    optionAction.value = action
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
