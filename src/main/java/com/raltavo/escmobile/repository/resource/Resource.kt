/*
 * Wraps a loaded value together with a Status and an optional message, throwable and retry
 * callback, and offers one factory per state. Because it is a data class, equality compares every
 * field, and the retry lambda is compared by reference.
 */
package com.raltavo.escmobile.repository.resource

import com.raltavo.escmobile.repository.resource.Status.ERROR
import com.raltavo.escmobile.repository.resource.Status.LOADING
import com.raltavo.escmobile.repository.resource.Status.SUCCESS

/**
 * A generic class that contains data and status about loading this data.
 */
data class Resource<out T>(
    val status: Status,
    val data: T? = null,
    val message: String? = null,
    val throwable: Throwable? = null,
    val retry: (() -> Unit)? = null
) {

    @Suppress("unused")
    companion object {
        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(LOADING, data, null, null)
        }

        fun <T> success(data: T? = null): Resource<T> {
            return Resource(SUCCESS, data, null, null)
        }

        fun <T> error(msg: String? = null, data: T? = null): Resource<T> {
            return Resource(ERROR, data, msg, null)
        }

        /**
         * The message is copied from the throwable, so it is null when the throwable has none.
         */
        fun <T> error(throwable: Throwable): Resource<T> {
            return Resource(ERROR, null, throwable.message, throwable)
        }

        /**
         * Reports LOADING rather than ERROR. Consumers can tell this state apart only by its
         * non-null retry callback.
         */
        fun <T> sessionExpired(retry: () -> Unit): Resource<T> {
            return Resource(LOADING, null, null, null, retry)
        }
    }
}
