/*
 * Draws the dashboard tab. The view model state drives a navigation host with four routes: widget
 * list, inbox, onboarding list and onboarding web page. Effects report load state to the host,
 * reload widget data when the widget list changes, and turn a received SAML page into navigation
 * to the web route. Above the host sits at most one opt-in card, for biometrics or for
 * notifications. Below it sit the onboarding start screen and thank-you dialog. Those are driven
 * by saved config flags and by the saveable shouldShowThankYou state, which the web destination
 * receives as a state holder. The remaining functions draw the widget list and the widget cards.
 */
package com.raltavo.escmobile.ui.dashboard

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.biometric.BiometricManager
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.dashboard.DashboardAction
import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.model.dashboard.WidgetSetting
import com.raltavo.escmobile.model.inbox.InboxItem
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.ExpandAnimatedVisibility
import com.raltavo.escmobile.ui.component.TopBarAction
import com.raltavo.escmobile.ui.onboarding.OnboardingStartScreen
import com.raltavo.escmobile.ui.onboarding.OnboardingThankYouDialog
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.util.BiometricsUtil
import com.raltavo.escmobile.view.covid.CovidStatusActivity
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable

/**
 * The route strings are matched only against the nav back stack. Changing one changes both the
 * destination and the onDashboard check.
 */
private const val DashboardRoute = "DashboardRoute"
private const val InboxRoute = "InboxRoute"
private const val OnboardingListRoute = "OnboardingListRoute"
private const val OnboardingWebRoute = "OnboardingWebRoute"


/**
 * Dashboard destination of the main screen: a navigation host for the widget list, the inbox and
 * the onboarding list and web pages, with the opt-in cards and the onboarding dialogs above it.
 */
