/*
 * Returns 2 when forced is true; otherwise the given mode passes through.
 */
package com.raltavo.escmobile.datasource.datastore

internal val punchModeTransform: suspend (Int, Boolean) -> Int = { mode, forced ->
    if (forced) 2 else mode
}
