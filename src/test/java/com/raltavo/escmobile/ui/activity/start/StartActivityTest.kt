package com.raltavo.escmobile.ui.activity.start

import android.app.DatePickerDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.messaging.RemoteMessage
import com.raltavo.escmobile.FromLauncher
import com.raltavo.escmobile.await
import com.raltavo.escmobile.clickWhenEnabled
import com.raltavo.escmobile.datasource.database.entity.PunchStatus
import com.raltavo.escmobile.model.punch.PunchItem
import com.raltavo.escmobile.model.session.SessionStatus
import com.raltavo.escmobile.net.analytics.impl.TrackerImpl
import com.raltavo.escmobile.service.FirebasePushService
import com.raltavo.escmobile.setNetwork
import com.raltavo.escmobile.shown
import com.raltavo.escmobile.ui.activity.gonefishing.GoneFishingActivity
import com.raltavo.escmobile.ui.activity.main.MainActivity
import com.raltavo.escmobile.ui.activity.quickpunch.QuickPunchActivity
import com.raltavo.escmobile.ui.punch.PunchViewModel
import com.raltavo.escmobile.util.BiometricsUtil
import com.raltavo.escmobile.waitFor
import com.raltavo.escmobile.waitForTag
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog

/**
 * The app as its launcher starts it, against the backend stand-in: the application class builds
 * the graph and StartActivity routes a first start to Welcome, an active session to MainActivity
 * and a site under maintenance to the gone-fishing page; from Welcome and Login a user logs in
 * (with a password, biometrics, a reset expired password, a new account or the demo pair), and
 * the login's refusals and help links show; launcher shortcuts (Paychecks, a quick punch that is
 * posted), a push notification and the web site's paycheck link open their screens through the app's
 * links; in MainActivity
 * the full site, log off, the session check of an expired session, the logout in the background
 * and, offline, only the time punch open; the dashboard's opt-in cards ask for biometrics, then
 * notifications.
 */
@RunWith(RobolectricTestRunner::class)
class StartActivityTest : FromLauncher() {
    @Test
    fun firstStartShowsWelcome() {
        launchStart()
        compose.waitFor { compose.shown("Your work life, in your pocket") }
    }

    @Test
    fun activeSessionOpensMainAndMaintenanceTheGoneFishingPage() {
        runBlocking { app.sessionRepository.loginUser("javery", "Welcome1!"); app.sessionRepository.openSession() }
        launchStart()
        assertHandedOverTo(MainActivity::class.java)

        server.setMaintenance(true)
        try {
            runBlocking { app.sessionRepository.openSession() }
            launchStart()
            assertHandedOverTo(GoneFishingActivity::class.java)
        } finally {
            server.setMaintenance(false)
        }
    }

    @Test
    fun loginReachesTheDashboard() {
        startAtLogin()
        logIn("javery", "Welcome1!")
        // The start activity hands over to the main one, which opens on the dashboard.
        mainShows("Open enrollment starts Monday")
    }

    @Test
    fun wrongPasswordsShowTheServerMessageThenTheLockedOneWithTheContactCentre() {
        startAtLogin()
        logIn("dcruz", "wrong")
        dismiss("The username or password is incorrect.")
        compose.clickWhenEnabled("login_submit")
        dismiss("The username or password is incorrect.")
        // The third failure locks the account, which outranks the screen's attempt count.
        compose.clickWhenEnabled("login_submit")
        compose.waitFor { compose.shown("Your account is locked. Please contact the Raltavo service center.") }
        compose.onNodeWithTag("dialog_positive_button").performClick()
        val dial = handedOver()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel", dial.data!!.scheme)
    }

    @Test
    fun forgotPasswordOpensTheSitesPage() {
        val scenario = startAtLogin()
        compose.waitFor { compose.shown("Forgot password?") }
        compose.onNodeWithText("Forgot password?").performClick()
        var url: String? = null
        compose.waitFor {
            scenario.onActivity { url = webViews(it.window.decorView).firstNotNullOfOrNull { page -> shadowOf(page).lastLoadedUrl } }
            url != null
        }
        assertEquals("https://example.com/forgot-password", url)
    }

    @Test
    fun biometricSignInStartsOnLoginWithTheStoredPassword() {
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).run {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        // A previous run: a login stored the password for biometrics, which the user turned on
        // with auto start; the new run clears the session as App.onCreate does.
        runBlocking {
            app.sessionRepository.loginUser("javery", "Welcome1!")
            app.dataStore.setBiometricsEnabled(true)
            app.dataStore.setBiometricsAutoStartEnabled(true)
            app.sessionRepository.clearSessionData()
            app.sessionRepository.checkSessionStatus()
        }
        launchStart()
        // Auto start shows the prompt over Login for the user whose password is stored.
        compose.waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // Robolectric's prompt succeeds without the cipher, which the app requires before it logs
        // in; what that login would send is the stored password, read back from the key store.
        val stored = runBlocking { app.dataStore.encryptedPassword.first() to app.dataStore.encryptionIvVector.first() }
        assertEquals("Welcome1!", BiometricsUtil(app, TrackerImpl(app)).decryptAndRetrievePassword(stored.first, stored.second))
    }

