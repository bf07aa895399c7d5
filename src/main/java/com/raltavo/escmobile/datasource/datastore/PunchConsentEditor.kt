/*
 * Builds a preferences edit that writes the consent as JSON from the store's gson under
 * PunchConsentPref, or removes that key when consent is null.
 */
package com.raltavo.escmobile.datasource.datastore

import androidx.datastore.preferences.core.MutablePreferences

import com.raltavo.escmobile.model.punch.PunchConsent

internal fun punchConsentEditor(
    consent: PunchConsent?,
    store: AppDataStore
): suspend MutablePreferences.() -> Unit = {
    consent?.let {
        this[PunchConsentPref] = store.gson.toJson(it)
    } ?: remove(PunchConsentPref)
}