@Composable
fun DashboardScreen(
    viewModelStoreOwner: ViewModelStoreOwner,
    viewModelFactory: ViewModelProvider.Factory,
    onBackAction: (BackAction?) -> Unit,
    onOptionAction: (TopBarAction?) -> Unit,
    onLoadData: (LoadData) -> Unit,
    biometricsUtil: BiometricsUtil,
    tracker: Tracker,
    onTimePunchClick: () -> Unit,
    onPaychecksClick: (String) -> Unit,
    onFsaClick: () -> Unit,
    onRetirement401kClick: () -> Unit,
    onAimsPto: () -> Unit,
    onTimeOffItaClick: () -> Unit,
) {
    val context = LocalContext.current
    // The view model is bound to the owner passed in rather than to this composable, so other
    // screens using the same owner and factory share it.
    val viewModel: DashboardViewModel = viewModel(viewModelStoreOwner = viewModelStoreOwner, factory = viewModelFactory)
    val state = viewModel.state
    val navController = rememberNavController()
    // These three values are saveable, so they survive recreation of the activity, for example a
    // rotation. They start as empty strings and false.
    val samlHtml = rememberSaveable { mutableStateOf("") }
    val destinationUrl = rememberSaveable { mutableStateOf("") }
    val shouldShowThankYou = rememberSaveable { mutableStateOf(false) }

    // The effect restarts on every new loadData value, so the host hears of each load state change
    // once.
    LaunchedEffect(state.loadData) { onLoadData(state.loadData) }

    // Each widget of the list loads its own data, again whenever the list itself changes.
    LaunchedEffect(state.data?.config?.widgetSettings) { viewModel.loadWidgetData(false) }

    // The SAML page of an onboarding link opens in the onboarding web destination.
    val action = state.data?.action
    // The page and URL are copied into saveable state before clearAction, so the web destination
    // still has them after the action is gone.
    LaunchedEffect(action) {
        if (action is DashboardAction.OnboardingSamlHtmlReceived) {
            samlHtml.value = action.samlHtml
            destinationUrl.value = action.destinationUrl
            viewModel.clearAction()
            navController.navigate(OnboardingWebRoute)
        }
    }

    // The effects above are registered before this return, so loading and action handling still
    // run while data is null. Nothing else is drawn until data arrives.
    val data = state.data ?: return
    // Before the first back stack entry the route is null, which counts as not on the dashboard
    // and hides the cards.
    val onDashboard = navController.currentBackStackEntryAsState().value?.destination?.route == DashboardRoute
    Column(modifier = Modifier.fillMaxSize()) {
        // Opt-in cards above the widget list: biometrics while the device supports it, then
        // notifications while the user may get them.
        val launcherParam = remember { mutableIntStateOf(0) }
        val authOnActivityResult = remember { mutableStateOf<Boolean?>(null) }
        // The else-if shows at most one card. Example: with biometricAvailable true and
        // biometricsOptInShown false, the biometrics card is shown even if the notification opt-in
        // is still pending.
        if (onDashboard && data.biometricAvailable && !data.config.biometricsOptInShown) {
            OptInCard(
                title = stringResource(R.string.biometrics_title_text),
                message = stringResource(
                    if (data.biometricEnrolled) R.string.biometrics_disclaimer_text else R.string.no_biometrics_configured_text
                ),
                onAccepted = BiometricsClickLambda(context, biometricsUtil, launcherParam, viewModel, authOnActivityResult),
                onDeclined = { viewModel.setBiometricOptInShown() }
            )
        } else if (onDashboard && data.config.pushAccess && !data.config.pushOptInShown) {
            // Accepting makes three calls, and only accepting marks the notification permission as
            // requested. Declining records the choice and hides the card.
            OptInCard(
                title = stringResource(R.string.notifications_header_text),
                message = stringResource(R.string.enable_notification_permission_in_settings),
                onAccepted = {
                    viewModel.optInForNotifications(true)
                    viewModel.setNotificationOptInShown()
                    viewModel.setNotificationPermissionRequested()
                },
                onDeclined = {
                    viewModel.optInForNotifications(false)
                    viewModel.setNotificationOptInShown()
                }
            )
        }
        // weight(1f) gives the navigation host the height left under the card, or the whole column
        // when no card is shown.
        NavHost(navController = navController, startDestination = DashboardRoute, modifier = Modifier.weight(1f)) {
            composable(DashboardRoute) {
                // The announcement handler is passed as a function reference, so the list content
                // can open links with the tracker and context it already receives.
                DashboardScreenContent(
                    state, viewModel, tracker, onBackAction, onOptionAction, navController,
                    onTimePunchClick, onPaychecksClick, onRetirement401kClick, onAimsPto, onTimeOffItaClick, onFsaClick,
                    context, ::handleAnnouncementWebLink
                )(this, it)
            }
            composable(InboxRoute) {
                DashboardInboxContent(state, viewModel, tracker, onBackAction, context, navController, onOptionAction)(this, it)
            }
            composable(OnboardingListRoute) {
                DashboardOnboardingContent(state, tracker, onBackAction, context, navController, onOptionAction, viewModel)(this, it)
            }
            composable(OnboardingWebRoute) {
                // The destination receives the state holders instead of their values, so it reads
                // the current page and URL and can change shouldShowThankYou.
                DashboardNavigationContent(
                    state, viewModel, tracker, onBackAction, context, onOptionAction, navController,
                    samlHtml, destinationUrl, shouldShowThankYou, it
                )
            }
        }
    }

    val onboardingWidget = data.onboardingWidgetData?.data
    // The enrollment state must equal "StartNow" exactly. Once onboardingStartShown is set by
    // either callback below, the screen is not shown again.
    if (onboardingWidget != null && onboardingWidget.enrollmentState == "StartNow" && !data.config.onboardingStartShown) {
        OnboardingStartScreen(
            data = onboardingWidget,
            loadData = state.loadData,
            dismissCallback = { viewModel.setOnboardingStartShown(true) },
            onStartClicked = {
                viewModel.setOnboardingStartShown(true)
                viewModel.openOnboardingWebLink(it)
            }
        )
    }
    // The dialog needs both onboarding widget data and the flag. Dismissing it sets the flag back
    // to false.
    if (onboardingWidget != null && shouldShowThankYou.value) {
        OnboardingThankYouDialog(
            data = onboardingWidget,
            onViewEnrollmentClicked = { navController.navigate(OnboardingListRoute) },
            dismissCallback = { shouldShowThankYou.value = false }
        )
    }
}

