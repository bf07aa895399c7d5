/*
 * Hosts the contact screen as a navigation destination. View models are scoped to the back stack
 * entry, and the factory and tracker come from the activity. The screen writes its top bar option
 * action and loading state back into the two shared MutableState fields through callbacks.
 */
package com.raltavo.escmobile.ui.activity.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.ui.component.TopBarAction
import com.raltavo.escmobile.ui.contact.ContactScreen

class ContactDestination(
    private val activity: MainActivity,
    private val optionAction: MutableState<TopBarAction?>,
    private val loadData: MutableState<LoadData?>,
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry){
        Box(Modifier.fillMaxSize())
        ContactScreen(
            storeOwner = backStackEntry,
            viewModelFactory = activity.viewModelFactory,
            setOptionAction = remember {
                { action: TopBarAction ->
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
