@file:JvmName("UiStateKt")

package com.raltavo.escmobile.model.ui

import kotlinx.coroutines.sync.withLock
import kotlin.reflect.KMutableProperty0

// Replaces the state's data with the transformed value while holding the state's mutex; does nothing when there is no data.
suspend inline fun <T>KMutableProperty0<UiState<T>>.transform(crossinline transformation: suspend (T) -> T) {
    get().mutex.withLock {
        get().data?.let { set(get().copy(data = transformation(it))) }
    }
}

/**
 * Sets the load state without taking the mutex, keeping the current data.
 */
fun <T>KMutableProperty0<UiState<T>>.loadData(loadData: LoadData) {
    set(get().copy(loadData = loadData))
}

fun <T>KMutableProperty0<UiState<T>>.info(message: String) {
    set(get().copy(loadData = LoadData.Info(message = message)))
}

fun <T>KMutableProperty0<UiState<T>>.info(messageRes: Int) {
    set(get().copy(loadData = LoadData.Info(messageRes = messageRes)))
}

fun <T>KMutableProperty0<UiState<T>>.clearInfo() {
    // Only an Info is replaced with None; loading and Retry states are left unchanged.
    if (get().loadData.info != null) set(get().copy(loadData = LoadData.None))
}
