/*
 * Provides shared helpers for view models, Compose modifiers, annotated text, intents,
 * permissions, screen transitions, images and URIs. The view-model launcher reports loading state
 * through a callback before and after a suspend block and turns failures into error or retry
 * states. Two coroutine-scope factories return throttled callbacks that keep their pending job in
 * a captured variable. The link and permission helpers reach the hosting activity by unwrapping
 * the context, and several intent helpers start an activity only when one resolves.
 */
package com.raltavo.escmobile.ui.component

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.play.core.review.ReviewManagerFactory
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.start.DeeplinkType
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.net.exception.ResourceException
import com.raltavo.escmobile.net.exception.ViewModelException
import java.io.File
import java.io.Serializable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/** Wrap code for load in ViewModel with loading status calls + error wrapping + cancellation checks */
fun ViewModel.launch(
    retryable: Boolean = false,
    onLoadData: suspend (LoadData) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit
): Job = viewModelScope.launch {
    // Retryable loads report FeedbackLoading and non-retryable ones report RegularLoading; None
    // follows only when the block finishes without throwing.
    try {
        onLoadData(if (retryable) LoadData.FeedbackLoading else LoadData.RegularLoading)
        block()
        onLoadData(LoadData.None)
    } catch (t: Throwable) {
        // Cancellation resets the state to None instead of reporting an error.
        if (t is CancellationException) {
            Timber.w(t, "ViewModel.launch() canceled")
            onLoadData(LoadData.None)
        } else {
            // Retry holds a lambda that relaunches the same block with the same callback, so every
            // retry goes through this wrapper again.
            val loadError = if (retryable) LoadData.Retry {
                launch(retryable = true, onLoadData = onLoadData, block = block)
            } else LoadData.Info((t as? ResourceException)?.code,
                (t as? ResourceException)?.message ?: (t as? ViewModelException)?.message,
                (t as? ViewModelException)?.messageRes
            )
            onLoadData(loadError)
            Timber.w(t, "ViewModel.launch() error -> ${t.message}")
        }
    }
}

fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = composed {
    // remember keeps one interaction source across recompositions, which is why the modifier is
    // built inside composed.
    val interactionSource = remember { MutableInteractionSource() }
    // Passing null as the indication leaves the click without a ripple.
    clickable(interactionSource, null, enabled, onClick = onClick)
}

/**
 * Unwraps ContextWrapper layers recursively until an AppCompatActivity is found; a chain that ends
 * in any other context returns null.
 */
fun Context.findActivity(): AppCompatActivity? = when (this) {
    is AppCompatActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/** Create action that runs only when no action has been called in [delayMillis] milliseconds */
fun CoroutineScope.delayedAction(delayMillis: Long = 800): (suspend () -> (Unit)) -> Unit {
    var debounceJob: Job? = null
    return { performAction ->
        debounceJob?.cancel()
        // Each call cancels the pending job and restarts the timer. With 800 ms, calls at 0 and
        // 500 ms run the action once, at about 1300 ms.
        debounceJob = launch {
            delay(delayMillis)
            performAction()
            debounceJob = null
        }
    }
}

/** Create action that runs only if no action has been called in last [debounceMillis] milliseconds */
fun CoroutineScope.debouncedAction(debounceMillis: Long = 500): (suspend () -> (Unit)) -> Unit {
    var debounceJob: Job? = null
    return { performAction ->
        if (debounceJob == null) {
            // Calls are dropped while a job exists. The action runs at once and the job is cleared
            // only after the action plus debounceMillis, so with 500 ms and an instant action,
            // calls at 0 and 300 ms run once, and a call at 600 ms runs again.
            debounceJob = launch {
                performAction()
                delay(debounceMillis)
                debounceJob = null
            }
        }
    }
}

fun AnnotatedString.Builder.appendLink(linkText: String, linkUrl: String) {
    // The URL is both the tag and the value, and onLinkClick reads it back as the item.
    pushStringAnnotation(linkUrl, linkUrl)
    append(linkText)
    pop()
}

/**
 * A zero-width range at offset finds the annotations covering that character; only the first one
 * is passed on.
 */
fun AnnotatedString.onLinkClick(offset: Int, onClick: (String) -> (Unit)) {
    getStringAnnotations(start = offset, end = offset).firstOrNull()?.let { annotation ->
        onClick(annotation.item)
    }
}

/** Returns false if any permission should show a rationale, true otherwise */
fun Context.shouldShowRationale(vararg permissions: String): Boolean =
    permissions.none { findActivity()?.shouldShowRequestPermissionRationale(it) == true }

fun Context.requestPermissionsInSettings() {
    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        .setData(Uri.fromParts("package", findActivity()?.packageName, null)))
}

