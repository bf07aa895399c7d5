/*
 * MainActivity hosts the Compose main screen. It builds a Scaffold with a top bar, a drawer and
 * content around MainViewModel's state, and reads an optional deeplink route and notification
 * bundle from the intent extras that getCallingIntent writes. Route changes flow from the
 * NavController's back stack into newRoute. That value drives the screenshot flag, route handling,
 * drawer gesture enabling and the back-press callback. Only a blue background is composed until
 * state.data is non-null. navigateTo moves between drawer routes, and while offline it shows a
 * sheet instead of navigating.
 */
package com.raltavo.escmobile.ui.activity.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.DrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberDrawerState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.raltavo.escmobile.model.main.MainData
import com.raltavo.escmobile.model.start.LoginType
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.net.performance.Tracer
import com.raltavo.escmobile.ui.activity.start.StartActivity
import com.raltavo.escmobile.ui.component.NavigationAction
import com.raltavo.escmobile.ui.component.TopBarAction
import com.raltavo.escmobile.ui.drawer.DrawerRoute
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.RaltavoTheme
import com.raltavo.escmobile.util.BiometricsUtil
import com.raltavo.escmobile.view.common.goToDrawerItemLegacy
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

class MainActivity : DaggerAppCompatActivity() {

    /**
     * These fields are injected by Dagger inside DaggerAppCompatActivity's onCreate, so they are
     * usable only once super.onCreate has run.
     */
    @Inject
    lateinit var tracker: Tracker
    @Inject
    lateinit var biometricsUtil: BiometricsUtil
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var tracer: Tracer


    override fun onCreate(savedInstanceState: Bundle?) {
        // Switches to edge-to-edge drawing; the status bar, navigation bar and IME insets are then
        // applied by hand through the Scaffold modifier.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)

        setContent {
            RaltavoTheme {
                MainContent()
            }
        }
    }

    @Composable
    @OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
    internal fun MainContent() {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val scaffoldState = rememberScaffoldState(
            drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
        )
        val navController = rememberNavController()

        //Route requested through a deeplink
        val currentRoute = remember {
            // Read only on first composition and null when the extra is absent; withId maps the
            // stored route string back to a DrawerRoute.
            mutableStateOf(intent.getStringExtra(DeeplinkRouteArg)?.let { DrawerRoute.withId(it) })
        }
        val backStackEntry: NavBackStackEntry? by navController.currentBackStackEntryAsState()
        // Recomputed whenever the back stack entry changes, falling back to Dashboard when there
        // is no entry, no route, or withId returns null.
        val newRoute = remember(backStackEntry) {
            mutableStateOf(
                backStackEntry
                    ?.destination
                    ?.route
                    ?.let { DrawerRoute.withId(it) } ?: DrawerRoute.Dashboard
            )
        }
        val loadData = remember { mutableStateOf<LoadData?>(LoadData.None) }
        val navigationAction = remember { mutableStateOf<NavigationAction?>(null) }
        val optionAction = remember { mutableStateOf<TopBarAction?>(null) }
        // An empty bundle counts as no notification, so the state holds null rather than an empty
        // Bundle.
        val notificationInfo = remember {
            mutableStateOf(
                intent.getBundleExtra(DeeplinkBundleArg)
                    ?.takeUnless { it.isEmpty }
            )
        }

        // Saveable, so sheet visibility survives configuration changes, unlike the plain
        // remembered states above.
        val isSheetVisible = rememberSaveable { mutableStateOf(false) }

        val viewModel: MainViewModel = viewModel(factory = viewModelFactory)
        val state: UiState<MainData> = viewModel.state

        // Runs after every successful composition and keeps the NavController's own back handling
        // off, so the dispatcher callback below alone decides what back does.
        SideEffect {
            navController.enableOnBackPressed(false)
        }

        // Relaunches each time loadData changes.
        LaunchedEffect(loadData.value) { loadErrorSnackbar(loadData, scope, scaffoldState, context) }

        //Allows back press to close the drawer, return to the dashboard or leave the app
        val latestRoute by rememberUpdatedState(newRoute)
        // Registered once. Through rememberUpdatedState the callback sees the current route, not
        // the one at registration. For example, on Paychecks with the drawer closed, back goes to
        // Dashboard as single-top; on Dashboard it calls finishAffinity.
        LaunchedEffect(Unit) {
            onBackPressedDispatcher.addCallback {
                when {
                    scaffoldState.drawerState.isOpen -> scope.launch {
                        scaffoldState.drawerState.close()
                    }
                    latestRoute.value != DrawerRoute.Dashboard -> {
                        navController.navigate(DrawerRoute.Dashboard.route) { launchSingleTop = true }
                    }
                    else -> finishAffinity()
                }
            }
        }

        // Drawn before the early return, so the background shows while data is still loading.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(colorBlue)
        )

        // Until data arrives, the screenshot, session and route effects and the Scaffold below are
        // not composed.
        val data = state.data ?: return

        //changes window property. Checks self whether screenshot is enable or not
        LaunchedEffect(key1 = data.config.screenshotEnabled, key2 = newRoute.value) {
            // Example: with screenshotEnabled false on Benefits, the result is true and
            // FLAG_SECURE is cleared; on any other route it is false and the flag is added.
            val isScreenshotEnabled =
                data.config.screenshotEnabled || newRoute.value == DrawerRoute.Benefits
            setScreenshotAvailability(isScreenshotEnabled)
        }

