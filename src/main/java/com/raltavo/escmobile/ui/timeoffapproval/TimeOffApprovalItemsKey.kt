/*
 * Turns a per-item key function into a per-index one by applying it to items[index].
 */
package com.raltavo.escmobile.ui.timeoffapproval

internal class TimeOffApprovalItemsKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
