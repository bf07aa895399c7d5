/*
 * Shows a snackbar for the current load result's info, if present, in the given scope so the
 * caller needn't suspend.
 */
package com.raltavo.escmobile.ui.activity.main

import android.content.Context

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState

import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.ui.LoadData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun loadErrorSnackbar(
    loadData: MutableState<LoadData?>,
    scope: CoroutineScope,
    scaffoldState: ScaffoldState,
    context: Context
) {
    loadData.value?.info?.let { info ->
        scope.launch {
            // A literal message wins over a string resource; with neither, the service-unavailable
            // text appears.
            scaffoldState.snackbarHostState.showSnackbar(
                info.message ?: context.getString(info.messageRes ?: R.string.service_not_available_error_text)
            )
        }
    }
}
