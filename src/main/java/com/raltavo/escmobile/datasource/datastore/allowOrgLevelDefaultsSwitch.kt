package com.raltavo.escmobile.datasource.datastore

// <summary>
// Allowing organization-level defaults is switched on when either flag is set.
//
// Parameter.First is isBPL
// Parameter.Second is "User-overridden with self-service?"
// </summary>
internal val allowOrgLevelDefaultsSwitch: (suspend (Boolean, Boolean) -> Boolean) = { isBPL, isSelfService ->
    isSelfService || isBPL
}
