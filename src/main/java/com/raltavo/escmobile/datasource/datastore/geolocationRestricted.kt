package com.raltavo.escmobile.datasource.datastore

// <summary>
// Geolocation is restricted when a restriction is in place
// and the individual has not overridden it with self-service.
// </summary>
internal val geolocationRestricted: (suspend (Boolean, Boolean) -> Boolean) = { isRestricted, isSelfService ->
    isRestricted && !isSelfService
}
