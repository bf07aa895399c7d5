/*
 * Returns 2 for a demo session; otherwise the given id passes through.
 */
package com.raltavo.escmobile.datasource.datastore

internal val sessionEmployeeIdTransform: suspend (Int, Boolean) -> Int = { id, isDemo ->
    if (isDemo) 2 else id
}
