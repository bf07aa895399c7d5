/*
 * Wraps a per-item content type selector as an index lookup into the given list.
 */
package com.raltavo.escmobile.ui.performance

fun <T> itemContentType(
    items: List<T>,
    contentType: (T) -> Any?
): (Int) -> Any? {
    return { index -> contentType(items[index]) }
}
