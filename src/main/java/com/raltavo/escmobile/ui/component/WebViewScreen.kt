/*
 * Shows web content in a Compose screen. WebViewScreen builds one WebView that loads startUrl (and
 * optional raw HTML), passes page events to the caller's callbacks, and sends downloads either to
 * onRequestToDownload or, for blob URLs, to a script from the blob bridge. The WebView is created
 * only after all cookies have been cleared. A loading overlay stays up until that clearing
 * finishes and the current page reports finished. When a page opens a new window, the Message from
 * onCreateWindow is kept in state, which shows NewWebWindowDialog. That dialog attaches a second
 * WebView to the message and can nest further dialogs the same way.
 */
package com.raltavo.escmobile.ui.component

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.util.Base64
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.ui.theme.colorBlue
import timber.log.Timber

/**
 * Every default callback does nothing, and shouldOverrideUrlLoadingCallback defaults to false, so
 * with no arguments every navigation stays in this WebView. A null onRequestToDownload means no
 * download listener is set, so neither regular nor blob downloads are intercepted.
 */
@Composable
fun WebViewScreen(
    startUrl: String,
    htmlContent: String? = null,
    title: String? = null,
    dismissCallback: () -> Unit,
    allowDomStorage: Boolean = false,
    htmlModifier: String? = null,
    javascriptInterface: JavascriptInterface? = null,
    onPageStartedCallback: (String) -> Unit = {},
    onLoadResourceCallback: (String, (String) -> Unit) -> Unit = { _, _ -> },
    shouldOverrideUrlLoadingCallback: (String) -> Boolean = { false },
    onPageFinishedCallback: (String) -> Unit = {},
    onRequestToDownload: ((headers: Map<String, String>, filePath: Uri) -> Unit?)? = null,
    onBlobReady: ((blobUrl: String, base64: String) -> Unit) = { _, _ -> },
    internalBackCallback: ((() -> Unit) -> Unit?)? = null
) {
    val context = LocalContext.current

    // rememberSaveable keeps both flags across configuration changes, so after recreation
    // LaunchedEffect sees cookiesReady already true and does not clear cookies again.
    val loading = rememberSaveable { mutableStateOf(true) }
    val cookiesReady = rememberSaveable { mutableStateOf(false) }
    // Set by the factory once the view exists. While it is null, back goes straight to
    // dismissCallback.
    val webView = remember { mutableStateOf<WebView?>(null) }
    // Non-null while a page's new-window request waits for its dialog; the dialog's dismiss resets
    // it to null.
    val newWebWindowMessage = remember { mutableStateOf<Message?>(null) }
    // Keyed on onBlobReady, so a new callback gives a new bridge instance. The same instance is
    // passed on to new-window dialogs.
    val blobDownloaderJsInterface = remember(onBlobReady) {
        mutableStateOf(BlobDownloaderJsInterface(onBlobReady))
    }
    // Holds the page's pending file-chooser callback between launching a picker and getting its
    // result. Each launcher answers it once and then clears it, so it is not invoked twice.
    val fileChooserPathCallback = remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }
    val fileChooserLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        fileChooserPathCallback.value?.onReceiveValue(uri?.let { arrayOf(it) })
        fileChooserPathCallback.value = null
    }
    val filesChooserLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetMultipleContents()
    ) { uris ->
        fileChooserPathCallback.value?.onReceiveValue(uris.takeIf { it.isNotEmpty() }?.toTypedArray())
        fileChooserPathCallback.value = null
    }

    // rememberUpdatedState keeps this lambda current with the latest dismissCallback while
    // BackHandler, TopBar and internalBackCallback each hold a reference to it. For example, after
    // navigating from page A to page B, back returns to A, and a second back dismisses the screen.
    val onBackClicked by rememberUpdatedState {
        webView.value?.let { view ->
            if (view.canGoBack()) {
                view.goBack()
                // Returning here keeps dismissCallback from also firing after a history step.
                return@rememberUpdatedState
            }
        }
        dismissCallback()
    }

    // Decides where a new-window request goes. hitTestResult.extra carries the URL under the last
    // touch. If that URL's domain differs from startUrl's, it opens in an external ACTION_VIEW
    // activity, and false tells WebView that no window was created. Otherwise, including when
    // there is no hit-test URL, the message is stored and true is returned.
    val onCreateWebWindow: (view: WebView?, resultMsg: Message?) -> Boolean by rememberUpdatedState { view, resultMsg ->
        view?.hitTestResult?.extra?.let {
            // Links to another domain are opened outside the app
            Uri.parse(it).let { uri ->
                val domain = uri.domain
                if (domain != Uri.parse(startUrl).domain) {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    return@rememberUpdatedState false
                }
            }
        }
        // Storing the message recomposes and shows NewWebWindowDialog, which completes the
        // message.
        newWebWindowMessage.value = resultMsg
        true
    }

    // Intercepts system back for as long as this screen is composed.
    BackHandler { onBackClicked() }

    // Runs on entering composition. Cookie removal is asynchronous, and the WebView is created
    // only after its callback sets cookiesReady, so the first request carries no leftover cookies.
    LaunchedEffect(Unit) {
        if (!cookiesReady.value) {
            CookieManager.getInstance().removeAllCookies { cookiesReady.value = true }
        }
        // Gives the caller the same back logic, so its own UI can step back through WebView
        // history.
        internalBackCallback?.let { callback -> callback(onBackClicked) }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorBlue)
    ) {
        // The top bar appears only when a title is given. zIndex keeps it drawn above the WebView.
        title?.let {
            Box (modifier = Modifier.zIndex(1f)) {
                TopBar(BackAction(title, onBackClicked))
            }
        }
        // Until cookies are cleared, no WebView exists and webView stays null.
        if (cookiesReady.value) {
            AndroidView(
                factory = { ctx ->
                    WebView(ctx).apply {
                        // JavaScript must be on for the injected bridge scripts and the blob
                        // download script to run. Supporting multiple windows makes WebView call
                        // onCreateWindow instead of replacing the current page.
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = allowDomStorage
                        settings.allowContentAccess = true
                        settings.allowFileAccess = true
                        settings.setSupportZoom(true)
                        settings.setSupportMultipleWindows(true)

                        // Registers the caller's bridge under its own name. Its injectable script
                        // is loaded after every page finishes.
                        javascriptInterface?.let {
                            addJavascriptInterface(it, it.name)
                        }
                        addJavascriptInterface(
                            /* obj = */ blobDownloaderJsInterface.value,
                            /* interfaceName = */ blobDownloaderJsInterface.value.name
                        )

                        // Blob URLs exist only inside the page, so instead of being passed to the
                        // caller, a script from the blob bridge is loaded into the page with the
                        // URL and MIME type. Other URLs go to the caller with the content type,
                        // the cookies for that URL and the user agent, so the request can be
                        // repeated outside the WebView.
                        onRequestToDownload?.let {
                            setDownloadListener { url, userAgent, _, mimetype, _ ->
                                // Check if the URL is a blob URI and handle it differently
                                if (url.startsWith("blob")) {
                                    loadUrl(blobDownloaderJsInterface.value.injectableJavascript(url, mimetype))
                                } else {
                                    val headers = mapOf(
                                        "Content-Type" to mimetype,
                                        "cookie" to CookieManager.getInstance().getCookie(url),
                                        "User-Agent" to userAgent
                                    )
                                    onRequestToDownload(headers, Uri.parse(url))
                                }
                            }
                        }

                        webChromeClient = object : WebChromeClient() {
                            override fun onCreateWindow(
                                view: WebView?,
                                isDialog: Boolean,
                                isUserGesture: Boolean,
                                resultMsg: Message?
                            ): Boolean = onCreateWebWindow(view, resultMsg)
                            override fun onShowFileChooser(
                                webView: WebView?,
                                filePathCallback: ValueCallback<Array<Uri>>?,
                                fileChooserParams: FileChooserParams?
                            ): Boolean = try {
                                checkNotNull(fileChooserParams)
                                checkNotNull(filePathCallback)
                                fileChooserParams
                                    .acceptTypes
                                    .firstOrNull()
                                    ?.takeIf { it.isNotBlank() }
                                    .let { it ?: "*/*" }
                                    .also {
                                        if (fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE) {
                                            filesChooserLauncher.launch(it)
                                        } else {
                                            fileChooserLauncher.launch(it)
                                        }
                                        // The picker result arrives asynchronously after launch,
                                        // so the callback is stored before any result can read it.
                                        fileChooserPathCallback.value = filePathCallback
                                    }
                                true
                            } catch (e: RuntimeException) {
                                Timber.e(e)
                                false
                            }
                        }
                        webViewClient = object : WebViewClient() {
                            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                                super.onPageStarted(view, url, favicon)
                                url?.let(onPageStartedCallback)
                                loading.value = true
                            }

                            // A true result means the caller has handled the URL and WebView will
                            // not load it, so the overlay is switched off. A false result keeps
                            // loading on. A null request or URL lets WebView load normally.
                            override fun shouldOverrideUrlLoading(
                                view: WebView?,
                                request: WebResourceRequest?
                            ): Boolean = request?.url?.toString()?.let {
                                shouldOverrideUrlLoadingCallback(it).also { result ->
                                    loading.value = !result
                                }
                            } ?: false

                            // Fires for every resource a page loads. The caller gets the URL and a
                            // function that loads another URL in this WebView. htmlModifier is
                            // passed to loadUrl on every resource event, not once per page.
                            override fun onLoadResource(view: WebView?, url: String?) {
                                super.onLoadResource(view, url)
                                url?.let {
                                    onLoadResourceCallback(url) { newUrl -> this@apply.loadUrl(newUrl) }
                                    htmlModifier?.let {
                                        // Modify the HTML if needed
                                        this@apply.loadUrl(it)
                                    }
                                }
                            }

                            // After each page finishes, the caller's bridge script is injected,
                            // cookies are flushed to persistent storage, and the overlay is
                            // removed.
                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)
                                url?.let(onPageFinishedCallback)
                                javascriptInterface?.let {
                                    this@apply.loadUrl(it.injectableJavascript())
                                }
                                CookieManager.getInstance().flush()
                                loading.value = false
                            }
                        }
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // A transparent background lets the blue column show through before
                        // content draws.
                        setBackgroundColor(Color.Transparent.toArgb())
                        // Exposes the view to onBackClicked for history navigation.
                        webView.value = this
                    }
                },
                modifier = Modifier.weight(1f),
                update = {
                    it.loadUrl(startUrl)
                    htmlContent?.let { content -> it.loadHtml(content) }
                }
            )
        }
    }
    // Placed after the Column so it covers the whole screen. It shows until cookies are cleared
    // and the current page has finished.
    LoadingOverlay(
        loadData = when {
            cookiesReady.value && !loading.value -> LoadData.None
            else -> LoadData.RegularLoading
        }
    )
    // One dialog is shown per stored window request. Dismissing it clears the state and removes
    // the dialog.
    newWebWindowMessage.value?.let {
        NewWebWindowDialog(
            message = it,
            dismissCallback = { newWebWindowMessage.value = null },
            onRequestToDownload = onRequestToDownload,
            blobDownloaderJsInterface = blobDownloaderJsInterface.value
        )
    }
}

