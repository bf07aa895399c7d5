/*
 * Returns null for every item, and fits any row-typed content-type parameter.
 */
package com.raltavo.escmobile.ui.timesheet

internal object SummaryGridNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
