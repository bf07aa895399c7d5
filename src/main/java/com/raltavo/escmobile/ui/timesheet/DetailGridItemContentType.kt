/*
 * Maps a list index to a content type by applying contentType to the item at that index.
 */
package com.raltavo.escmobile.ui.timesheet

class DetailGridItemContentType<T>(
    private val contentType: (item: T) -> Any?,
    private val items: List<T>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? =
        contentType.invoke(items[index])
}
