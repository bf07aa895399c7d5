package com.raltavo.escmobile.datasource.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import timber.log.Timber

// Parses each JSON string, emitting null when Gson fails.
internal fun <T : Any> AppDataStore.map(flow: Flow<String>, typeOfT: Class<T>): Flow<T?> = flow.map { json ->
    try {
        gson.fromJson(json, typeOfT)
    } catch (e: Throwable) {
        // Catching here keeps one unparsable string from ending the flow for collectors.
        Timber.w(e, "Gson error")
        null
    }
}
