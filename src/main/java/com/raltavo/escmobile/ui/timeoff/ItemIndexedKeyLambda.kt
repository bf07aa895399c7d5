/*
 * Turns an index-and-item key function into a per-index lookup over request responses. An
 * out-of-range index throws.
 */
package com.raltavo.escmobile.ui.timeoff

import com.raltavo.escmobile.model.timeoff.TimeOffRequestDetail

class ItemIndexedKeyLambda(
    private val key: (Int, Any?) -> Any?,
    private val items: List<TimeOffRequestDetail.RequestResponse>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(index, items.get(index))
    }
}
