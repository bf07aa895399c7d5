/*
 * Returns the full reflective Type of a reified T, for use in Gson.fromJson calls.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

inline fun <reified T> DemoResponseTypeToken(): Type {
    val type = object : TypeToken<T>() {}.type
    return type
}
