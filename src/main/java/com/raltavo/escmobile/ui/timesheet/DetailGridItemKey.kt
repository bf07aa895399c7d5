/*
 * Maps a list index to a key by applying key to the item at that index.
 */
package com.raltavo.escmobile.ui.timesheet

class DetailGridItemKey<T>(
    private val key: (item: T) -> Any,
    private val items: List<T>
) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(items[index])
}
