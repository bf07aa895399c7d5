package com.raltavo.escmobile.datasource.datastore

import com.raltavo.escmobile.model.main.DrawerMenu

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/** Flow of drawer menu. Builds a flow from drawer menu preference and demo mode flow. */
internal fun AppDataStore.drawerMenuFlow(
    clientIsDemoFlow: Flow<Boolean>
) = clientIsDemoFlow.flatMapLatest { isDemoUserProvider ->
    val pref = if (isDemoUserProvider) DemoDrawerMenuPref else DrawerMenuPref
    // Each demo-flag change cancels the previous key's flow, so only the selected key's values are
    // emitted.
    context.dataStore.getOrNull(pref).map(DrawerMenu::class.java)
}