@Composable
private fun OptInCard(title: String, message: String, onAccepted: () -> Unit, onDeclined: () -> Unit) {
    // Padding is applied before the shadow in the chain, so the 4 dp shadow is drawn inside the 8
    // dp margin around the card.
    Card(modifier = Modifier.padding(8.dp).fillMaxWidth().shadow(4.dp), backgroundColor = colorWhite) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = title, style = MaterialTheme.typography.h6)
            Text(text = message, style = MaterialTheme.typography.body2, modifier = Modifier.padding(top = 8.dp))
            Row(modifier = Modifier.fillMaxWidth()) {
                // Cancel is placed first and Yes second.
                TextButton(onClick = onDeclined) { Text(stringResource(R.string.cancel)) }
                TextButton(onClick = onAccepted) { Text(stringResource(R.string.yes_btn_text)) }
            }
        }
    }
}

/**
 * Biometrics opt-in: with a fingerprint or face set up, the prompt confirms it and turns biometric
 * sign-in on; otherwise the system settings open to set one up, and the card stays until then.
 */
internal fun biometricsClick(
    context: Context,
    biometricsUtil: BiometricsUtil,
    launcherParam: MutableIntState,
    model: DashboardViewModel,
    authOnActivityResult: MutableState<Boolean?>,
) {
    // BIOMETRIC_SUCCESS from BiometricManager means a biometric is both available and enrolled.
    // Any other status takes the settings branch.
    if (biometricsUtil.biometricsStatus() == BiometricManager.BIOMETRIC_SUCCESS) {
        // The cast throws ClassCastException unless context is a FragmentActivity. Only the
        // success callback enables biometrics and hides the card, so a cancelled or failed prompt
        // leaves the card in place.
        biometricsUtil.startBiometricsAuthentication(context as FragmentActivity, 0, false, {
            authOnActivityResult.value = true
            model.setBiometricEnabled(true)
            model.setBiometricOptInShown()
        })
    } else {
        // Each trip to settings raises launcherParam by one, for example from 0 to 1.
        // authOnActivityResult becomes false, unlike null before any attempt and true after a
        // successful prompt.
        launcherParam.intValue++
        authOnActivityResult.value = false
        context.startActivity(Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS))
    }
}

/** Opens an announcement's link outside the app. */
internal fun handleAnnouncementWebLink(tracker: Tracker, context: Context, link: String) {
    // The event is tracked before the activity starts, so it is logged even when startActivity
    // throws ActivityNotFoundException because no app can open the link.
    tracker.trackEvent("Inbox Item", "Web Link", link)
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
}

/** Widgets whose screen is not a route of the main screen: the COVID status opens its own activity. */
internal fun onWidgetClickedLegacy(context: Context, widget: Widget, data: DashboardData) {
    // The check is != true, so a missing widget or a null flag also opens the activity. Example:
    // covidWidgetData null opens it, while isEnrollmentType true does nothing.
    if (widget == Widget.Covid && data.covidWidgetData?.isEnrollmentType != true) {
        context.startActivity(CovidStatusActivity.getCallingIntent(context))
    }
}

/**
 * The widget list: pulled down it reloads every widget; a widget dragged to a new place is saved
 * there when it is dropped.
 */
