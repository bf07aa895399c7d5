package com.raltavo.escmobile.ui.timeoff

/**
 * Content type function for LazyColumn [items]: maps an index to the content type
 * of the item at that position.
 */
class TimeOffItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * p1 must be a valid index into items, or the list lookup throws.
     */
    override fun invoke(p1: Int) = contentType(items[p1])
}
