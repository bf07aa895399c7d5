package com.raltavo.escmobile.ui.timeoff

import com.raltavo.escmobile.model.timeoff.TimeOffRequestDetail

class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<TimeOffRequestDetail.RequestDate>
) : Function1<Int, Any?> {
    /**
     * Looks up the item by index; out-of-range indexes throw.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items.get(index))
    }
}
