/*
 * Combines two flags, giving true when either the current or new value is true.
 */
package com.raltavo.escmobile.datasource.datastore

internal val quickOrgLevelSelectionTransform: suspend (
    current: Boolean,
    default: Boolean,
) -> Boolean = { current, new ->
    new || current
}
