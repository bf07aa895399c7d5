/*
 * Returns an anonymous TypeToken whose reified T survives generic erasure.
 */
package com.raltavo.escmobile.datasource.api.router

import com.google.gson.reflect.TypeToken

inline fun <reified T> DemoResponseInlineTypeToken(): TypeToken<T> {
    return object : TypeToken<T>() {}
}
