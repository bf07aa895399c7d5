/*
 * get hands back the held value once and then null; peek never clears it.
 */
package com.raltavo.escmobile.view.common

class OneTimeGet<Type>(private var value: Type?) {
    fun get() = value?.also { value = null }

    fun peek() = value
}
