/*
 * Base class for objects that a WebView's JavaScript reaches by name. It has a log bridge into
 * Timber, and subclasses build the script to inject.
 */
package com.raltavo.escmobile.ui.component

import timber.log.Timber

abstract class JavascriptInterface(val name: String = "Android") {

    val android: String
        get() = "javascript:window.$name"

    @android.webkit.JavascriptInterface
    fun log(log: String) {
        Timber.d(log)
    }

    abstract fun injectableJavascript(vararg args: String): String
}
