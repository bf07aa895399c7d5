/*
 * Returns null for every item, whatever is passed in.
 */
package com.raltavo.escmobile.ui.timesheet

object DollarsGridNullKey :
    Function1<Any?, Any?> {
    override fun invoke(item: Any?): Nothing? = null
}
