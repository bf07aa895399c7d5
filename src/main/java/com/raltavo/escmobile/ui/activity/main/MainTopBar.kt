/*
 * Builds the main top bar from shared state: a set back action replaces the default drawer button,
 * which is titled after the current route, beside any option action.
 */
package com.raltavo.escmobile.ui.activity.main

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.raltavo.escmobile.ui.component.DrawerAction
import com.raltavo.escmobile.ui.component.NavigationAction
import com.raltavo.escmobile.ui.component.TopBar
import com.raltavo.escmobile.ui.component.TopBarAction
import com.raltavo.escmobile.ui.drawer.DrawerRoute

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun mainTopBar(
    backAction: MutableState<NavigationAction?>,
    currentRoute: MutableState<DrawerRoute>,
    scope: CoroutineScope,
    scaffoldState: ScaffoldState,
    optionAction: MutableState<TopBarAction?>
) {
    // Reading these MutableState values here makes the bar recompose when the back action, route
    // or option changes.
    TopBar(
        navigationAction = backAction.value ?: DrawerAction(
            title = stringResource(currentRoute.value.screenTitle)
        ) {
            // Opening the drawer suspends while it animates, so it is launched in the scope rather
            // than run in the click handler.
            scope.launch {
                scaffoldState.drawerState.open()
            }
        },
        optionAction = optionAction.value,
    )
}
