package com.raltavo.escmobile.datasource.datastore

import com.raltavo.escmobile.model.covid.CovidData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/** Flow of Covid data. Builds a flow from COVID data pref and demo mode flow. */
internal fun AppDataStore.covidDataFlow(
    clientIsDemoFlow: Flow<Boolean>
) = clientIsDemoFlow.flatMapLatest { isDemoUserProvider ->
    val pref = if (isDemoUserProvider) DemoCovidDataPref else CovidDataPref
    // Demo and real data use separate keys; each flag change restarts collection on the matching
    // one.
    context.dataStore.getOrNull(pref).map(CovidData::class.java)
}
