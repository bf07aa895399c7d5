package com.raltavo.escmobile.ui.timeoff

/**
 * Key function for LazyColumn [items]: maps an index to the key of the item at that position.
 */
class TimeOffItemsKey(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    /**
     * p1 must be a valid index into items; LazyColumn needs every returned key to be unique.
     */
    override fun invoke(p1: Int) = key(items[p1])
}