@Composable
fun DashboardContent(
    data: DashboardData,
    onActionTaken: () -> Unit,
    onRefresh: () -> Unit,
    onWidgetOrderChanged: (List<WidgetSetting>) -> Unit,
    onWidgetClicked: (Widget) -> Unit,
    onBalanceVisibilityChanged: () -> Unit,
    onInboxItemClicked: (InboxItem) -> Unit,
    onInboxItemRead: (InboxItem) -> Unit,
    onAnnouncementWebLinkClicked: (String) -> Unit,
    onOnboardingButtonClicked: (String?) -> Unit,
    trackInboxItemSwiped: (String) -> Unit,
    trackInboxDetailScreenView: (String) -> Unit,
) {
    // The local copy is keyed on the saved settings list. A new list from the view model replaces
    // the copy and discards any unsaved local order.
    val items = remember(data.config.widgetSettings) { data.config.widgetSettings.toMutableStateList() }
    // onMove reorders only the local copy at each step of a drag. onDragEnd then reports the whole
    // order once.
    val listState = rememberReorderableLazyListState(
        onMove = { from, to -> items.add(to.index, items.removeAt(from.index)) },
        onDragEnd = { _, _ -> onWidgetOrderChanged(items.toList()) }
    )
    // The refresh state starts as false and is never set to true here, so a pull only calls
    // onRefresh.
    SwipeRefresh(state = rememberSwipeRefreshState(false), onRefresh = onRefresh) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(backgroundGrey).reorderable(listState),
            state = listState.listState
        ) {
            // The user's first name is the first list item, shown above the widgets.
            item {
                Text(
                    text = data.config.firstName,
                    style = MaterialTheme.typography.h6,
                    modifier = Modifier.padding(16.dp)
                )
            }
            // Keys come from the widget's ordinal, so each Widget value can appear only once in
            // the list, because LazyColumn rejects duplicate keys.
            items(items.size, key = ItemsKeyLambda({ it.widget.ordinal }, items), contentType = ItemsContentTypeLambda({ null }, items)) {
                DashboardItemContentLambda(
                    items, listState, data, onActionTaken, onWidgetClicked, onBalanceVisibilityChanged,
                    onInboxItemClicked, onInboxItemRead, onAnnouncementWebLinkClicked, onOnboardingButtonClicked,
                    trackInboxItemSwiped, trackInboxDetailScreenView
                )(this, it)
            }
        }
    }
}

/** One widget of the dashboard list; a dragged widget is lifted. */
@Composable
fun WidgetContent(
    widget: Widget,
    data: DashboardData,
    isDragging: Boolean,
    onActionTaken: () -> Unit,
    onWidgetClickAction: () -> Unit,
    onBalanceVisibilityChanged: () -> Unit,
    onInboxItemClicked: (InboxItem) -> Unit,
    onInboxItemRead: (InboxItem) -> Unit,
    onAnnouncementWebLinkClicked: (String) -> Unit,
    onOnboardingButtonClicked: (String) -> Unit,
    trackInboxItemSwiped: (String) -> Unit,
    trackInboxDetailScreenView: (String) -> Unit,
) {
    // The elevation animates between 1 dp at rest and 8 dp while the widget is dragged.
    val elevation by animateDpAsState(if (isDragging) 8.dp else 1.dp)
    // The generic error text is resolved once here and handed to the widgets that can show it. The
    // inbox, punch and COVID widgets don't receive it.
    val genericError = stringResource(R.string.error_retrieving_info_text)
    // One visibility flag covers the paycheck, retirement and FSA balances, so hiding one hides
    // all three.
    val balanceVisible = data.config.dashboardBalanceVisible
    when (widget) {
        Widget.Message -> MessageWidgetContent(data, genericError, elevation, colorWhite, onAnnouncementWebLinkClicked)
        Widget.Inbox -> InboxWidgetContent(
            data, onActionTaken, onInboxItemClicked, onInboxItemRead, onAnnouncementWebLinkClicked,
            trackInboxItemSwiped, trackInboxDetailScreenView
        )
        Widget.Punch -> PunchWidgetContent(data.punchWidgetData, elevation, colorWhite, onWidgetClickAction)
        Widget.Paycheck -> PaycheckWidgetContent(data, genericError, elevation, colorWhite, onWidgetClickAction, balanceVisible, onBalanceVisibilityChanged)
        Widget.AimsPto -> AimsPtoWidgetContent(data, genericError, elevation, colorWhite, onWidgetClickAction)
        Widget.ItaPto -> ItaPtoWidgetContent(data, genericError, elevation, colorWhite, onWidgetClickAction)
        Widget.Retirement -> RetirementWidgetContent(data, genericError, elevation, colorWhite, onWidgetClickAction, balanceVisible, onBalanceVisibilityChanged)
        Widget.Fsa -> FsaWidgetContent(data, genericError, elevation, colorWhite, onWidgetClickAction, balanceVisible, onBalanceVisibilityChanged)
        Widget.Covid -> CovidWidgetContent(data.covidWidgetData, elevation, colorWhite, onWidgetClickAction)
        Widget.Onboarding -> OnboardingWidgetContent(data, genericError, elevation, colorWhite, onWidgetClickAction, onOnboardingButtonClicked)
    }
}

