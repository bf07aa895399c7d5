/*
 * Adapts the Profile, Paychecks, Benefits, 401k and Settings content screens so they can serve as
 * NavHost destination bodies in MainContent. The MutableState parameters are the main screen's
 * shared holders. When a screen's callback writes to one of them, it changes the top bar action,
 * back action, loading overlay or deep-link bundle that MainContent and the other destinations
 * see.
 */
package com.raltavo.escmobile.ui.activity.main

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.ui.benefit.BenefitScreen
import com.raltavo.escmobile.ui.component.NavigationAction
import com.raltavo.escmobile.ui.component.TopBarAction
import com.raltavo.escmobile.ui.paycheck.PaycheckScreen
import com.raltavo.escmobile.ui.retirement.RetirementScreen
import com.raltavo.escmobile.ui.setting.SettingScreen
import com.raltavo.escmobile.ui.profile.ProfileScreen as ProfileContentScreen

// Drawer destinations of the main screen that have no destination class of their own. Each runs
// its screen with the back stack entry's view models and writes the top bar and load state back.

@Composable
internal fun ProfileScreen(activity: MainActivity, optionAction: MutableState<TopBarAction?>, loadData: MutableState<LoadData?>) {
    // The !! throws NullPointerException if no ViewModelStoreOwner is provided. Unlike the other
    // destinations, Profile does not reset optionAction and instead lets the screen set its own
    // top bar action.
    ProfileContentScreen(
        LocalViewModelStoreOwner.current!!, activity.viewModelFactory,
        { optionAction.value = it }, { loadData.value = it }, activity.tracker
    )
}

@Composable
internal fun PaychecksScreen(
    activity: MainActivity,
    optionAction: MutableState<TopBarAction?>,
    deeplinkBundle: MutableState<Bundle?>,
    backAction: MutableState<NavigationAction?>,
    loadData: MutableState<LoadData?>,
) {
    // SideEffect runs after every successful composition, so each recomposition resets the top bar
    // action to none.
    SideEffect { optionAction.value = null }
    // The bundle value, such as the "eid" entry set by the dashboard's paycheck click, is read
    // during composition. The clear callback lets the screen null the shared bundle after
    // consuming it.
    PaycheckScreen(
        LocalViewModelStoreOwner.current!!, activity.viewModelFactory, deeplinkBundle.value,
        { deeplinkBundle.value = null }, { backAction.value = it }, { loadData.value = it }, activity.tracker
    )
}

@Composable
internal fun BenefitsScreen(
    activity: MainActivity,
    optionAction: MutableState<TopBarAction?>,
    deeplinkBundle: MutableState<Bundle?>,
    backAction: MutableState<NavigationAction?>,
    loadData: MutableState<LoadData?>,
) {
    SideEffect { optionAction.value = null }
    // This uses the same bundle flow as Paychecks, where "tab" holds BenefitTab.FsaTab after the
    // dashboard's FSA click. It is the only destination here that is given the tracer.
    BenefitScreen(
        LocalViewModelStoreOwner.current!!, activity.viewModelFactory, deeplinkBundle.value,
        { deeplinkBundle.value = null }, { backAction.value = it }, { loadData.value = it }, activity.tracker, activity.tracer
    )
}

@Composable
internal fun Retirement401kScreen(activity: MainActivity, optionAction: MutableState<TopBarAction?>, loadData: MutableState<LoadData?>) {
    SideEffect { optionAction.value = null }
    // No back-action callback or deep-link bundle is passed, so this screen cannot change either
    // of those shared states.
    RetirementScreen(LocalViewModelStoreOwner.current!!, activity.viewModelFactory, { loadData.value = it }, activity.tracker)
}

@Composable
internal fun SettingsScreen(
    activity: MainActivity,
    optionAction: MutableState<TopBarAction?>,
    backAction: MutableState<NavigationAction?>,
    loadData: MutableState<LoadData?>,
) {
    SideEffect { optionAction.value = null }
    // Settings gets the back-action callback and the biometrics helper, but no deep-link bundle.
    SettingScreen(
        LocalViewModelStoreOwner.current!!, activity.viewModelFactory,
        { backAction.value = it }, { loadData.value = it }, activity.biometricsUtil, activity.tracker
    )
}
