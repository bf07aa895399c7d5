/*
 * Shows the time off approval screen as a navigation destination, with view models scoped to the
 * back stack entry and the activity's factory and tracker passed through. After each applied
 * composition the shared top bar option action is reset to null. The screen can only report a back
 * action and a loading state, which its callbacks write into the activity's MutableState fields.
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
import com.raltavo.escmobile.ui.timeoffapproval.TimeOffApprovalScreen

class TimeOffApprovalDestination(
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
        // This screen names its parameters viewModelStoreOwner, onBackAction and onLoadDataAction,
        // unlike the other destinations, but it receives the same kinds of values.
        TimeOffApprovalScreen(
            viewModelStoreOwner = backStackEntry,
            viewModelFactory = activity.viewModelFactory,
            onBackAction = remember {
                { action: BackAction? ->
                    backAction.value = action
                }
            },
            onLoadDataAction = remember {
                { loading: LoadData ->
                    loadData.value = loading
                }
            },
            tracker = activity.tracker
        )
    }
}
