/*
 * Pairs optional screen data with its load status and a mutex guarding data updates.
 */
package com.raltavo.escmobile.model.ui

import kotlinx.coroutines.sync.Mutex

data class UiState<T>(
    val loadData: LoadData = LoadData.None,
    val data: T? = null,
    val mutex: Mutex = Mutex()
)
