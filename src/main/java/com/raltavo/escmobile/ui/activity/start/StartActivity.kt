/*
 * Entry activity that installs the splash screen, asks Google Play whether a high-priority
 * immediate update is available, and routes the user once StartViewModel has loaded its state.
 * Routing runs in a LaunchedEffect keyed on update-check completion, session status, deeplink
 * status and the demo flag. It either launches MainActivity, GoneFishingActivity or
 * QuickPunchActivity, or sets a start route that brings up a NavHost with welcome, login and
 * account activation screens. The update callbacks write Compose state fields that both hold back
 * routing and show retry dialogs. Deeplinks from the launch intent and from onNewIntent go to the
 * view model, and onSessionActive maps the resulting status to a destination.
 */
package com.raltavo.escmobile.ui.activity.start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.core.os.bundleOf
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.session.SessionStatus
import com.raltavo.escmobile.model.start.DeeplinkStatus
import com.raltavo.escmobile.model.start.DeeplinkType
import com.raltavo.escmobile.model.start.LoginType
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.service.PunchDataService
import com.raltavo.escmobile.ui.account.AccountActivationScreen
import com.raltavo.escmobile.ui.activity.gonefishing.GoneFishingActivity
import com.raltavo.escmobile.ui.activity.main.MainActivity
import com.raltavo.escmobile.ui.activity.quickpunch.QuickPunchActivity
import com.raltavo.escmobile.ui.component.ConfirmationDialog
import com.raltavo.escmobile.ui.drawer.DrawerRoute
import com.raltavo.escmobile.ui.login.LoginScreen
import com.raltavo.escmobile.ui.login.WelcomeScreen
import com.raltavo.escmobile.ui.theme.RaltavoTheme
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.util.BiometricsUtil
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/** Route for the welcome screen */
private const val WelcomeRoute = "WelcomeRoute"

/** Route for the login screen */
private const val LoginRoute = "LoginRoute"

/** Login Type Argument */
private const val LoginTypeArg = "LoginTypeArg"

/** Route for the account activation screen */
private const val AccountActivationRoute = "AccountActivationRoute"

class StartActivity : DaggerAppCompatActivity() {

    /**
     * Used to build StartViewModel and also passed on to the login and account activation screens.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var tracker: Tracker
    @Inject
    lateinit var biometricsUtil: BiometricsUtil

    /**
     * Set to true when the update lookup fails, when no qualifying update exists, or when the
     * update flow returns RESULT_OK. It is backed by Compose state and is a key of the routing
     * effect, so demo and active-session routing wait until it flips.
     */
    private var appUpdateCheckDone by mutableStateOf(false)
        private set

