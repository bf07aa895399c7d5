/*
 * Shows the payroll screen as a navigation destination and wires it to state it shares with the
 * activity. Each applied composition first clears the top bar option action. It then passes any
 * pending deeplink bundle to the screen, which reports it as consumed. Back action and loading
 * state flow from the screen into the shared MutableState fields through remembered callbacks.
 */
package com.raltavo.escmobile.ui.activity.main

import android.os.Bundle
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
import com.raltavo.escmobile.ui.payroll.PayrollScreen

class PayrollDestination(
    private val activity: MainActivity,
    private val optionAction: MutableState<TopBarAction?>,
    private val deeplinkBundle: MutableState<Bundle?>,
    private val backAction: MutableState<NavigationAction?>,
    private val loadData: MutableState<LoadData?>,
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry){
        // SideEffect runs after every applied composition of this scope, so no option action left
        // by another destination stays in the top bar.
        SideEffect(remember {
            {
                optionAction.value = null
            }
        })
        Box(Modifier.fillMaxSize())
        PayrollScreen(
            storeOwner = backStackEntry,
            viewModelFactory = activity.viewModelFactory,
            deeplinkBundle = deeplinkBundle.value,
            onDeeplinkConsumed = remember {
                {
                    // Clearing the bundle stops the same deeplink from being passed in again.
                    // Because deeplinkBundle.value is read above, invoke recomposes when this
                    // changes.
                    deeplinkBundle.value = null
                }
            },
            setBackAction = remember {
                { action: BackAction? ->
                    backAction.value = action
                }
            },
            onLoadData = remember {
                { loading: LoadData? ->
                    loadData.value = loading
                }
            },
            tracker = activity.tracker
        )
    }
}
