/*
 * A function that ignores its item and always returns null.
 */
package com.raltavo.escmobile.ui.timeoff

object NullItemContent : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
