/*
 * Shows a legal document from a shared mutable link in a white full-screen web view, and logs a
 * screen view under the link's name. Mailto links are opened as an ACTION_SENDTO intent from the
 * hosting activity. The web view's internal back handling is passed up as a back action titled
 * with the link name. If no link is set, the screen pops itself off the back stack.
 */
package com.raltavo.escmobile.ui.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltavo.escmobile.model.setting.LegalLinks
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.WebViewScreen
import com.raltavo.escmobile.ui.component.findActivity
import com.raltavo.escmobile.ui.theme.colorWhite

class LegalLinkContent(
    private val legalLink: MutableState<LegalLinks.Link?>,
    private val tracker: Tracker,
    private val navController: NavHostController,
    private val setBackAction: (BackAction) -> Unit,
    private val context: Context,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Reading the state value during composition means a changed link causes recomposition and
        // a switch between the web view and the pop branch.
        val link = legalLink.value
        if (link != null) {
            // Keyed on Unit, so the view is logged once per entry; a link changed while this
            // screen stays composed is not logged again.
            LaunchedEffect(Unit) {
                tracker.trackScreenView(link.name)
            }
            Box(
                Modifier.background(colorWhite),
                contentAlignment = Alignment.TopStart
            ) {
                WebViewScreen(
                    startUrl = link.url,
                    dismissCallback = PopBackStackAction(navController),
                    // mailto links are handed to an external app instead of the web view
                    shouldOverrideUrlLoadingCallback = { url ->
                        if (url.startsWith("mailto:")) {
                            // If no activity can be found from the context, no intent is started,
                            // but the URL is still reported as handled.
                            context.findActivity()
                                ?.startActivity(
                                    Intent(
                                        Intent.ACTION_SENDTO,
                                        Uri.parse(url),
                                    )
                                )
                            true
                        } else {
                            // Any URL that is not mailto returns false and is left to the web
                            // view.
                            false
                        }
                    },
                    internalBackCallback = remember(setBackAction, link) {
                        {
                            setBackAction(
                                BackAction(
                                    title = link.name,
                                    onActionClicked = it
                                )
                            )
                        }
                    },
                )
            }
        } else {
            // With no link to show, the screen removes itself once instead of rendering empty
            // content.
            LaunchedEffect(Unit) {
                navController.popBackStack()
            }
        }
    }
}
