/*
 * Hosts the PTO screen as a navigation destination: it clears the top-bar option action, then
 * shows the screen with the activity's ViewModel factory and tracker, forwarding load data into
 * shared state.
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
import com.raltavo.escmobile.ui.pto.PtoScreen

internal class PtoScreenContent(
    private val activity: MainActivity,
    private val optionAction: MutableState<TopBarAction?>,
    private val loadData: MutableState<LoadData?>
) {

    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Runs after every successful recomposition, so any option action left by another
        // destination is cleared while this one is shown.
        SideEffect {
            optionAction.value = null
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
        )
        // Using backStackEntry as the store owner ties ViewModels to this destination's entry.
        PtoScreen(
            storeOwner = backStackEntry,
            viewModelFactory = activity.viewModelFactory,
            onLoadData = { loadData.value = it },
            tracker = activity.tracker
        )
    }
}