    @Test
    fun expiredPasswordIsResetAndTheNewOneLogsIn() {
        startAtLogin()
        logIn("slee", "Welcome1!")
        compose.waitFor { compose.shown("Your password has expired. Please reset it to log in.") }
        compose.onNodeWithTag("dialog_positive_button").performClick()
        compose.waitForTag("reset_button")
        compose.onNodeWithTag("current_field").performTextInput("Welcome1!")
        compose.onNodeWithTag("new_field").performTextInput("Welcome22")
        compose.onNodeWithTag("confirm_field").performTextInput("Welcome23")
        compose.onNodeWithTag("reset_button").performClick()
        compose.waitFor { compose.shown("The passwords do not match.") }
        // Mended in the new password's field, the pair is sent on the next tap.
        compose.onNodeWithTag("new_field").performTextClearance()
        compose.onNodeWithTag("new_field").performTextInput("Welcome23")
        compose.onNodeWithTag("reset_button").performClick()
        mainShows("Open enrollment starts Monday")
    }

    @Test
    fun newAccountIsActivatedFromWelcomeAndLogsIn() {
        launchStart()
        compose.waitForTag("activate_account")
        compose.onNodeWithTag("activate_account").performClick()
        compose.waitForTag("identify_submit")
        compose.onNodeWithTag("last_name_field").performTextInput("Park")
        compose.onNodeWithTag("date_of_birth_field").performClick()
        compose.waitFor { ShadowDialog.getLatestDialog() is DatePickerDialog }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            updateDate(1990, 3, 12)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        compose.onNodeWithTag("identifier_field").performTextInput("0045")
        compose.onNodeWithTag("identify_submit").performClick()

        compose.waitForTag("create_submit")
        compose.onNodeWithTag("username_field").performTextInput("rpark01")
        compose.onNodeWithTag("password_field").performTextInput("Sunny2026!")
        compose.onNodeWithTag("confirm_password_field").performTextInput("Sunny2026!")
        compose.onNodeWithTag("email_field").performTextInput("riley.park@example.com")
        compose.onNodeWithTag("create_submit").performScrollTo().performClick()

        compose.waitForTag("answer_field_2")
        listOf("Rex", "Springfield", "Beetle").forEachIndexed { index, answer ->
            compose.onNodeWithTag("answer_field_$index").performScrollTo().performTextInput(answer)
        }
        compose.onNodeWithTag("security_submit").performScrollTo().performClick()

        compose.waitForTag("confirmation_login")
        compose.onNodeWithTag("confirmation_login").performClick()
        compose.waitForTag("username_field")
        logIn("rpark01", "Sunny2026!")
        assertHandedOverTo(MainActivity::class.java)
        assertEquals("rpark01", runBlocking { app.dataStore.loggedInUsername.first() })
    }

    @Test
    fun demoPairShowsTheDemoDashboard() {
        startAtLogin()
        logIn("GoogleTester", "<demo-password>")
        mainShows("You are using the app in demo mode.")
        compose.waitFor { compose.shown("Holiday schedule") }
    }

    @Test
    fun dashboardOptInsAskForBiometricsThenNotifications() {
        dashboard()
        // Turning biometrics on needs the prompt's cipher, which Robolectric's prompt does not
        // hand back (as at login), so the card is declined; the notifications card follows.
        compose.waitFor { compose.shown("Biometrics") }
        compose.onNodeWithText("Cancel").performClick()
        compose.waitFor { compose.shown("Notifications") }
        compose.onNodeWithText("Yes").performClick()
        // Every topic is subscribed on the server and the answer stored.
        await {
            runBlocking { app.dataStore.pushSubscription.first() }.topics
                .takeIf { topics -> topics.isNotEmpty() && topics.all { it.isSubscribed } }
        }
        assertEquals(true, runBlocking { app.dataStore.biometricsOptInShown.first() })
    }

