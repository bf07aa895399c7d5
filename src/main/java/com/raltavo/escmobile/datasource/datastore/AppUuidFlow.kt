package com.raltavo.escmobile.datasource.datastore

import java.util.UUID

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Either retrieves the app uuid or if it does not exist, generates, sets it and then returns it */
internal fun AppDataStore.appUuidFlow(
    preexistingAppUuidFlow: Flow<String?>
) = preexistingAppUuidFlow.map { appUuid ->
    appUuid ?: run {
        // Runs only on a null upstream value; the new id is persisted before this emission returns
        // it.
        val uuid = UUID.randomUUID().toString()
        context.dataStore.set(AppUuidPref, uuid)
        uuid
    }
}