/**
 * Open the google play in-app review dialog
 */
fun Activity.launchAppReview(onComplete: () -> Unit) {
    // onComplete is called only when the review request succeeds and the flow ends; a failed
    // request never calls it.
    val manager = ReviewManagerFactory.create(this)
    val request = manager.requestReviewFlow()
    request.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            val reviewInfo = task.result
            val flow = manager.launchReviewFlow(this, reviewInfo)
            flow.addOnCompleteListener { onComplete() }
        }
    }
}

fun Context.launchFullSite(navParam: String = "fullsite"): Unit? =
    launchLink("https://portal.employer.example?fromMobile=true&nav=$navParam")

/**
 * Returns null without starting anything when no app can handle the link, and Unit after starting
 * it.
 */
fun Context.launchLink(link: String): Unit? =
    Intent(Intent.ACTION_VIEW).setData(Uri.parse(link))
        .takeIf { it.resolveActivity(packageManager) != null }
        ?.let { startActivity(it) }

/**
 * Scheme and host come from string resources, and the deeplink id becomes the tid query parameter.
 */
fun Context.launchNspDeeplink(deeplink: DeeplinkType): Unit? =
    Intent(Intent.ACTION_VIEW).setData(Uri.Builder()
        .scheme(getString(R.string.nsp_scheme))
        .authority(getString(R.string.deeplink_host))
        .appendQueryParameter("tid", deeplink.id)
        .build())
        .takeIf { it.resolveActivity(packageManager) != null }
        ?.let { startActivity(it) }

fun File.toImageBitmap(): ImageBitmap? {
    return try {
        // A failed decode returns null, and asImageBitmap then throws, so the catch yields null.
        BitmapFactory.decodeFile(path).asImageBitmap()
    } catch (e: Exception) {
        null
    }
}

inline fun <reified T: Serializable> Intent.serializableExtra(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // From API 33 the typed overload is used; earlier releases use the untyped call with a
        // safe cast, so a value of another type gives null.
        getSerializableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializableExtra(key) as? T
    }

fun Activity.overrideTransition(opening: Boolean, enterAnim: Int, exitAnim: Int) {
    // From API 34 the opening flag picks the open or close override; earlier releases ignore it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        val transition = if (opening) Activity.OVERRIDE_TRANSITION_OPEN
        else Activity.OVERRIDE_TRANSITION_CLOSE
        overrideActivityTransition(transition, enterAnim, exitAnim)
    } else {
        @Suppress("DEPRECATION")
        overridePendingTransition(enterAnim, exitAnim)
    }
}

/**
 * Keeps the last two host labels: "a.b.example.com" becomes "example.com"; a single-label host is
 * returned unchanged.
 */
val Uri.domain: String?
    get() = host?.split(".")?.takeLast(2)?.joinToString(".")

fun Uri.getQueryParam(key: String): String? = try {
    // getQueryParameter throws UnsupportedOperationException on opaque URIs such as mailto:, which
    // is logged and turned into null.
    getQueryParameter(key)
} catch (t: Throwable) {
    Timber.w(t, "$this")
    null
}
