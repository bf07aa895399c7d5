/*
 * Drives a WebView through a member portal to its ID card page, then injects a script that scrapes
 * the front and back images of the medical and dental cards and returns their data through a
 * JavaScript bridge. UhcWebViewCardPuller first clears all cookies and only then renders
 * UhcWebView with the supplied HTML. Its page-finished callback moves from the dashboard to the
 * card page; on first arrival it stops the overall timer and injects one scraping script per card
 * type. The bridge methods report to tracing, analytics and the caller's callbacks, and a timer
 * coroutine fails both cards if the card page is not reached within 60 seconds.
 */
package com.raltavo.escmobile.ui.benefit

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.raltavo.escmobile.model.benefit.UhcWebMode
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.net.performance.TraceName
import com.raltavo.escmobile.net.performance.Tracer
import com.raltavo.escmobile.ui.component.JavascriptInterface
import com.raltavo.escmobile.ui.component.LoadingOverlay
import com.raltavo.escmobile.ui.component.loadHtml

import kotlinx.coroutines.delay

import timber.log.Timber

private const val UhcDashboardUrl = "https://member.uhc.com/dashboard"
const val UhcIdCardUrl = "https://member.uhc.com/dashboard/modal/id-cards"
const val UhcProviderSearchUrl =
    "https://member.uhc.com/internal-redirect?deepLink=https%3A%2F%2Fconnect.werally.com%3Flocale%3Den-US"
private const val MedicalIndicator = "medical"
private const val DentalIndicator = "dental"
/**
 * Wall-clock budget for reaching the card page; the loop in the LaunchedEffect keyed on timerOn
 * checks it once per second.
 */
private const val TimeoutMillisecondsEntireProcess = 60000L
/**
 * How long each injected script keeps retrying before it reports failure; with 5000 ms spacing
 * that is roughly six or seven attempts.
 */
private const val TimeoutMillisecondsIdCardFetch = 30000
private const val TimeoutPerScrapeAttempt = 5000

/**
 * The two nullable flags mean "not yet known"; once both are non-null the overall timer is
 * switched off. onCardLoaded receives front data, back data and whether the card is medical.
 */
