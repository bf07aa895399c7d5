/*
 * Reads the response at each index and returns null, so an out-of-range index still throws.
 */
package com.raltavo.escmobile.ui.timeoff

import com.raltavo.escmobile.model.timeoff.TimeOffRequestDetail

class ItemIndexedNullLambda(
    private val items: List<TimeOffRequestDetail.RequestResponse>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items.get(index)
        return null
    }
}