    @Test
    fun fullSiteOpensInTheBrowser() {
        val site = Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.employer.example?fromMobile=true&nav=fullsite"))
        shadowOf(app.packageManager).addResolveInfoForIntent(site, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        dashboard()
        drawerItem("Full site")
        assertEquals(site.data, handedOver().data)
    }

    @Test
    fun launcherShortcutOpensItsScreen() {
        dashboard()
        // The login pushed a shortcut for each accessible menu item that has one.
        openShortcut("paychecks")
        launch<MainActivity>(assertHandedOverTo(MainActivity::class.java))
        compose.waitForTag("paycheck_0")
    }

    /** Punches Clock in on the quick punch that the app opened; the server's list read back holds it. */
    private fun quickPunchIsPosted() {
        val quickPunch = launch<QuickPunchActivity>(assertHandedOverTo(QuickPunchActivity::class.java))
        compose.waitFor { compose.shown("Select punch category") }
        chooseCategory("Clock in")
        val submitted = System.currentTimeMillis() - 60_000
        compose.onNodeWithText("PUNCH").performClick()
        // The screen's view model reads the server's list back after the post; a punch the server
        // refused would stay on the device, not synced.
        var viewModel: PunchViewModel? = null
        quickPunch.onActivity { viewModel = ViewModelProvider(it, it.viewModelFactory)[PunchViewModel::class.java] }
        await {
            viewModel!!.state.data!!.punchItems.filterIsInstance<PunchItem.Item>()
                .firstOrNull { it.punchDetail.punch.timestamp >= submitted && it.punchDetail.punch.status != PunchStatus.NotSynced }
        }
    }

    @Test
    fun quickPunchShortcutPostsAPunch() {
        dashboard()
        syncPunchData()
        openShortcut("quick_punch")
        quickPunchIsPosted()
    }

    @Test
    fun quickPunchFromTheLoginAfterLogOffIsPosted() {
        dashboard()
        syncPunchData()
        drawerItem("Log off")
        loginShows("You have been logged off.")
        compose.waitFor { compose.shown("Quick punch", ignoreCase = true) }
        compose.onNodeWithText("Quick punch", ignoreCase = true).performScrollTo().performClick()
        quickPunchIsPosted()
    }

    @Test
    fun webSitePaycheckLinkOpensThePaycheck() {
        dashboard()
        openLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.employer.example/ePay/EPayStub?eid=PC-2026-21")))
        launch<MainActivity>(assertHandedOverTo(MainActivity::class.java))
        compose.waitFor { compose.shown("Current earnings") && compose.shown("$1,764.45", substring = true) }
    }

    @Test
    fun pushTokenIsRegisteredAndTheNotificationOpensItsPaycheck() {
        dashboard()
        val service = Robolectric.setupService(FirebasePushService::class.java)
        service.onNewToken("device-token-2")
        await { runBlocking { app.dataStore.pushToken.first() }.takeIf { it == "device-token-2" } }

        val data = mapOf("tid" to "1", "eid" to "PC-2026-20", "title" to "Your paycheck", "body" to "It is ready.")
        service.onMessageReceived(RemoteMessage.Builder("escmobile").setData(data).build())
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Your paycheck", notification.extras.getString(Notification.EXTRA_TITLE))
        openLink(shadowOf(notification.contentIntent).savedIntent)
        launch<MainActivity>(assertHandedOverTo(MainActivity::class.java))
        compose.waitFor { compose.shown("Current earnings") }
    }

    @Test
    fun logOffReturnsToLoginAndEndsTheSession() {
        dashboard()
        drawerItem("Log off")
        loginShows("You have been logged off.")
        runBlocking { app.sessionRepository.checkSessionStatus() }
        assertEquals(SessionStatus.Inactive(true), app.sessionRepository.sessionStatus.value)
    }

    @Test
    fun theSessionCheckSendsAnExpiredSessionToLogin() {
        dashboard()
        server.expireSessions()
        // The keep-alive checks the session each time the process starts, then on every beat.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        try {
            loginShows("Your session has expired. Please log in again.")
        } finally {
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
    }

    @Test
    fun goingToTheBackgroundLogsOff() {
        val main = dashboard()
        // Robolectric does not start androidx.startup's provider, so the process lifecycle is moved
        // here as it follows the app's activities: started, then stopped once none is started.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        main.moveToState(Lifecycle.State.CREATED)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        // Outside demo mode the session is closed then.
        await { app.sessionRepository.sessionStatus.value.takeIf { it == SessionStatus.Inactive(false) } }
        main.moveToState(Lifecycle.State.RESUMED)
        loginShows("You have been logged off.")
    }

    @Test
    fun offlineOnlyTheTimePunchOpens() {
        dashboard()
        setNetwork(app, validated = false)
        compose.waitFor { compose.shown("You are offline. Some features are not available.") }
        drawerItem("Paychecks")
        compose.waitFor { compose.shown("You are offline") }
        drawerItem("Time Clock")
        compose.waitFor { compose.shown("You are offline. Punches are saved on this device and sent when you are back online.") }
    }
}
