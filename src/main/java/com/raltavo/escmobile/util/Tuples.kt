/*
 * Overloads infix `to` so a chain like `a to b to c to d to e` grows a Pair into a Triple, then a
 * Quadruple, then a Quintuple.
 */
package com.raltavo.escmobile.util

infix fun <T1, T2, T3> Pair<T1, T2>.to(t3: T3) = Triple(first, second, t3)

infix fun <T1, T2, T3, T4> Triple<T1, T2, T3>.to(t4: T4) = Quadruple(first, second, third, t4)

infix fun <T1, T2, T3, T4, T5> Quadruple<T1, T2, T3, T4>.to(t5: T5) = Quintuple(t1, t2, t3, t4, t5)