@Composable
fun UhcWebViewCardPuller(
    medicalCardLoaded: Boolean?,
    dentalCardLoaded: Boolean?,
    uhcIdCardWebContent: String,
    appUuid: String,
    webMode: UhcWebMode,
    onShouldEnableProviderSearch: () -> Unit,
    onCardLoaded: (String, String, Boolean) -> Unit,
    onCardFailed: (Boolean) -> Unit,
    tracker: Tracker,
    tracer: Tracer,
) {
    // Saveable so a restored screen does not clear cookies again; the WebView is composed only
    // after clearing has finished.
    var cookiesReady by rememberSaveable { mutableStateOf(false) }
    // True while waiting to reach the card page. It turns false on arrival, when both card flags
    // are known, or on timeout, and it guards the card-page branch so the scripts are injected
    // only once.
    var timerOn by remember { mutableStateOf(true) }

    // Remembered so the same bridge object, registered once in the WebView factory, survives
    // recomposition; it keeps the tracker, tracer and callbacks from the first composition.
    val cardPullerJavascriptInterface = remember {
        mutableStateOf(object : JavascriptInterface() {
            // The argument picks the card; any value other than MedicalIndicator is treated as
            // dental. For "dental" the script looks in section[data-testid=dental-id-card-section]
            // and takes image 0 as front and image 1 as back, keeping the part of each src after
            // the first comma. If either image is empty it retries every 5000 ms and adds 5000 to
            // timer, until the 30000 ms dispose flag turns it into a failure report. For example,
            // a card found on the third attempt reports timer 10000.
            override fun injectableJavascript(vararg args: String) =
                """javascript:(function() {
                    try {
                        var disposed = false;
                        var disposeProcess = function() {
                            disposed = true;
                        };
                        var timer = 0;
                        setTimeout(disposeProcess, $TimeoutMillisecondsIdCardFetch);
                        var cardsFunction = function() {
                            var medical = '${args[0]}' == '$MedicalIndicator';
                            ${android}.log('Fetching ${args[0]} card...');
                            var extractCard = function(side) {
                                var container = document.querySelector('section[data-testid=${args[0]}-id-card-section]');
                                if (container != undefined && container.length != 0) {
                                    var image = container.querySelectorAll('img')[side];
                                    if (image != undefined && image.length != 0) {
                                        return image.src.split(',')[1];
                                    }
                                }
                                return '';
                            };
                            var front = extractCard(0);
                            var back = extractCard(1);
                            if (front.length == 0 || back.length == 0) {
                                if (disposed) {
                                    ${android}.log('Could not load ${args[0]} card');
                                    ${android}.setCardLoadResult(medical, false, 0);
                                    return;
                                }
                                ${android}.log('Failed ${args[0]} card -> Retrying... ' + timer + ' milliseconds have elapsed');
                                setTimeout(cardsFunction, $TimeoutPerScrapeAttempt);
                                timer = timer + $TimeoutPerScrapeAttempt;
                                return;
                            }
                            ${android}.sendCard(medical, front, back, timer);
                        };
                        cardsFunction();
                    } catch (e) {
                        ${android}.log(e.message);
                    }
                    })()""".trimIndent()

            // Exposed to page script, so calls arrive on the WebView's bridge thread rather than
            // the main thread. Only the medical result closes the UHC_CARD_LOAD trace, so that
            // trace runs from injection until the medical card succeeds or fails.
            @SuppressLint("JavascriptInterface")
            @android.webkit.JavascriptInterface
            fun setCardLoadResult(medical: Boolean, successful: Boolean, timer: Int = 0) {
                if (medical) {
                    if (!successful) {
                        tracer.addTraceAttribute(TraceName.UHC_CARD_LOAD, "Error", null)
                    }
                    tracer.stopTrace(TraceName.UHC_CARD_LOAD)
                }
                tracker.trackEvent(
                    if (medical) "UHC ID Card:Medical" else "UHC ID Card:Dental",
                    "Load Details",
                    if (successful) "Success" else "Failed"
                )
                // Load time is reported in whole seconds by integer division: timer 12500 becomes
                // "12". Failures report no time and notify the caller instead.
                if (successful) {
                    tracker.trackEvent(
                        if (!medical) "UHC ID Card:Dental" else "UHC ID Card:Medical",
                        "Load Time",
                        (timer / 1000).toString()
                    )
                } else {
                    onCardFailed(medical)
                }
            }

            // Called by the script once both images are found. It hands them to the caller first
            // and only then records success.
            @SuppressLint("JavascriptInterface")
            @android.webkit.JavascriptInterface
            fun sendCard(medical: Boolean, front: String, back: String, timer: Int) {
                val frontType = if (medical) MedicalIndicator else DentalIndicator
                val backType = if (!medical) DentalIndicator else MedicalIndicator

                // Any exception from the caller's callback or from tracking is logged and
                // swallowed, so it never reaches the page script; in that case no success is
                // recorded.
                try {
                    Timber.d("Downloaded: $frontType, Front, Size: ${front.length}")
                    Timber.d("Downloaded: $backType, Back, Size: ${back.length}")
                    onCardLoaded(front, back, medical)
                    setCardLoadResult(medical, true, timer)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        })
    }

    // Clearing is asynchronous, and only its completion callback flips cookiesReady, so the login
    // page never loads with an old session.
    LaunchedEffect(Unit) {
        if (!cookiesReady) {
            CookieManager.getInstance().removeAllCookies {
                cookiesReady = true
            }
        }
    }

    // A change of key reruns this effect; turning timerOn off cancels the running timer loop
    // below.
    LaunchedEffect(medicalCardLoaded, dentalCardLoaded) {
        if (medicalCardLoaded != null && dentalCardLoaded != null) {
            timerOn = false
        }
    }

    // Restarts on every change of timerOn and returns at once when it is false. Cancellation while
    // suspended in delay ends the coroutine quietly, so reaching the card page in time reports no
    // failure.
    LaunchedEffect(timerOn) {
        if (!timerOn) return@LaunchedEffect
        tracer.startTrace(TraceName.UHC_AUTHENTICATION)
        tracer.addTraceAttribute(TraceName.UHC_AUTHENTICATION, "App_UUID", appUuid)
        val start = System.currentTimeMillis()
        while (System.currentTimeMillis() - start < TimeoutMillisecondsEntireProcess) {
            delay(1000)
        }
        tracer.addTraceAttribute(
            TraceName.UHC_AUTHENTICATION,
            "Error",
            "Timeout: $TimeoutMillisecondsEntireProcess"
        )
        tracer.stopTrace(TraceName.UHC_AUTHENTICATION)
        Timber.d("Could not reach to id card screen. Finishing the process..")
        tracker.trackEvent("UHC ID Card:Medical", "Load Details", "Failed")
        tracker.trackEvent("UHC ID Card:Dental", "Load Details", "Failed")
        // Both cards are reported as failed to the caller, medical first.
        onCardFailed(true)
        onCardFailed(false)
        // Also keeps the card-page branch from injecting scripts if that page finishes loading
        // after the timeout.
        timerOn = false
    }

    if (cookiesReady) {
        val ji = cardPullerJavascriptInterface.value
        UhcWebView(
            startUrl = "about:blank",
            htmlContent = uhcIdCardWebContent,
            javascriptInterface = ji,
            onPageStartedCallback = { url ->
                if (url.contains("//member.uhc.com")) onShouldEnableProviderSearch()
            },
            onPageFinishedCallback = { url, evaluateJavascript, loadUrl ->
                if (url.contains("uhc.com")) {
                    // Marks the COVID vaccine modal as dismissed in local storage if it isn't already
                    val dismissModal = //language=JavaScript
                        """javascript:(function() {
                       if (!window.localStorage.getItem('ACTIVATE_COVID_VACCINE_MODAL_DISMISSED')) {
                           javascript:window.Android.log('dismissing the ACTIVATE_COVID_VACCINE_MODAL_DISMISSED modal...');
                           window.localStorage.setItem('ACTIVATE_COVID_VACCINE_MODAL_DISMISSED', true);
                       }
                    })()""".trimIndent()
                    evaluateJavascript(dismissModal)
                }
                if (webMode == UhcWebMode.Hidden && url == UhcDashboardUrl) {
                    loadUrl(UhcIdCardUrl)
                }
                if (url.contains("modal/id-cards") && timerOn) {
                    timerOn = false
                    tracer.stopTrace(TraceName.UHC_AUTHENTICATION)
                    tracer.startTrace(TraceName.UHC_CARD_LOAD)
                    tracer.addTraceAttribute(TraceName.UHC_CARD_LOAD, "App_UUID", appUuid)
                    loadUrl(ji.injectableJavascript(MedicalIndicator))
                    loadUrl(ji.injectableJavascript(DentalIndicator))
                }
            }
        )
    }
}

/**
 * A WebView wrapper that forwards page start and finish events, hands the finish callback helpers
 * for running script and loading URLs, and shows an overlay while a page loads.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun UhcWebView(
    modifier: Modifier = Modifier,
    startUrl: String,
    htmlContent: String? = null,
    onBackClicked: (() -> Unit)? = null,
    javascriptInterface: JavascriptInterface? = null,
    onPageStartedCallback: (url: String) -> Unit = {},
    onPageFinishedCallback: (url: String, evaluate: (js: String) -> Unit, load: (url: String) -> Unit) -> Unit = { _, _, _ -> },
) {
    var loading by rememberSaveable { mutableStateOf(true) }
    // Set in the factory so back handling can walk the WebView's own history.
    var webView by remember { mutableStateOf<WebView?>(null) }
    // Navigates back inside the WebView when history allows; otherwise calls dismiss, which is the
    // caller's onBackClicked.
    fun onBack(dismiss: () -> Unit) {
        val view = webView
        if (view != null && view.canGoBack()) view.goBack() else dismiss.invoke()
    }
    // Back presses are intercepted only when a back callback is given.
    onBackClicked?.let {
        val currentOnBack by rememberUpdatedState(::onBack)
        BackHandler(enabled = true) {
            currentOnBack(it)
        }
    }
    Box(modifier = modifier) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // DOM storage is needed for the localStorage script the card puller runs, and
                    // caching is disabled for every load.
                    this.settings.apply {
                        domStorageEnabled = true
                        javaScriptEnabled = true
                        setSupportZoom(true)
                        cacheMode = WebSettings.LOAD_NO_CACHE
                    }
                    javascriptInterface?.let {
                        // Registered under the bridge's own name, the object page script reaches.
                        addJavascriptInterface(it, it.name)
                    }
                    webViewClient = object : WebViewClient() {
                        override fun onPageStarted(
                            view: WebView?,
                            url: String?,
                            favicon: Bitmap?
                        ) {
                            super.onPageStarted(view, url, favicon)
                            url?.also { onPageStartedCallback(it) }
                            loading = true
                        }

                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            // Persists cookies after every finished page, before the caller's
                            // callback runs.
                            CookieManager.getInstance().flush()
                            loading = false
                            url?.also {
                                // The evaluate helper discards script results; the load helper
                                // goes through loadUrl, which the card puller also uses for its
                                // injected scripts.
                                onPageFinishedCallback(
                                    it,
                                    { js -> this@apply.evaluateJavascript(js, null) },
                                    { u -> this@apply.loadUrl(u) }
                                )
                            }
                        }
                    }
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    setBackgroundColor(Color.TRANSPARENT)
                    webView = this
                }
            },
            update = { view ->
                view.loadUrl(startUrl)
                htmlContent?.also {
                    // Runs after loadUrl(startUrl), so the given HTML is loaded second; the card
                    // puller passes about:blank as the start URL.
                    view.loadHtml(htmlContent)
                }
            }
        )
        // The overlay follows the loading flag, which page start sets and page finish clears.
        LoadingOverlay(if (loading) LoadData.RegularLoading else LoadData.None)
    }
}
