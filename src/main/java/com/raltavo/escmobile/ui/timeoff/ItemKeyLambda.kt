package com.raltavo.escmobile.ui.timeoff

import com.raltavo.escmobile.model.timeoff.TimeOffRequestDetail

class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<TimeOffRequestDetail.RequestDate>
) : Function1<Int, Any?> {
    /**
     * Looks up the item by index; out-of-range indexes throw.
     */
    override fun invoke(index: Int): Any? {
        return key(items.get(index))
    }
}
