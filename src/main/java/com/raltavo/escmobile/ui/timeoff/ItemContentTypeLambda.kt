package com.raltavo.escmobile.ui.timeoff


class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * Looks up the item by index; out-of-range indexes throw. Any list serves, request dates
     * among them.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items.get(index))
    }
}
