/*
 * Lets Retrofit treat String bodies as plain text. Responses declared as String are read whole
 * into a string, and String request parameters are sent as text/plain. Any other type returns
 * null, so Retrofit moves on to the next converter factory.
 */
package com.raltavo.escmobile.util

import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class ToStringConverterFactory : Converter.Factory() {
    companion object {
        fun create() : ToStringConverterFactory = ToStringConverterFactory()

        internal val MEDIA_TYPE: MediaType = "text/plain".toMediaType()
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        return when (type) {
            // string() reads the entire body into memory and closes it.
            String::class.java -> Converter<ResponseBody, String> { it.string() }
            else -> null
        }
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
        return when (type) {
            // A null body value throws a NullPointerException here instead of sending an empty
            // body.
            String::class.java -> Converter<String?, RequestBody> { it!!.toRequestBody(MEDIA_TYPE) }
            else -> null
        }
    }
}
