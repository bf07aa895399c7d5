/*
 * Shows the front and back images of a UHC ID card full screen in a two-page pager, with a back
 * button, and sends analytics events unless demo mode is on. A caller uses start to pack the two
 * image files and two flags into the Intent. onCreate makes the window draw behind the system bars
 * and hosts UhcCardFullContent. That composable reads the extras once into remembered state, logs
 * an open event and a page event for each page shown, and pads the layout back inside the system
 * bar insets.
 */
package com.raltavo.escmobile.ui.activity.uhc

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.raltavo.escmobile.R
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.benefit.UhcCardPagerContent
import com.raltavo.escmobile.ui.theme.RaltavoTheme
import dagger.android.support.DaggerAppCompatActivity
import java.io.File
import javax.inject.Inject

class UhcCardFullActivity : DaggerAppCompatActivity() {

    /**
     * Filled in by Dagger injection and used only when demoActive is false.
     */
    @Inject
    lateinit var tracker: Tracker

    companion object {
        private const val FrontCardArg = "FrontCardArg"
        private const val BackCardArg = "BackCardArg"
        private const val MedicalArg = "MedicalArg"
        private const val DemoActiveArg = "DemoActiveArg"

        /**
         * File is Serializable, so putExtra stores it whole; a null file is stored as a null extra
         * and is read back as null on the other side.
         */
        fun start(context: Context, frontCard: File?, backCard: File?, medical: Boolean, demoActive: Boolean) {
            val intent = Intent(context, UhcCardFullActivity::class.java)
            intent.putExtra(FrontCardArg, frontCard)
            intent.putExtra(BackCardArg, backCard)
            intent.putExtra(MedicalArg, medical)
            intent.putExtra(DemoActiveArg, demoActive)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the content is laid out edge to edge; the padding
        // modifiers on the root Box then keep the card and button clear of the bars and keyboard.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContent {
            RaltavoTheme {
                UhcCardFullContent()
            }
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun UhcCardFullContent() {
        // remember makes the extra be read only on first composition; the typed
        // getSerializableExtra exists from API 33, and older versions use the cast, which yields
        // null if the extra is missing or not a File.
        val frontCard = remember {
            mutableStateOf(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(FrontCardArg, File::class.java)
                } else {
                    intent.getSerializableExtra(FrontCardArg) as? File
                }
            )
        }
        val backCard = remember {
            mutableStateOf(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(BackCardArg, File::class.java)
                } else {
                    intent.getSerializableExtra(BackCardArg) as? File
                }
            )
        }

        // Both flags default to true, so a launch without these extras counts as a medical card in
        // demo mode and logs nothing.
        val viewMedical = remember { mutableStateOf(intent.getBooleanExtra(MedicalArg, true)) }
        val demoActive = remember { mutableStateOf(intent.getBooleanExtra(DemoActiveArg, true)) }
        // Exactly two pages: page 0 is the front and page 1 the back, matching the labels in the
        // swipe event below.
        val pagerState = rememberPagerState(initialPage = 0) { 2 }

        // Keyed on Unit, so it runs once when first composed: it makes back presses finish the
        // activity and logs a single Fullscreen event.
        LaunchedEffect(Unit) {
            onBackPressedDispatcher.addCallback {
                finish()
            }

            if (!demoActive.value) {
                tracker.trackEvent(if (viewMedical.value) "UHC ID Card:Medical" else "UHC ID Card:Dental", "Fullscreen")
            }
        }

        // Runs on first composition as well as on every page change, so opening on page 0 logs
        // Fullscreen plus Swipe/Front, and moving to page 1 then logs Swipe/Back.
        LaunchedEffect(pagerState.currentPage) {
            if (!demoActive.value) {
                tracker.trackEvent(
                    if (viewMedical.value) "UHC ID Card:Medical" else "UHC ID Card:Dental",
                    "Swipe",
                    if (pagerState.currentPage == 0) "Front" else "Back"
                )
            }
        }

        Box(
            modifier = Modifier
                .statusBarsPadding()
                .imePadding()
                .navigationBarsPadding()
                .semantics(mergeDescendants = false) {
                    // Exposes Compose test tags as view resource ids to UI automation tools, which
                    // needs the experimental opt-in above.
                    testTagsAsResourceId = true
                },
            contentAlignment = Alignment.TopStart
        ) {
            UhcCardPagerContent(
                Modifier
                    .fillMaxSize()
                    .align(Alignment.Center)
                    .padding(horizontal = 0.dp, vertical = 4.dp),
                pagerState,
                frontCard.value,
                backCard.value,
                demoActive.value,
                ContentScale.FillHeight
            )

            // The on-screen back arrow finishes the activity the same way the system back callback
            // does.
            IconButton(
                onClick = ::finish,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 8.dp, top = 4.dp),
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    tint = Color.White,
                    contentDescription = stringResource(id = R.string.cd_back),
                )
            }
        }
    }
}
