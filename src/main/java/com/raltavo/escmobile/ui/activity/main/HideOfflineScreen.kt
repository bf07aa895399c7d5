/*
 * Clears the offline-screen flag once the loaded main data reports a connection; null or
 * disconnected data leaves it unchanged.
 */
package com.raltavo.escmobile.ui.activity.main

import androidx.compose.runtime.MutableState

import com.raltavo.escmobile.model.main.MainData
import com.raltavo.escmobile.model.ui.UiState

suspend fun hideOfflineScreenWhenConnected(
    state: UiState<MainData>,
    shouldShowOfflineScreen: MutableState<Boolean>,
) {
    if (state.data?.isConnected == true) {
        shouldShowOfflineScreen.value = false
    }
}
