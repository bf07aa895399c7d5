/*
 * Gives service classes canned demo responses. JSON is read from a raw resource into a string,
 * parsed with Gson and emitted once after a 500 ms delay, so it behaves like a network call.
 */
package com.raltavo.escmobile.net.service

import android.content.Context
import androidx.annotation.RawRes
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.R
import io.reactivex.Flowable
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

open class DemoJsonGetter(private val context: Context, protected val gson: Gson) {

    /**
     * Read once at construction and used by subclasses as the demo-mode error message.
     */
    protected val demoModeError: String = context.getString(R.string.demo_mode_error_text)

    /**
     * Inline and reified so that T's class is known at runtime, which suits non-generic types; the
     * TypeToken overloads handle generic ones such as lists.
     */
    protected inline fun <reified T : Any> getDemoResponse(@RawRes demoJsonRes: Int): Flowable<T> =
        Flowable
            .timer(500, TimeUnit.MILLISECONDS)
            .switchMap {
                // The resource is read and parsed only after the timer fires, on the timer's
                // scheduler, so a read or parse failure reaches subscribers as onError.
                Flowable.just(gson.fromJson(fromRaw(demoJsonRes), T::class.java))
            }

    @Throws(IOException::class)
    protected fun <T> getDemoResponse(@RawRes demoJsonRes: Int, typeToken: TypeToken<T>): Flowable<T> =
        getDemoResponse(fromRaw(demoJsonRes), typeToken)

   protected fun <T> getDemoResponse(demoJson: String, typeToken: TypeToken<T>): Flowable<T> =
        Flowable
            .timer(500, TimeUnit.MILLISECONDS)
            .switchMap {
                Flowable.just(gson.fromJson<T>(demoJson, typeToken.type))
            }

    @Throws(IOException::class)
    protected fun fromRaw(rawRes: Int): String {
        val resource: InputStream = context.resources.openRawResource(rawRes)
        val retord = getStringFromStream(resource)
        resource.close()
        return retord
    }

    @Throws(IOException::class)
    private fun getStringFromStream(resource: InputStream): String {
        val arrayOutputStream = ByteArrayOutputStream()
        // Copies one byte at a time until read returns -1 at the end of the stream; toString then
        // decodes the bytes with the platform default charset.
        var j: Int = resource.read()
        while (j != -1) {
            arrayOutputStream.write(j)
            j = resource.read()
        }
        return arrayOutputStream.toString()
    }
}
