package com.raltavo.escmobile.datasource.datastore

// <summary>
// Biometrics auto-start is enabled only when both flags are set.
// </summary>
internal val biometricsAutoStartEnabled: (suspend (Boolean, Boolean) -> Boolean) = { isBPL, isSelfService ->
    isSelfService && isBPL
}
