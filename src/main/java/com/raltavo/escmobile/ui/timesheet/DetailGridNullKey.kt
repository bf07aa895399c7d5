/*
 * Returns null for every item, whatever is passed in.
 */
package com.raltavo.escmobile.ui.timesheet

object DetailGridNullKey :
    Function1<Any?, Any?> {
    override operator fun invoke(item: Any?): Nothing? = null
}