/** A widget card: its title, then its error or its rows. Clickable only without an error. */
@Composable
private fun BalanceWidgetCard(
    widget: Widget,
    error: String?,
    rows: List<Pair<String, String>>?,
    elevation: Dp,
    backgroundColor: Color,
    onClicked: (() -> Unit)?,
) {
    // The card is clickable only when there is no error and a click handler is given.
    Card(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .fillMaxWidth()
            .clickable(enabled = error == null && onClicked != null) { onClicked?.invoke() }
            .shadow(elevation),
        backgroundColor = backgroundColor
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = stringResource(id = widget.labelRes), style = MaterialTheme.typography.h6)
            // Example: with error and rows both null, as before data arrives, only the title
            // shows. When either becomes non-null, the rows expand in.
            ExpandAnimatedVisibility(visible = error != null || rows != null) {
                WidgetRows(error, rows)
            }
        }
    }
}

@Composable
private fun WidgetRows(error: String?, rows: List<Pair<String, String>>?) {
    Column(modifier = Modifier.padding(top = 8.dp)) {
        // An error replaces the rows entirely. With no error and null rows, only the empty padded
        // column is drawn.
        if (error != null) {
            Text(text = error, style = MaterialTheme.typography.body2)
        } else rows?.forEach { (label, value) ->
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(text = label, style = MaterialTheme.typography.body2, modifier = Modifier.weight(1f))
                Text(text = value, style = MaterialTheme.typography.body2.copy(color = colorBlue))
            }
        }
    }
}

/** The widget's own message wins over the generic error of a failed load. */
private fun widgetError(message: String?, data: DashboardData, widget: Widget, genericError: String): String? =
    message ?: if (data.widgetWithErrors.contains(widget)) genericError else null

/** The ITA time-off balances of the widget, or its error. */
@Composable
fun ItaPtoWidgetDetails(itaPtoWidgetError: MutableState<String?>, data: DashboardData) {
    // The error comes from state the caller holds, not from widgetError, so the generic failure
    // text appears here only if the caller puts it there.
    WidgetRows(
        itaPtoWidgetError.value,
        data.itaPtoWidgetData?.data?.balances?.map { it.name to it.formattedBalance }
    )
}

/** The AIMS PTO balances per plan, in the plan's units. */
@Composable
fun AimsPtoWidgetContent(data: DashboardData, genericError: String, elevation: Dp, backgroundColor: Color, onClicked: () -> Unit) {
    // Example: a widget message "Plan closed" is shown as the error. With no message and AimsPto
    // in widgetWithErrors, the generic error is shown. With neither, the balances are shown.
    BalanceWidgetCard(
        Widget.AimsPto,
        widgetError(data.aimsPtoWidgetData?.message?.message, data, Widget.AimsPto, genericError),
        data.aimsPtoWidgetData?.data?.balances?.map { it.planName to it.formattedBalance },
        elevation, backgroundColor, onClicked
    )
}

/** The employer's announcements: subject and date, the link opened outside the app. */
@Composable
fun MessageWidgetContent(data: DashboardData, genericError: String, elevation: Dp, backgroundColor: Color, onLinkClicked: (String) -> Unit) {
    val messages = data.messageWidgetData?.messages
    Card(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp).fillMaxWidth().shadow(elevation),
        backgroundColor = backgroundColor
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = stringResource(id = Widget.Message.labelRes), style = MaterialTheme.typography.h6)
            // Unlike the balance cards, the generic error does not hide the messages, which are
            // still listed below it.
            if (data.widgetWithErrors.contains(Widget.Message)) {
                Text(text = genericError, style = MaterialTheme.typography.body2, modifier = Modifier.padding(top = 8.dp))
            }
            // A message is clickable only when its link is non-blank. A null or blank link is
            // never passed to onLinkClicked.
            messages?.forEach { message ->
                Column(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .clickable(enabled = !message.link.isNullOrBlank()) { message.link?.let(onLinkClicked) }
                ) {
                    Text(text = message.subject, style = MaterialTheme.typography.body2)
                    Text(text = message.date, style = MaterialTheme.typography.caption.copy(color = colorGreyLight))
                    Text(text = message.body, style = MaterialTheme.typography.body2)
                }
            }
        }
    }
}
