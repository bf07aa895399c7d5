package com.raltavo.escmobile.ui.timeoff


class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * Looks up the item by index; out-of-range indexes throw. Any list serves, request dates
     * among them.
     */
    override fun invoke(index: Int): Any? {
        return key(items.get(index))
    }
}
