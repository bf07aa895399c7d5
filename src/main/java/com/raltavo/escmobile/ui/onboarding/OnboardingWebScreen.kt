/*
 * Runs an onboarding flow in a web view. If a request token is given, it first shows that token as
 * HTML on a blank start URL, then switches to the document URL once a resource from an
 * authenticated landing page loads. URL interception closes the screen on fallback or forms pages.
 * On the index page it reports that enrollment is complete and then closes the screen. A dashboard
 * action for a finished download opens a file viewer dialog, which closes by clearing a saved
 * flag.
 */
package com.raltavo.escmobile.ui.onboarding

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.raltavo.escmobile.model.common.FileViewerData
import com.raltavo.escmobile.model.dashboard.DashboardAction
import com.raltavo.escmobile.ui.component.FileViewerDialog
import com.raltavo.escmobile.ui.component.WebViewScreen

/**
 * Both endings are matched with contains, so a URL holding either text anywhere, for example
 * before a query string, counts as a match.
 */
private const val AuthenticatedLandingUrlEnding1 = "raltavo.com/MyProfile/ManagePassword"
private const val AuthenticatedLandingUrlEnding2 = "raltavo.com/mobileonboardingsso"

@Composable
fun OnboardingWebScreen(
    documentUrl: String,
    sendRequestToken: String?,
    fileViewerData: FileViewerData?,
    action: DashboardAction,
    onActionTaken: () -> Unit,
    dismissCallback: () -> Unit,
    onRequestToDownload: (Map<String, String>, Uri) -> Unit,
    onBlobFileDownloaded: (String, String) -> Unit,
    onEnrollmentComplete: () -> Unit
) {
    // rememberSaveable keeps the switched value across recreation, so a restored screen reopens
    // the document instead of repeating the token step.
    var startUrl by rememberSaveable {
        mutableStateOf(if (sendRequestToken != null) "about:blank" else documentUrl)
    }
    var startSamlHtml by rememberSaveable { mutableStateOf(sendRequestToken) }

    var shouldShowFileViewerDialog by rememberSaveable {
        mutableStateOf(false)
    }
    // Keyed on action, so this reruns for each new action; onActionTaken is called only for the
    // download action, after the flag is set.
    LaunchedEffect(action) {
        if (action is DashboardAction.OnboardingFileDownloaded) {
            shouldShowFileViewerDialog = true
            onActionTaken()
        }
    }

    // htmlModifier injects a style node that hides headers, side navigation, the footer and the
    // paper enrollment button, and stacks table cells full width.
    WebViewScreen(
        startUrl = startUrl,
        htmlContent = startSamlHtml,
        dismissCallback = dismissCallback,
        htmlModifier = """javascript:(function() { 
                var node = document.createElement('style');
                node.type = 'text/css';
                node.innerHTML = 'html, body { overflow-x: hidden; } main { padding: 0 } .nsp-module { margin: 0; border-radius: 0; } 
                    .nsp-main-header, .nsp-main-side-nav, footer, .commandsTable colgroup,
                    .commandsTable tr td button[value="PAPER ENROLLMENT"] { display: none !important; }
                    .commandsTable tr td { display: block; width: 100%; }
                    .commandsTable tr td > span { display: block; } .commandsTable button { width: 100% !important; }
                    .nsp-tooltip-wrapper { position: static !important; } .nsp-tooltip-wrapper .tooltip.standard.auto, 
                    .nsp-tooltip-wrapper:hover .tooltip.standard.auto { width: 80% !important; left: 50% !important; bottom: auto !important; margin-left: -40%; z-index: 1; }';
                document.head.appendChild(node);
            })()""".trimIndent(),
        onLoadResourceCallback = { url, loadUrl -> // Once an authenticated landing page is reached, load the document and drop the request token.
            if (url.contains(AuthenticatedLandingUrlEnding1) ||
                url.contains(AuthenticatedLandingUrlEnding2)
            ) {
                // The saved state is updated so that later recompositions and restored screens
                // point at the document, and loadUrl navigates the live view right away.
                startUrl = documentUrl
                startSamlHtml = null
                loadUrl(documentUrl)
            }
        },
        shouldOverrideUrlLoadingCallback = { url ->
            when {
                // Returning true keeps the web view from loading these URLs, because the screen is
                // dismissed instead.
                url.contains("RedirectToFallbackUrl") || url.contains("pcms/forms_and_policies") -> {
                    dismissCallback()
                    true
                }
                url.contains("nsp/index") -> {
                    // The completion callback runs before the dismissal.
                    onEnrollmentComplete()
                    dismissCallback()
                    true
                }
                else -> false
            }
        },
        onRequestToDownload = { headers, uri -> onRequestToDownload(headers, uri) },
        onBlobReady = onBlobFileDownloaded
    )

    if (shouldShowFileViewerDialog) {
        val dismissHandler = remember(shouldShowFileViewerDialog) { {
            shouldShowFileViewerDialog = false
        } }
        // fileViewerData must be non-null whenever the flag is true.
        FileViewerDialog(fileViewerData!!, dismissHandler)
    }
}
