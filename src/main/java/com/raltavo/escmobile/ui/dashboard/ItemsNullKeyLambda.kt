/*
 * Ignores its argument and returns null for any input value.
 */
package com.raltavo.escmobile.ui.dashboard

object ItemsNullKeyLambda: (Any?) -> Any? {
    override fun invoke(p1: Any?) = null
}
