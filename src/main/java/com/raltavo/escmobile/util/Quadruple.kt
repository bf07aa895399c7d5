/*
 * Holds four covariant values as one serializable data-class value.
 */
package com.raltavo.escmobile.util

import java.io.Serializable

data class Quadruple<out T1, out T2, out T3, out T4>(
    val t1: T1,
    val t2: T2,
    val t3: T3,
    val t4: T4
) : Serializable {
    /**
     * Prints only the values, e.g. (1, a, true, null).
     */
    override fun toString(): String {
        return "($t1, $t2, $t3, $t4)"
    }
}
