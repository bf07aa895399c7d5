/*
 * Wraps a per-item key selector as an index lookup into the given list.
 */
package com.raltavo.escmobile.ui.performance

fun <T : Any> itemKey(
    items: List<T>,
    key: (T) -> Any
): (Int) -> Any {
    return { index -> key(items[index]) }
}
