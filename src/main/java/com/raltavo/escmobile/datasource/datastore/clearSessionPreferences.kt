package com.raltavo.escmobile.datasource.datastore

import androidx.datastore.preferences.core.MutablePreferences

// <summary>
// Clear all preferences
// <summary>
internal val clearSessionPreferences: (suspend MutablePreferences.() -> Unit) = {
    clear()
}
