/*
 * Turns a stream of Preferences snapshots into a stream of one key's value.
 */
package com.raltavo.escmobile.datasource.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A missing key emits null and, unlike get, writes no default back.
 */
internal fun <T : Any> getOrNull(flow: Flow<Preferences>, key: Preferences.Key<T>): Flow<T?> = flow.map { prefs ->
    prefs[key]
}
