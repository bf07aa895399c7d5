/*
 * Span function that returns null for every item, whatever its type.
 */
package com.raltavo.escmobile.ui.timeoffapproval

internal object TimeOffApprovalItemsSpan : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? {
        return null
    }
}
