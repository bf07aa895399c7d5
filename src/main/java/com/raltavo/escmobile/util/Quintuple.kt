/*
 * Holds five covariant values as one serializable data-class value.
 */
package com.raltavo.escmobile.util

import java.io.Serializable

data class Quintuple<out T1, out T2, out T3, out T4, out T5>(
    val t1: T1,
    val t2: T2,
    val t3: T3,
    val t4: T4,
    val t5: T5
) : Serializable {
    /**
     * Prints only the values, e.g. (1, a, b, 2, null).
     */
    override fun toString(): String {
        return "($t1, $t2, $t3, $t4, $t5)"
    }
}
