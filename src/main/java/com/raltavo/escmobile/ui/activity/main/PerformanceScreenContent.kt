/*
 * Hosts the performance screen as a navigation destination, linked to state held by the activity.
 * It clears the top-bar option action, then passes the activity's ViewModel factory and tracker
 * and lets the screen report its back action and load data.
 */
package com.raltavo.escmobile.ui.activity.main

import android.os.Bundle

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry

import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.ui.component.NavigationAction
import com.raltavo.escmobile.ui.component.TopBarAction
import com.raltavo.escmobile.ui.performance.PerformanceScreen

internal class PerformanceScreenContent(
    private val activity: MainActivity,
    private val optionAction: MutableState<TopBarAction?>,
    private val deeplinkBundle: MutableState<Bundle?>,
    private val backAction: MutableState<NavigationAction?>,
    private val loadData: MutableState<LoadData?>
) {

    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // SideEffect runs after each successful recomposition, so the option action is reset every
        // time this destination recomposes, not only on first entry.
        SideEffect {
            optionAction.value = null
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
        )
        // Setting deeplinkBundle to null once consumed keeps the same bundle from being passed in
        // again on the next recomposition.
        PerformanceScreen(
            storeOwner = backStackEntry,
            viewModelFactory = activity.viewModelFactory,
            deeplinkBundle = deeplinkBundle.value,
            onDeeplinkConsumed = { deeplinkBundle.value = null },
            setBackAction = { backAction.value = it },
            onLoadData = { loadData.value = it },
            tracker = activity.tracker
        )
    }
}
