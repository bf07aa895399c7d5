/*
 * Hosts the punch screen as a navigation destination: it clears the top-bar option action, then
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
import com.raltavo.escmobile.ui.punch.PunchScreen

/**
 * Only optionAction and loadData are written by this class; the activity supplies the factory and
 * tracker.
 */
internal class PunchScreenContent(
    private val activity: MainActivity,
    private val optionAction: MutableState<TopBarAction?>,
    private val loadData: MutableState<LoadData?>
) {

    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Done in SideEffect so the write happens after composition succeeds rather than during
        // it; it repeats on every recomposition.
        SideEffect {
            optionAction.value = null
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
        )
        // The setHasOfflinePunch lambda is empty, so the offline-punch flag the screen reports
        // has no effect here.
        PunchScreen(
            storeOwner = backStackEntry,
            viewModelFactory = activity.viewModelFactory,
            onLoadData = { loadData.value = it },
            false,
            setHasOfflinePunch = {},
            tracker = activity.tracker
        )
    }
}
