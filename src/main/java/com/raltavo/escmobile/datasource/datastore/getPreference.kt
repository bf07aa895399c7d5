package com.raltavo.escmobile.datasource.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Emits the stored value; a missing key is written with the default, which is then emitted.
internal fun <T : Any> AppDataStore.get(flow: Flow<Preferences>, key: Preferences.Key<T>, default: T, dataStore: DataStore<Preferences>) = flow.map { prefs -> prefs[key] ?: run {
    dataStore.set(key, default)
    // Emitted directly, so collectors get the default without depending on the write reaching this
    // flow.
    default
}}
