package com.raltavo.escmobile.util

import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import timber.log.Timber
import java.io.IOException

/**
 * Global RxJava error handler.
 *
 * Note:
 * - `OnErrorNotImplementedException` and `UndeliverableException` are unwrapped, so the cause is the error that
 * is inspected.
 * - `IOException` and `InterruptedException` are ignored, `NullPointerException`, `IllegalArgumentException` and
 * `IllegalStateException` go to the thread's `UncaughtExceptionHandler`, everything else is logged.
 */
class RxGlobalErrorHandler : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        val isOnErrorNotImplementedException = throwable is OnErrorNotImplementedException
        if (isOnErrorNotImplementedException) {
            // Logged before unwrapping, so this appears even when the cause is later dropped as
            // tolerated.
            Timber.e("OnErrorNotImplementedException received with cause -> ${throwable.cause?.message}")
        }
        // Unwrapping yields null when no cause was attached; null then passes every check and is
        // logged with a null message.
        var throwableOrItsCause =
            if (throwable is UndeliverableException || isOnErrorNotImplementedException) {
                throwable.cause
            } else {
                throwable
            }

        // Tolerated exceptions are dropped silently.
        if (throwableOrItsCause is IOException || throwableOrItsCause is InterruptedException) {
            return
        }

        // If the current thread has no handler, the safe call skips delivery, so these errors go
        // unlogged.
        if (throwableOrItsCause is NullPointerException || throwableOrItsCause is IllegalArgumentException ||
            throwableOrItsCause is IllegalStateException
        ) {
            // Delegate these crashes to the UncaughtExceptionHandler of the thread.
            Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(
                Thread.currentThread(),
                throwableOrItsCause
            )
            return
        }
        Timber.e("Undeliverable exception received -> ${throwableOrItsCause?.message}")
    }
}
