package com.raltavo.escmobile.datasource.datastore

// <summary>
// Gimbal is restricted when a restriction is in place
// and the individual has not overridden it with self-service.
// </summary>
internal val gimbalRestricted: (suspend (Boolean, Boolean) -> Boolean) = { isRestricted, isSelfService ->
    isRestricted && !isSelfService
}
