/*
 * Shows the onboarding web flow as a dashboard navigation destination, driven by two shared string
 * states that are filled in elsewhere before this destination is opened. It logs one analytics
 * event on entry and, after every recomposition, points the top bar's back action at this screen
 * and removes any option action. When either string is blank, the destination removes itself from
 * the back stack. The screen is wired to the view model's onboarding actions, and on completion it
 * sets a shared flag that decides whether the thank-you dialog appears.
 */
package com.raltavo.escmobile.ui.dashboard

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.dashboard.DashboardAction
import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.TopBarAction
import com.raltavo.escmobile.ui.onboarding.OnboardingWebScreen

/**
 * Onboarding destination of the dashboard navigation graph.
 *
 * Shows [OnboardingWebScreen] when both the SAML HTML and the destination URL are set,
 * otherwise navigates back up.
 */
@Composable
fun AnimatedContentScope.DashboardNavigationContent(
    state: UiState<DashboardData>,
    viewModel: DashboardViewModel,
    tracker: Tracker,
    setBackAction: (BackAction) -> Unit,
    context: Context,
    setOptionAction: (TopBarAction?) -> Unit,
    navController: NavHostController,
    shouldOpenOnboardingWithSamlHtmlDialog: MutableState<String>,
    onboardingDestinationUrl: MutableState<String>,
    shouldShowOnboardingThankYouDialog: MutableState<Boolean>,
    backStackEntry: NavBackStackEntry,
) {
    // Read only once, at first composition, and kept across recreation, so later changes to
    // state.data do not change it; a null anywhere in the chain gives false.
    val enrollmentAlreadyDone =
        rememberSaveable { mutableStateOf(state.data?.onboardingWidgetData?.data?.buttonInformation?.showPrintButton ?: false) }

    // Keyed on Unit, so the event is sent once per entry, not on each recomposition.
    LaunchedEffect(Unit) {
        trackOnboardingWeb(tracker)
    }

    // SideEffect runs after every successful recomposition, so this screen's back action is
    // registered again each time and no earlier option action stays visible.
    SideEffect {
        setBackAction(
            BackAction(context.getString(R.string.onboarding_title_text)) {
                navController.navigateUp()
                // The back action reloads with retry offered; closing the web screen reloads without it.
                viewModel.getOnboardingData(retryable = true)
            },
        )
        setOptionAction(null)
    }

    Box(modifier = Modifier.fillMaxSize())

    // The web onboarding UI needs both the SAML HTML and the destination URL.
    if (shouldOpenOnboardingWithSamlHtmlDialog.value.isNotBlank() &&
        onboardingDestinationUrl.value.isNotBlank()
    ) {
        // A null state.data gives no file viewer data and NoAction, and onActionTaken clears any
        // action once it has been handled.
        OnboardingWebScreen(
            documentUrl = onboardingDestinationUrl.value,
            sendRequestToken = shouldOpenOnboardingWithSamlHtmlDialog.value,
            fileViewerData = state.data?.fileViewerData,
            action = state.data?.action ?: DashboardAction.NoAction,
            onActionTaken = viewModel::clearAction,
            dismissCallback = {
                navController.navigateUp()
                viewModel.getOnboardingData(retryable = false)
            },
            onRequestToDownload = viewModel::downloadOnboardingFile,
            onBlobFileDownloaded = viewModel::saveOnboardingBlobFile,
            onEnrollmentComplete = {
                viewModel.setOnboardingStartShown(false)
                shouldShowOnboardingThankYouDialog.value = !enrollmentAlreadyDone.value
            },
        )
    } else {
        // Runs once, when this branch enters composition: for example, a destination URL of "   "
        // is blank, so the screen pops at once.
        LaunchedEffect(Unit) {
            navController.navigateUp()
        }
    }
}
