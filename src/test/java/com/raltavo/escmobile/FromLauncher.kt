package com.raltavo.escmobile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.raltavo.escmobile.service.PunchDataService
import com.raltavo.escmobile.ui.activity.main.MainActivity
import com.raltavo.escmobile.ui.activity.start.StartActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import stubserver.BackendServer
import java.util.Base64

/**
 * The app as its launcher starts it, against the backend stand-in: the application that
 * Robolectric creates from the manifest, StartActivity and its login, the hand-over to
 * MainActivity, and the drawer items, links and shortcuts that the app itself opens. The job
 * tests extend it.
 */
abstract class FromLauncher {
    @get:Rule
    val compose = createEmptyComposeRule()
    protected val app get() = ApplicationProvider.getApplicationContext<App>()
    private val scenarios = mutableListOf<ActivityScenario<*>>()

    companion object {
        lateinit var server: BackendServer

        /**
         * Started before the application, which builds its network graph when it is created. It
         * runs until the test JVM ends: the applications of earlier tests keep their session
         * checks, which a later test's process lifecycle wakes, and those still reach it.
         */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = startBackend()
        }
    }

    /** Robolectric's network is not validated unless a test says so, and the app treats that as offline. */
    @Before
    fun online() = setNetwork(app, validated = true)

    /** The activities a test opened are closed after it, whatever its outcome. */
    @After
    fun close() {
        scenarios.forEach { it.close() }
        ShadowBiometricPrompt.reset()
    }

    protected fun <A : Activity> launch(intent: Intent): ActivityScenario<A> =
        ActivityScenario.launch<A>(intent).also { scenarios.add(it) }

    protected fun launchStart(): ActivityScenario<StartActivity> = launch(Intent(app, StartActivity::class.java))

    /** The next activity that the app started, once there is one. */
    protected fun handedOver(): Intent {
        var intent: Intent? = null
        compose.waitFor { intent = shadowOf(app).nextStartedActivity; intent != null }
        // Robolectric leaves an activity that finished itself resumed; the system would close it.
        scenarios.removeAll { scenario ->
            var finishing = false
            scenario.onActivity { finishing = it.isFinishing }
            finishing.also { if (it) scenario.close() }
        }
        return intent!!
    }

    protected fun assertHandedOverTo(activity: Class<*>): Intent =
        handedOver().also { assertEquals(activity.name, it.component!!.className) }

    /** Launches the launcher activity and goes from Welcome to Login. */
    protected fun startAtLogin(): ActivityScenario<StartActivity> =
        launchStart().also {
            compose.waitForTag("login_button")
            compose.onNodeWithTag("login_button").performClick()
            compose.waitForTag("username_field")
        }

    protected fun logIn(username: String, password: String) {
        compose.onNodeWithTag("username_field").performTextInput(username)
        compose.onNodeWithTag("password_field").performTextInput(password)
        compose.clickWhenEnabled("login_submit")
    }

    /** Opens the main activity that the start handed over to, and waits for [text] there. */
    protected fun mainShows(text: String): ActivityScenario<MainActivity> =
        launch<MainActivity>(assertHandedOverTo(MainActivity::class.java)).also {
            compose.waitFor { compose.shown(text) }
        }

    /** [username] logs in from the launcher and reaches the dashboard. */
    protected fun dashboard(username: String = "javery"): ActivityScenario<MainActivity> {
        startAtLogin()
        logIn(username, "Welcome1!")
        return mainShows("Open enrollment starts Monday")
    }

    /** Picks a drawer item; the closed drawer keeps its items composed off screen. */
    protected fun drawerItem(text: String) =
        compose.onAllNodes(hasText(text))[0].performSemanticsAction(SemanticsActions.OnClick)

    /** Picks a drawer item and waits until its screen shows [shows]. */
    protected fun open(item: String, shows: String) {
        drawerItem(item)
        compose.waitFor { compose.shown(shows, substring = true, ignoreCase = true) }
    }

    /** Opens the login that MainActivity handed back to and waits for [text] there. */
    protected fun loginShows(text: String) {
        val login = assertHandedOverTo(StartActivity::class.java)
        launch<StartActivity>(login)
        compose.waitFor { compose.shown(text) }
    }

    protected fun dismiss(text: String) {
        compose.waitFor { compose.shown(text) }
        compose.onNodeWithTag("dialog_positive_button").performClick()
    }

    /** Runs the punch data sync that the login started, as the system would, until it stops. */
    protected fun syncPunchData() {
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == PunchDataService::class.java.name }
        val service = Robolectric.buildService(PunchDataService::class.java, started).create().startCommand(0, 1).get()
        await { shadowOf(service).isStoppedBySelf.takeIf { it } }
    }

    /** An item [name] of an open menu, a popup of its own. */
    protected fun menuItem(name: String) = hasText(name) and hasAnyAncestor(isPopup())

    /** Picks the punch category [name] from the punch screen's menu. */
    protected fun chooseCategory(name: String) {
        compose.onNodeWithText("Select punch category").performClick()
        compose.waitFor { compose.onAllNodes(menuItem(name)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(menuItem(name)).performClick()
    }

    /** A node showing [text] in a dialog window. */
    protected fun inDialog(text: String) = hasText(text, ignoreCase = true) and hasAnyAncestor(isDialog())

    /** Opens [link] as the system would: the manifest routes it to the launcher activity. */
    protected fun openLink(link: Intent) {
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(StartActivity::class.java.name, target)
        launch<StartActivity>(Intent(link).setClassName(app, target))
    }

    /** Opens the launcher shortcut [id] that the login pushed. */
    protected fun openShortcut(id: String) =
        openLink(ShortcutManagerCompat.getDynamicShortcuts(app).single { it.id == id }.intent)

    protected fun webViews(view: View): List<WebView> = viewsOf(view)

    /** The HTML last handed to [web]'s loadData, which the app sends base64-encoded. */
    protected fun loadedHtml(web: WebView): String? =
        shadowOf(web).lastLoadData?.let { String(Base64.getMimeDecoder().decode(it.data)) }
}

/** [root] and every view within it. */
fun allViews(root: View): List<View> =
    listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { allViews(root.getChildAt(it)) } else emptyList()

/** The views of type [V] in [root]. */
inline fun <reified V : View> viewsOf(root: View): List<V> = allViews(root).filterIsInstance<V>()
