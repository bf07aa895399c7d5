/*
 * Maps a list index to the content type of the item there.
 */
package com.raltavo.escmobile.ui.dashboard

internal class ItemsContentTypeLambda<T>(private val contentType: (item: T) -> Any?, private val items: List<T>) : Function1<Int, Any?> {
    override fun invoke(p1: Int) = contentType(items[p1])
}