        val sessionStatus = data.sessionStatus

        LaunchedEffect(sessionStatus) {
            // Reruns whenever sessionStatus changes.
            handleSessionStatus(state, this@MainActivity)
        }

        LaunchedEffect(newRoute.value) {
            // Runs on each change of the selected route.
            onRouteSelected(this@MainActivity, state, viewModel, newRoute)
        }

        val modifier = Modifier
            .statusBarsPadding()
            .imePadding()
            .navigationBarsPadding()
            .semantics { testTagsAsResourceId = true }

        // Gestures stay enabled while the drawer is open so it can be swiped closed. When it is
        // closed they need no navigation action and a route outside redirectRoutes. For example,
        // Paychecks with a null navigationAction enables them, and Dashboard disables them.
        val drawerOpen = scaffoldState.drawerState.isOpen
        val noNavigationAction = navigationAction.value == null
        val redirectRoutes = listOf(
            DrawerRoute.Dashboard,
            DrawerRoute.Performance,
            DrawerRoute.Retirement401k
        )

        Scaffold(
            modifier = modifier,
            scaffoldState = scaffoldState,
            topBar = {
                mainTopBar(
                    navigationAction,
                    newRoute,
                    scope,
                    scaffoldState,
                    optionAction,
                )
            },
            snackbarHost = MainActivityComposables.snackbarHost,
            drawerContent = {
                MainDrawerContent(
                    state,
                    newRoute,
                    scope,
                    scaffoldState,
                    this@MainActivity,
                    viewModel,
                    navController,
                    optionAction,
                    isSheetVisible,
                )(this)
            },
            drawerGesturesEnabled = drawerOpen || (noNavigationAction && !(redirectRoutes.contains(newRoute.value))),
            content = {
                MainContent(
                    it,
                    state,
                    isSheetVisible,
                    navController,
                    this@MainActivity,
                    currentRoute,
                    optionAction,
                    navigationAction,
                    loadData,
                    notificationInfo,
                    newRoute
                )
            }
        )

    }

    //Routes without a compose screen are opened in the legacy screens
    internal fun shouldGoLegacyOnRouteSelected(state: UiState<MainData>, viewModel: MainViewModel, route: DrawerRoute) {
        // The listed routes are a no-op here. Every other route opens through goToDrawerItemLegacy
        // with the connectivity and offline-punch flags and closeSession as a callback. state.data
        // must be non-null, or the !! throws.
        when (route) {
            DrawerRoute.Dashboard,
            DrawerRoute.Profile,
            DrawerRoute.Paychecks,
            DrawerRoute.Benefits,
            DrawerRoute.Retirement401k,
            DrawerRoute.AimsPto,
            DrawerRoute.Performance,
            DrawerRoute.TimePunch,
            DrawerRoute.Timesheet,
            DrawerRoute.TimeManagement,
            DrawerRoute.TimeOffIta,
            DrawerRoute.TimeOffApproval,
            DrawerRoute.PayrollApproval,
            DrawerRoute.Contacts,
            DrawerRoute.Settings -> Unit
            else -> goToDrawerItemLegacy(
                route.route,
                tracker,
                state.data!!.isConnected,
                state.data!!.config.hasOfflinePunch,
                false,
                viewModel::closeSession
            )
        }
    }

    /**
     * FLAG_SECURE blocks screenshots and screen recording of this window; clearing it allows them
     * again.
     */
    private fun setScreenshotAvailability(isEnabled: Boolean) {
        if (!isEnabled) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun onStartLogin(loginType: LoginType) {
        // Finishing this activity after starting StartActivity removes it from the back stack.
        StartActivity.start(this, loginType)
        finish()
    }

    companion object {
        private const val DeeplinkBundleArg = "DeeplinkBundleArg"
        private const val DeeplinkRouteArg = "DeeplinkRouteArg"

        /**
         * The route is stored as its route string. The bundle extra is always put, even when null,
         * and both extras are read back in MainContent.
         */
        fun getCallingIntent(context: Context, deeplinkRoute: DrawerRoute? = null, deeplinkBundle: Bundle? = null): Intent =
            Intent(context, MainActivity::class.java)
                .apply {
                    deeplinkRoute?.let {
                        putExtra(DeeplinkRouteArg, it.route)
                    }
                    putExtra(DeeplinkBundleArg, deeplinkBundle)
                }
    }
}

//Offline, only the time punch with offline support may be opened; otherwise the sheet is shown
internal fun NavHostController.navigateTo(
    state: UiState<MainData>,
    optionAction: MutableState<TopBarAction?>,
    isSheetVisible: MutableState<Boolean>,
    route: DrawerRoute,
) {
    // Example: offline on TimePunch with hasOfflinePunch true navigates. Offline Paychecks, or
    // TimePunch without offline punch, only shows the sheet.
    if (!state.data!!.isConnected
        && (route != DrawerRoute.TimePunch || !state.data!!.config.hasOfflinePunch)
    ) {
        isSheetVisible.value = true
    } else {
        navigate(route.route) {
            // Popping up to Dashboard keeps the stack as Dashboard plus the new route, and
            // launchSingleTop prevents a duplicate top entry. The option action is cleared while
            // the options are built.
            popUpTo(DrawerRoute.Dashboard.route)
            launchSingleTop = true
            optionAction.value = null
        }
        isSheetVisible.value = false
    }
}
