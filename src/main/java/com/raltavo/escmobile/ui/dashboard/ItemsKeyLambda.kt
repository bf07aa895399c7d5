/*
 * Maps a list index to the key computed for that item.
 */
package com.raltavo.escmobile.ui.dashboard

internal class ItemsKeyLambda<T>(private val key: ((item: T) -> Any), private val items: List<T>) : Function1<Int, Any> {
    override fun invoke(p1: Int) = key(items[p1])
}
