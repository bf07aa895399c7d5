/*
 * Shows a full-screen dialog whose web view first renders the given SAML HTML, then switches to
 * documentUrl once a loaded page's URL contains either landing fragment. Injected CSS hides page
 * chrome and restyles command tables and tooltips for a narrow screen. Any navigation to a
 * forms-and-policies path is refused and closes the dialog. Download requests go to the caller,
 * and a later PunchFileDownloaded action opens a file viewer over the web view.
 */
package com.raltavo.escmobile.ui.punch

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.saveable.rememberSaveable
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.common.FileViewerData
import com.raltavo.escmobile.model.punch.PunchAction
import com.raltavo.escmobile.ui.component.CloseAction
import com.raltavo.escmobile.ui.component.FileViewerDialog
import com.raltavo.escmobile.ui.component.TopBar
import com.raltavo.escmobile.ui.component.WebViewScreen
import com.raltavo.escmobile.ui.theme.backgroundGrey

/**
 * Matched with contains, so the fragment may appear anywhere in the URL, including after a query
 * string.
 */
private const val AuthenticatedLandingUrlEnding1 =
    "raltavo.com/MyProfile/ManagePassword"

private const val AuthenticatedLandingUrlEnding2 =
    "raltavo.com/mobileonboardingsso"

@Composable
fun PunchConsentWebScreen(
    documentUrl: String,
    samlHtml: String,
    data: FileViewerData?,
    action: PunchAction,
    onActionTaken: () -> Unit,
    dismissCallback: () -> Unit,
    onRequestToDownload: (Map<String, String>, Uri) -> Unit,
) {
    // Saved across configuration changes, so after rotation the web view keeps the document URL
    // instead of repeating the SAML step.
    var startUrl by rememberSaveable { mutableStateOf("about:blank") }
    // Only the first samlHtml value is remembered, so later changes to the parameter are ignored.
    var startSamlHtml by rememberSaveable { mutableStateOf<String?>(samlHtml) }
    var shouldShowFileViewerDialog by rememberSaveable { mutableStateOf(false) }

    // Keyed on action, so it runs again only when a different action value arrives. It calls
    // onActionTaken after raising the flag, which tells the caller the download event was
    // consumed.
    LaunchedEffect(action) {
        if (action is PunchAction.PunchFileDownloaded) {
            shouldShowFileViewerDialog = true
            onActionTaken()
        }
    }

    // Turning off the platform default width lets the dialog span the full screen rather than a
    // centred panel.
    Dialog(
        onDismissRequest = dismissCallback,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = backgroundGrey)
        ) {
            // Top bar
            TopBar(
                navigationAction = CloseAction(
                    title = stringResource(R.string.punch_consent_title_text),
                    onActionClicked = dismissCallback
                )
            )

            Box(
                modifier = Modifier
            ) {
                WebViewScreen(
                    startUrl = startUrl,
                    htmlContent = startSamlHtml,

                    dismissCallback = dismissCallback,

                    htmlModifier = """javascript:(function() { 
                        var node = document.createElement('style');
                        node.type = 'text/css';
                        node.innerHTML = 'html, body { overflow-x: hidden; } main { padding: 0 } .nsp-module { margin: 0; border-radius: 0; } 
                            .nsp-main-header, .nsp-main-side-nav, footer, .commandsTable colgroup,
                            .commandsTable tr td:nth-child(2), .commandsTable tr td:nth-child(3) { display: none !important; } 
                            .commandsTable tr td > span { display: block; } .commandsTable button { width: 100%; }
                            .nsp-tooltip-wrapper { position: static !important; } .nsp-tooltip-wrapper .tooltip.standard.auto, 
                            .nsp-tooltip-wrapper:hover .tooltip.standard.auto { width: 80% !important; left: 50% !important; bottom: auto !important; margin-left: -40%; z-index: 1; }';
                        document.head.appendChild(node);
                    })()""".trimIndent(),

                    onPageFinishedCallback = { url ->
                        if (url.contains(AuthenticatedLandingUrlEnding1) ||
                            url.contains(AuthenticatedLandingUrlEnding2)
                        ) {
                            // For example, when a finished page URL contains
                            // "raltavo.com/mobileonboardingsso", the screen drops the SAML HTML
                            // and points the web view at documentUrl.
                            startUrl = documentUrl
                            startSamlHtml = null
                        }
                    },

                    shouldOverrideUrlLoadingCallback = { url ->
                        val shouldProhibitPageLoad =
                            url.contains("pcms/forms_and_policies")
                        if (shouldProhibitPageLoad) {
                            // The dialog is dismissed before the callback returns true for the
                            // blocked URL.
                            dismissCallback()
                        }

                        shouldProhibitPageLoad
                    },

                    onRequestToDownload = { headers, url -> onRequestToDownload(headers, url) },
                )

                // data must be non-null whenever this flag is true, because the !! below throws
                // otherwise.
                if (shouldShowFileViewerDialog) {
                    // Closing the viewer only clears the flag, so the consent dialog and its web
                    // view stay open underneath.
                    FileViewerDialog(
                        data = data!!,
                        dismissCallback = { shouldShowFileViewerDialog = false }
                    )
                }
            }
        }
    }
}