    /**
     * Shows the "user canceled" retry dialog when set to true.
     */
    private var showRetryAfterCanceled by mutableStateOf(false)
    /**
     * Registered in a property initializer so that registration happens before the activity
     * starts. Any result code other than the three handled ones changes no state, so routing stays
     * blocked. The lambda reads showRetryAfterError, which is declared below; this works because
     * the callback only runs after construction has finished.
     */
    private val appUpdateLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        when (it?.resultCode) {
            Activity.RESULT_OK -> appUpdateCheckDone = true
            Activity.RESULT_CANCELED -> showRetryAfterCanceled = true
            ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> showRetryAfterError = true
        }
    }
    /**
     * Shows the update-error retry dialog when set to true.
     */
    private var showRetryAfterError by mutableStateOf(false)

    /**
     * Cached so that onNewIntent can reach the view model. It stays null until StartContent first
     * composes, and until then the deeplink call in onNewIntent is skipped.
     */
    private var viewModel: StartViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Draws the content edge to edge; the NavHost adds status bar, IME and navigation bar
        // padding itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Called before super.onCreate, which the splash screen library requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        setContent {
            RaltavoTheme {
                StartContent()
            }
        }

        // Runs on every onCreate, including after recreation, so the update check is repeated each
        // time.
        checkForAppUpdates()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel?.handleDeeplink(intent, getString(R.string.https_scheme), getString(R.string.nsp_scheme))
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun StartContent() {
        val navController = rememberNavController()
        // Stays null until routing chooses the welcome or login route. The NavHost is composed
        // only after it becomes non-null.
        var startRoute: String? by remember {
            mutableStateOf<String?>(null)
        }
        // Read from the launch intent once and remembered. If the extra is missing,
        // LoginType.Default is used.
        val loginType = remember {
            mutableStateOf(
                intent.getStringExtra(LOGIN_TYPE_ARG)?.let { LoginType.withName(it) } ?: LoginType.Default
            )
        }

        // Scoped to the activity's ViewModelStore, so the same instance is returned across
        // recompositions.
        val vm = viewModel<StartViewModel>(factory = viewModelFactory)
        viewModel = vm
        val viewModelState = vm.state
        // Nothing is drawn, not even the blue background, until the view model has data.
        if (viewModelState?.data != null) {
            // Runs once when the loaded state enters composition. It handles the launch intent's
            // deeplink and starts PunchDataService when the user has punch access and punches are
            // not already syncing.
            LaunchedEffect(Unit) {
                viewModel?.handleDeeplink(intent, getString(R.string.https_scheme), getString(R.string.nsp_scheme))
                if (viewModelState.data.hasPunchAccess && !viewModelState.data.syncingPunches) {
                    PunchDataService.start(this@StartActivity)
                }
            }

            LaunchedEffect(
                appUpdateCheckDone, viewModelState.data.sessionStatus, viewModelState.data.deeplinkStatus,
                viewModelState.data.config.demoActive
            ) {
                // An Empty deeplink status means the intent has not yet been resolved, so no
                // routing happens until it changes.
                if(viewModelState.data.deeplinkStatus == DeeplinkStatus.Empty) return@LaunchedEffect
                // In demo mode the login step is skipped entirely; the code waits only for the
                // update check before opening MainActivity.
                if (viewModelState.data.config.demoActive) {
                    if (appUpdateCheckDone) {
                        PunchDataService.start(this@StartActivity)
                        startActivity(MainActivity.getCallingIntent(this@StartActivity))
                        finish()
                    }
                } else if (viewModelState.data.sessionStatus == SessionStatus.GoneFishingPage) {
                    GoneFishingActivity.start(this@StartActivity)
                    finish()
                } else if (!viewModelState.data.config.welcomeScreenShown && !viewModelState.data.config.previouslyLoggedIn) {
                    startRoute = WelcomeRoute
                } else if (!viewModelState.data.isConnected) {
                    startRoute = LoginRoute
                } else if (viewModelState.data.sessionStatus == SessionStatus.Active) {
                    if (appUpdateCheckDone) {
                        onSessionActive(viewModelState.data.deeplinkStatus)
                    }
                } else if (viewModelState.data.sessionStatus == SessionStatus.Loading) {
                    return@LaunchedEffect
                } else {
                    startRoute = LoginRoute
                }
            }

            // Blue backdrop that stays visible while no start route has been chosen yet.
            Box(modifier = Modifier
                .fillMaxSize()
                .background(colorBlue))

            startRoute?.let {
                NavHost(
                    navController, it,
                    modifier = Modifier
                        .fillMaxSize()
                        .statusBarsPadding()
                        .imePadding()
                        .navigationBarsPadding()
                        .semantics { testTagsAsResourceId = true }
                ) {
                    composable(route = LoginRoute) { backstackEntry ->
                        Box(Modifier.fillMaxSize())
                        // The callbacks, in order: open account activation, open quick punch, and
                        // a success handler that receives the user's punch and timesheet access.
                        LoginScreen(
                            backstackEntry,
                            viewModelFactory,
                            loginType.value,
                            biometricsUtil,
                            tracker,
                            { navController.navigate(AccountActivationRoute) },
                            { QuickPunchActivity.start(this@StartActivity) }) { punchAccess, timesheetAccess ->
                                if (viewModelState.data.hasPunchAccess && (punchAccess || timesheetAccess)) {
                                    PunchDataService.start(this@StartActivity)
                                }
                                viewModel?.openSession()
                            }
                    }
                    composable(route = WelcomeRoute) {
                        LaunchedEffect(Unit) {
                            tracker.trackScreenView("Welcome")
                        }
                        WelcomeScreen(
                            {
                                // popUpTo(0) clears the back stack, so pressing back from login
                                // does not return to the welcome screen.
                                navController.navigate(LoginRoute) {
                                    popUpTo(0)
                                }
                                viewModel?.setWelcomeScreenShown()
                            },
                            {
                                // The welcome screen stays on the back stack here, so navigateUp
                                // from activation returns to it.
                                navController.navigate(AccountActivationRoute)
                                viewModel?.setWelcomeScreenShown()
                            })
                    }
                    composable(route = AccountActivationRoute) { backstackEntry ->
                        LaunchedEffect(Unit) {
                            tracker.trackScreenView("Account Activation")
                        }
                        Box(Modifier.fillMaxSize())
                        // Back calls navigateUp; completion goes to login with the back stack
                        // cleared.
                        AccountActivationScreen(backstackEntry,
                            viewModelFactory, { navController.navigateUp() }, {
                                navController.navigate(LoginRoute) {
                                    popUpTo(0)
                                }
                            }, tracker)
                    }
                }
            }
            // Retry calls checkForAppUpdates again and dismissing clears the flag. Either way
            // appUpdateCheckDone stays false, so routing that waits on it does not proceed.
            if (showRetryAfterCanceled) {
                ConfirmationDialog(stringResource(R.string.in_app_update_title_text),
                    stringResource(R.string.in_app_update_user_canceled_text),
                    null, false, stringResource(R.string.install_btn_text),
                    this::checkForAppUpdates, null, null, { showRetryAfterCanceled = false })
            }
            if (showRetryAfterError) {
                ConfirmationDialog(stringResource(R.string.in_app_update_title_text),
                    stringResource(R.string.in_app_update_error_text),
                    null, false, stringResource(R.string.retry_btn_text),
                    this::checkForAppUpdates, null, null, { showRetryAfterError = false })
            }
        }
    }

    /**
     * Chooses the destination for an active session from the resolved deeplink.
     */
    private fun onSessionActive(deeplinkStatus: DeeplinkStatus) {
        when (deeplinkStatus) {
            // The routing effect already returns early on Empty, so this branch does nothing.
            DeeplinkStatus.Empty -> {
                /* Wait for deeplinks to be handled */
            }

            is DeeplinkStatus.Link -> {
                // Push deeplinks forward their event id to MainActivity under the "eid" key.
                val deeplinkType = deeplinkStatus.type
                val launchIntent = when (deeplinkType) {
                    DeeplinkType.PushPaycheck -> MainActivity.getCallingIntent(
                        this,
                        DrawerRoute.Paychecks,
                        bundleOf("eid" to deeplinkStatus.eventId)
                    )

                    DeeplinkType.PushPeerNote -> MainActivity.getCallingIntent(
                        this,
                        DrawerRoute.Performance,
                        bundleOf("eid" to deeplinkStatus.eventId)
                    )

                    DeeplinkType.PushPayroll -> MainActivity.getCallingIntent(
                        this,
                        DrawerRoute.PayrollApproval,
                        bundleOf("eid" to deeplinkStatus.eventId)
                    )

                    DeeplinkType.PushTimeOffRequest -> MainActivity.getCallingIntent(
                        this,
                        DrawerRoute.TimeOffIta,
                        bundleOf("eid" to deeplinkStatus.eventId)
                    )

                    DeeplinkType.TimePunch -> MainActivity.getCallingIntent(this, DrawerRoute.TimePunch)
                    DeeplinkType.ShortcutQuickPunch -> QuickPunchActivity.getCallingIntent(this)
                    DeeplinkType.ShortcutPaycheck -> MainActivity.getCallingIntent(this, DrawerRoute.Paychecks)
                    DeeplinkType.ShortcutTimesheet -> MainActivity.getCallingIntent(this, DrawerRoute.Timesheet)
                    DeeplinkType.ShortcutRetirement -> MainActivity.getCallingIntent(this, DrawerRoute.Retirement401k)
                }
                startActivity(launchIntent)
                // The quick punch shortcut keeps StartActivity alive underneath. Every other
                // destination finishes it, so back does not return here.
                when (deeplinkType) {
                    DeeplinkType.ShortcutQuickPunch -> {}
                    else -> finish()
                }
            }

            // Without a deeplink, MainActivity opens at its default route.
            DeeplinkStatus.NoLink -> {
                startActivity(MainActivity.getCallingIntent(this))
                finish()
            }
        }
    }

    /**
     * Creates a new AppUpdateManager on each call. A failed lookup is recorded to Crashlytics and
     * is treated as "done" so that startup proceeds. An update is forced only if it is available,
     * its priority is at least 4 and an immediate update is allowed; for example, an available
     * update with priority 3 simply sets appUpdateCheckDone.
     */
    private fun checkForAppUpdates() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.appUpdateInfo.addOnFailureListener {
            Firebase.crashlytics.recordException(it)
            appUpdateCheckDone = true
        }.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.updatePriority() >= 4 &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                // Launches the blocking full-screen update; the outcome arrives in
                // appUpdateLauncher.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    appUpdateLauncher,
                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                )
            } else {
                appUpdateCheckDone = true
            }
        }
    }

    companion object {
        /**
         * Intent extra key that StartContent reads. It holds the same text as the private
         * LoginTypeArg constant.
         */
        internal const val LOGIN_TYPE_ARG = "LoginTypeArg"
        /**
         * Stores loginType.name in the extra, which StartContent turns back into a value with
         * LoginType.withName.
         */
        fun start(context: Context, loginType: LoginType = LoginType.Default) {
            context.startActivity(getCallingIntent(context).putExtra(LOGIN_TYPE_ARG, loginType.name))
        }

        private fun getCallingIntent(context: Context): Intent {
            return Intent(context, StartActivity::class.java)
        }
    }
}
