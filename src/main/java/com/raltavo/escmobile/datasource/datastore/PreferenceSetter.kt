package com.raltavo.escmobile.datasource.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Returns a transform function that sets [prefKey] to [value] in MutablePreferences.
 */
internal fun <T> preferenceSetter(prefKey: Preferences.Key<T>, value: T): suspend MutablePreferences.() -> Unit =
    { this[prefKey] = value }
