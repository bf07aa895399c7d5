package com.raltavo.escmobile.ui.timeoff

public class ItemKeyLambda(
    public val `$key`: Function1<Any?, Any?>,
    public val `$items`: kotlin.collections.List<Any?>,
) : Function1<Int, Any?> {
    /**
     * The index must be within items, or the list lookup throws.
     */
    public override operator fun invoke(index: Int): Any? {
        val `item`: Any? = this.`$items`[index]
        return this.`$key`(`item`)
    }
}
