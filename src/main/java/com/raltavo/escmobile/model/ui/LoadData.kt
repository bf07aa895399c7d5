/*
 * Sealed load status cases: two loading kinds, none, an info message, or a retry callback.
 */
package com.raltavo.escmobile.model.ui

import kotlin.Unit

sealed interface LoadData {
    data object RegularLoading : LoadData
    data object FeedbackLoading : LoadData
    data object None : LoadData
    data class Info(val code: Int? = null, val message: String? = null, val messageRes: Int? = null) : LoadData
    data class Retry(val function: () -> Unit) : LoadData

    /**
     * Both loading variants report true; Info, Retry and None report false.
     */
    val loading: Boolean get() = this is FeedbackLoading || this is RegularLoading
    val info: Info? get() = this as? Info
}
