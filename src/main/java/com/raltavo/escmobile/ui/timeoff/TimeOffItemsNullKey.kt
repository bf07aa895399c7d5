package com.raltavo.escmobile.ui.timeoff

/**
 * Default content type function of LazyColumn [items]: returns null for every item.
 */
object TimeOffItemsNullKey : (Any?) -> Any? {
    /**
     * All items share one content type, so any item composition can be reused for any other.
     */
    override fun invoke(p1: Any?): Any? = null
}