/**
 * Hosts a page opened as a new window in a full-screen dialog. The factory attaches this dialog's
 * WebView to the given message and sends the message, which hands the view to the opening page.
 * After each load, a small bridge reads the page title, and that title replaces the loading text
 * in the top bar. Downloads started here close the dialog, and further window requests nest
 * another NewWebWindowDialog.
 */
@Composable
private fun NewWebWindowDialog(
    message: Message,
    dismissCallback: () -> Unit,
    onRequestToDownload: ((headers: Map<String, String>, filePath: Uri) -> Unit?)?,
    blobDownloaderJsInterface: BlobDownloaderJsInterface
) {
    // Null until the page reports a title; the top bar shows the loading string until then.
    val pageTitle = rememberSaveable { mutableStateOf<String?>(null) }
    val loading = rememberSaveable { mutableStateOf(true) }
    val webView = remember { mutableStateOf<WebView?>(null) }
    val newWebWindowMessage = remember { mutableStateOf<Message?>(null) }
    // The injected script sends document.title back through updateTitle, and any script error goes
    // to log instead.
    val pageTitleJsInterface = remember {
        mutableStateOf(
            object : JavascriptInterface() {
                override fun injectableJavascript(vararg args: String) = """javascript:(function() { 
                    try {
                        if (document.title != undefined && document.title != 0) {
                            $android.updateTitle(document.title);
                        }
                    } catch (e) {
                        $android.log(e.message);
                    }
                })()""".trimIndent()

                // The annotation is needed for the page to call this method; WebView invokes it on
                // its own background thread.
                @android.webkit.JavascriptInterface
                fun updateTitle(title: String) {
                    pageTitle.value = title
                }
            }
        )
    }

    // Back closes the dialog rather than stepping through the popup's history.
    BackHandler(
        onBack = dismissCallback
    )

    // usePlatformDefaultWidth = false lets the dialog fill the screen.
    Dialog(
        onDismissRequest = dismissCallback,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorBlue)
        ) {
            Box (modifier = Modifier.zIndex(1f)) {
                TopBar(
                    CloseAction(
                        pageTitle.value ?: stringResource(R.string.onboarding_loading_text),
                        dismissCallback
                    )
                )
            }
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        settings.javaScriptEnabled = true
                        settings.setSupportZoom(true)
                        isVerticalScrollBarEnabled = false
                        isHorizontalScrollBarEnabled = false

                        // JavaScript and window settings
                        settings.useWideViewPort = true
                        // Lets the popup open its own windows without a user gesture; those
                        // requests reach onCreateWindow below.
                        settings.javaScriptCanOpenWindowsAutomatically = true
                        settings.setSupportMultipleWindows(true)
                        addJavascriptInterface(pageTitleJsInterface.value, pageTitleJsInterface.value.name)
                        // Uses the same blob bridge instance as the opening screen.
                        addJavascriptInterface(blobDownloaderJsInterface, blobDownloaderJsInterface.name)
                        onRequestToDownload?.let {
                            setDownloadListener { url, userAgent, _, mimetype, _ ->
                                // Check if the URL is a blob URI and handle it differently
                                if (url.startsWith("blob")) {
                                    loadUrl(blobDownloaderJsInterface.injectableJavascript(url, mimetype))
                                } else {
                                    val headers = mapOf(
                                        "Content-Type" to mimetype,
                                        "cookie" to CookieManager.getInstance().getCookie(url),
                                        "User-Agent" to userAgent
                                    )
                                    onRequestToDownload(headers, Uri.parse(url))
                                }
                                // Any download closes the popup once the request has been handed
                                // off.
                                dismissCallback()
                            }
                        }

                        webChromeClient = object : WebChromeClient() {
                            override fun onCreateWindow(
                                view: WebView?,
                                isDialog: Boolean,
                                isUserGesture: Boolean,
                                resultMsg: Message?
                            ): Boolean {
                                // A nested window request is stored, which shows another
                                // NewWebWindowDialog on top of this one.
                                newWebWindowMessage.value = resultMsg
                                return true
                            }

                            override fun onCloseWindow(window: WebView?) {
                                newWebWindowMessage.value = null
                            }
                        }

                        webViewClient = object : WebViewClient() {
                            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                                super.onPageStarted(view, url, favicon)
                                loading.value = true
                            }

                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)
                                // Read the page title into the top bar
                                this@apply.loadUrl(pageTitleJsInterface.value.injectableJavascript())
                                loading.value = false
                            }
                        }
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        setBackgroundColor(Color.Transparent.toArgb())
                        webView.value = this

                        // Handle cookies
                        CookieManager.getInstance().let { cookieManager ->
                            // Accept cookies and third-party cookies
                            cookieManager.setAcceptCookie(true)
                            // Third-party cookie acceptance is set per WebView, so it is enabled
                            // on this instance, while setAcceptCookie applies to the whole app.
                            cookieManager.setAcceptThirdPartyCookies(this, true)
                        }
                        // Send the result message to the newly created web view
                        (message.obj as WebView.WebViewTransport).webView = this
                        // message.obj is the WebViewTransport supplied by the opener. Setting its
                        // webView before sendToTarget completes the new-window request, and this
                        // happens once because the factory runs once per view.
                        message.sendToTarget()
                    }
                },
                modifier = Modifier.weight(1f)
            )
        }
        // The overlay is inside the dialog, so it covers the popup and follows only this WebView's
        // page start and finish.
        LoadingOverlay(
            loadData = when {
                loading.value -> LoadData.RegularLoading
                else -> LoadData.None
            }
        )
    }
    // Same pattern as the main screen: each nested request shows a dialog until its dismiss clears
    // the state.
    newWebWindowMessage.value?.let {
        NewWebWindowDialog(
            message = it,
            dismissCallback = { newWebWindowMessage.value = null },
            onRequestToDownload = onRequestToDownload,
            blobDownloaderJsInterface = blobDownloaderJsInterface
        )
    }
}

/**
 * Loads [html] as the page, base64-encoded so that characters such as "%" and "#" reach the page
 * as they are.
 */
internal fun WebView.loadHtml(html: String) =
    loadData(Base64.encodeToString(html.toByteArray(Charsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64")
