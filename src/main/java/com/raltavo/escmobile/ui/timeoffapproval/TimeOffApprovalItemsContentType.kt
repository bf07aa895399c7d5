/*
 * Turns a per-item content type function into a per-index one by applying it to items[index].
 */
package com.raltavo.escmobile.ui.timeoffapproval

internal class TimeOffApprovalItemsContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
