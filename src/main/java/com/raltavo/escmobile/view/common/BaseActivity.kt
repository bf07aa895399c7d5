package com.raltavo.escmobile.view.common

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupActionBarWithNavController
import com.raltavo.escmobile.R
import com.raltavo.escmobile.databinding.NavDrawerBinding
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.session.SessionStatus
import com.raltavo.escmobile.model.start.LoginType
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.activity.gonefishing.GoneFishingActivity
import com.raltavo.escmobile.ui.activity.main.MainActivity
import com.raltavo.escmobile.ui.activity.start.StartActivity
import com.raltavo.escmobile.ui.drawer.DrawerRoute
import com.raltavo.escmobile.util.ConnectionUtil
import com.raltavo.escmobile.util.Preferences
import com.raltavo.escmobile.util.ViewId
import com.raltavo.escmobile.view.covid.CovidStatusActivity
import com.raltavo.escmobile.view.offline.OfflineActivity
import com.squareup.picasso.Picasso
import dagger.android.support.DaggerAppCompatActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

abstract class BaseActivity : DaggerAppCompatActivity() {
    // Screen tracked in onPostCreate
    protected open val trackerScreen: String? = null
    // View ID used for special toolbar treatment (Dashboard) and nav drawer highlighting.
    // If not null, a drawer icon appears in the toolbar, otherwise a back icon appears.
    // ONLY set this to be a valid ID if it is associated with one of the nav drawer items.
    protected open val viewId: String? = null
    protected abstract val toolbar: Toolbar?
    protected open val titleResource: Int = R.string.app_name

    protected abstract val drawerLayout: DrawerLayout?
    // The pattern is for toolbar view's navigation listener to check viewId, returning the
    // default behavior if null, otherwise reversing the drawer state. The setupDrawer and
    // toolbar navListener implementations here handle that pattern.
    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var dataStore: AppDataStore

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var connectionUtil: ConnectionUtil

    lateinit var sessionViewModel: SessionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Route Back through onBackPressed, which handles nav and drawer state
        onBackPressedDispatcher.addCallback {
            @Suppress("DEPRECATION")
            onBackPressed()
        }

        lifecycleScope.launch {
            // This runs asynchronously after the first DataStore read, so the window is secured
            // only once that value arrives. The flag is only ever added here, never cleared.
            if (dataStore.screenshotEnabled.first().not()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

        setupSessionViewModel()
    }

    private fun setupSessionViewModel() {
        sessionViewModel = ViewModelProvider(this, viewModelFactory)[SessionViewModel::class.java]
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts on each
            // start. collectLatest cancels a still-running handler when a newer status arrives.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {

                sessionViewModel.sessionStatus
                    .collectLatest {
                        // In demo mode every session status is ignored, so the demo never triggers
                        // a redirect to login.
                        if (dataStore.isDemoActive().first()) return@collectLatest
                        when (it) {
                            // Loading and ServerError are treated the same as a plain logout and
                            // send the user to login.
                            SessionStatus.Loading,
                            SessionStatus.ServerError -> {
                                onUserLoggedOutStartLogin()
                            }
                            is SessionStatus.Inactive -> {
                                if (it.sessionExpired) {
                                    onSessionExpiredStartLogin()
                                } else {
                                    onUserLoggedOutStartLogin()
                                }
                            }
                            SessionStatus.Active -> Unit
                            SessionStatus.GoneFishingPage -> {
                                // The current activity is not finished here, unlike the login
                                // redirects.
                                GoneFishingActivity.start(this@BaseActivity)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Toolbar and drawer setup run here rather than in onCreate, after the subclass has created
     * its views in onCreate.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setupToolbar()
        setupDrawer()
        trackerScreen?.let {
            tracker.trackScreenView(it)
        }
    }

    @Deprecated("onBackPressedDispatcher")
    override fun onBackPressed() {
        // A NavController destination gets the first chance at Back. The drawer and viewId rules
        // apply only when it cannot navigate up.
        if (navController()?.navigateUp() == true) return
        when {
            isDrawerOpen() -> closeDrawer() // Cancel out if drawer is open.
            // Back on the dashboard closes the whole task. Any other drawer screen returns to
            // MainActivity instead of finishing.
            viewId == "dashboard" -> finishAffinity()
            viewId != null -> startActivity(MainActivity.getCallingIntent(this))
            else -> finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = navController()
        return if (navController != null) {
            // Passing drawerLayout lets a top-level destination open the drawer instead of
            // navigating up.
            NavigationUI.navigateUp(navController, drawerLayout)
        } else {
            false
        }
    }

    protected open fun setupToolbar() {
        toolbar?.run {
            setSupportActionBar(this)
            // With a NavController the return leaves setupToolbar entirely, so the title, drawer
            // icon and navigation listener below are not applied.
            navController()?.let {
                setupActionBarWithNavController(it, drawerLayout)
                return
            }
            supportActionBar?.apply {
                setDisplayShowTitleEnabled(true)
                setTitle(titleResource)
                // The drawer-arrow icon replaces the back arrow only for screens that have a
                // viewId.
                viewId?.apply { setHomeAsUpIndicator(DrawerArrowDrawable(this@run.context)) }
                setDisplayHomeAsUpEnabled(true)
            }
            setupToolbarListener()
        }
    }

    /**
     * Returns null when there is no toolbar.
     */
    protected open fun setupToolbarListener(): Unit? =
        toolbar?.setNavigationOnClickListener {
            if (viewId != null) {
                if (isDrawerOpen()) {
                    closeDrawer()
                } else openDrawer()
            } else {
                @Suppress("deprecation")
                onBackPressed()
            }
        }

    // When a viewId is provided, the nav drawer is populated and the current view is
    // highlighted; when it is null, the nav drawer is removed from the drawer layout.
    private fun setupDrawer() {
        drawerLayout?.apply {
            if (viewId != null) {
                setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START)
                populateDrawer()
            } else {
                // Screens without a viewId get no drawer at all; the drawer view is detached from
                // the layout.
                navDrawerBinding?.navDrawer?.let {
                    removeView(it)
                }
            }
        }
    }

    private fun populateDrawer() {
        // First remove all existing views and recreate them.
        navDrawerBinding?.drawerItemsListContainer?.removeAllViews()

        // Add dashboard since this is a fairly standard nav drawer header for all nav drawers.
        createDrawerItem("dashboard", R.string.action_dashboard_text)

        // This populates drawer items from the drawer menu stored in Preferences.

        preferences.drawerMenu?.let { drawerMenu ->
            navDrawerBinding?.drawerNameText?.text = drawerMenu.name
            navDrawerBinding?.drawerEmailText?.text = drawerMenu.email

            // The photo container is only made visible when a non-empty URL exists; otherwise its
            // layout visibility stays as it is.
            drawerMenu.photoUrl.takeIf { !it.isNullOrEmpty() }
                ?.let {
                    Picasso.get()
                        .load(it)
                        .fit()
                        .into(navDrawerBinding?.drawerProfileImage)

                    navDrawerBinding?.drawerProfileImageContainer?.visibility = View.VISIBLE
                }

            // Groups with no accessible item are skipped entirely, so they add no separator.
            drawerMenu.groups
                .filter { group -> group.items.any { item -> item.accessible } }
                .forEach { group ->
                    createDrawerSeparator()

                    group.items
                        .filter { item -> item.accessible }
                        .forEach { item ->
                            when (val id = item.id) {
                                // Filter out the following menu items from the drawer menu.
                                "uhc_id_card", "fsa", "uhc_provider_search" -> {
                                }
                                else -> createDrawerItem(id, item.name)
                            }
                        }
                }
        }

        // Hard-coded, final drawer items.
        createDrawerSeparator()
        createDrawerItem("settings", R.string.action_settings_text)
        createDrawerSeparator()
        createDrawerItem(
            "full_site",
            R.string.action_full_site_text,
            false,
        )
        createDrawerSeparator()
        createDrawerItem(
            "log_off",
            R.string.action_log_off_text,
            false,
        )

        // Opening the dashboard resets the remembered drawer scroll to the top.
        if (viewId == "dashboard") {
            preferences.setDrawerLastScrolledY = 0
        }

        // 16 ms is about one frame at 60 fps, giving the newly added items time to be laid out
        // before scrolling to the saved offset.
        Observable.timer(DRAWN_FRAME_DELAY, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                navDrawerBinding?.drawerScrollView?.smoothScrollTo(
                    0,
                    preferences.setDrawerLastScrolledY,
                )
            }
    }

    private fun createDrawerSeparator() {
        navDrawerBinding?.drawerItemsListContainer?.addView(
            layoutInflater.inflate(
                R.layout.drawer_separator,
                navDrawerBinding?.drawerItemsListContainer,
                false,
            ),
        )
    }

    private fun createDrawerItem(
        id: String,
        @StringRes descriptionRes: Int,
        leftIconed: Boolean = true,
    ) = createDrawerItem(id, getString(descriptionRes), leftIconed)

    // Add an item to the nav drawer list and set the click handler. The icon is shown on
    // the left or right side depending on leftIconed. The clicking behavior will always
    // compare id with viewId to prevent clicking on the "home" item. Selected items are
    // formatted differently.
    private fun createDrawerItem(id: String, description: String, leftIconed: Boolean = true) {
        val view = layoutInflater.inflate(
            R.layout.drawer_item,
            navDrawerBinding?.drawerItemsListContainer,
            false,
        )
        val iconImage =
            view.findViewById<ImageView>(if (leftIconed) R.id.leftIconImage else R.id.rightIconImage)
                .apply {
                    // Ids missing from iconMap pass resource 0, which leaves the icon empty.
                    setImageResource(iconMap[id] ?: 0)
                    visible = true
                }
        val titleText =
            view.findViewById<TextView>(R.id.drawerTitleText).apply { text = description }

        formatSelectedDrawerItem(view, iconImage, titleText, id)
        view.setOnClickListener { onDrawerItemClicked(id) }
        navDrawerBinding?.drawerItemsListContainer?.addView(view)
    }

    private fun formatSelectedDrawerItem(
        view: View,
        iconImage: ImageView,
        titleText: TextView,
        id: String,
    ) {
        // Only the item matching the current viewId is highlighted; all others keep the layout
        // defaults.
        if (viewId != id) return
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.raltavo_green_light))
        val white = ContextCompat.getColor(this, R.color.white)
        iconImage.setColorFilter(white)
        titleText.run {
            setTextColor(white)
            // Passing the existing typeface keeps its font family and only adds bold.
            setTypeface(typeface, Typeface.BOLD)
        }
    }

    // If the current view is not equal to the selected id, proceed to that drawer
    // item's activity. A delay provides time to show the clicked item in the list
    // and also finish the drawer-closing animation.
    private fun onDrawerItemClicked(id: String) {
        closeDrawer()

        // The drawer still closes when the current screen's item is tapped, but nothing is
        // launched.
        if (id == viewId) return

        // The scroll position is saved so the next screen's drawer opens at the same offset.
        navDrawerBinding?.drawerScrollView?.scrollY?.let { targetScrollY ->
            preferences.setDrawerLastScrolledY = targetScrollY
        }

        // 400 ms lets the drawer finish closing before the next screen opens.
        Observable.timer(DRAWER_LAUNCH_DELAY, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                goToDrawerItemLegacy(
                    id,
                    tracker,
                    connected = connectionUtil.isConnected,
                    hasOfflinePunch = preferences.punchMode == 2,
                    isOfflineScreen = viewId == "offline",
                    onUserLoggingOff = sessionViewModel::closeSession,
                )
            }
    }

    private fun openDrawer() {
        drawerLayout?.openDrawer(GravityCompat.START)
    }

    private fun closeDrawer() {
        drawerLayout?.closeDrawer(GravityCompat.START)
    }

    private fun isDrawerOpen(): Boolean {
        return drawerLayout?.isDrawerOpen(GravityCompat.START) ?: false
    }

    // Closes the current session and returns to the login screen.
    protected fun onDemoTurnedOff() {
        // The session is closed before login is shown, so the session status does not stay Active.
        sessionViewModel.closeSession()
        onUserLoggedOutStartLogin()
    }

    fun onUserLoggedOutStartLogin() {
        StartActivity.start(this, LoginType.UserLoggedOff)
        // Finishing keeps Back on the login screen from returning to this screen.
        finish()
    }

    fun onSessionExpiredStartLogin() {
        // Demo sessions never redirect on expiry and leave the screenshot setting untouched.
        if (preferences.isDemoActive) return
        // The DataStore write is asynchronous, so the flag is also set directly on this window.
        // Activities created afterwards read false and secure themselves in onCreate.
        lifecycleScope.launch { dataStore.setScreenshotEnabled(false) }
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        StartActivity.start(this, LoginType.SessionExpired)
        finish()
    }

    /**
     * The drawer view is re-bound on every access. This is null when there is no drawer layout or
     * after setupDrawer has removed the navDrawer view.
     */
    private val navDrawerBinding
        get() = drawerLayout?.findViewById<LinearLayout>(R.id.navDrawer)?.let {
            NavDrawerBinding.bind(it)
        }

    companion object {
        private const val DRAWER_LAUNCH_DELAY = 400L
        private const val DRAWN_FRAME_DELAY = 16L

        /**
         * Keys are drawer item ids, including the fixed ones added in populateDrawer.
         */
        val iconMap = hashMapOf(
            "dashboard" to R.drawable.ic_home,
            "profile" to R.drawable.ic_account_circle,
            "paychecks" to R.drawable.ic_currency_usd,
            "benefits_information" to R.drawable.ic_folder_plus_outline,
            "retirement_401k" to R.drawable.ic_chart_areaspline,
            "pto" to R.drawable.ic_event_note,
            "performance" to R.drawable.ic_trophy,
            "covid_status" to R.drawable.ic_heart_outline,
            "time_punch" to R.drawable.ic_punches,
            "employee_time_review" to R.drawable.ic_timesheet,
            "supervisor_time_review" to R.drawable.ic_time_management,
            "time_off_request" to R.drawable.ic_time_off_request,
            "time_off_approval" to R.drawable.ic_time_off_approval,
            "payroll_approval" to R.drawable.ic_payroll,
            "all_contacts" to R.drawable.ic_contact_phone,
            "settings" to R.drawable.ic_settings,
            "full_site" to R.drawable.ic_language,
            "log_off" to R.drawable.ic_exit_to_app,
        )
    }
}

/**
 * Routes a drawer item id to its screen. Ids with no intent fall through to the full site or log
 * off handling; unknown ids do nothing.
 */
fun Activity.goToDrawerItemLegacy(
    id: String,
    tracker: Tracker,
    connected: Boolean,
    hasOfflinePunch: Boolean,
    isOfflineScreen: Boolean,
    onUserLoggingOff: () -> Unit
) {
    // For most fragment based we will create a new instance of the Activity and
    // use a NavigationDrawer to handle the selected fragment
    var intent: Intent? = when (id) {
        ViewId.EMPLOYEE_TIME_ENTRY -> MainActivity.getCallingIntent(this, DrawerRoute.Timesheet)
        ViewId.BENEFITS_INFORMATION -> MainActivity.getCallingIntent(this, DrawerRoute.Benefits)
        ViewId.PERFORMANCE -> MainActivity.getCallingIntent(this, DrawerRoute.Performance)
        ViewId.CONTACTS -> MainActivity.getCallingIntent(this, DrawerRoute.Contacts)
        ViewId.RETIREMENT_401K -> MainActivity.getCallingIntent(this, DrawerRoute.Retirement401k)
        ViewId.DASHBOARD -> MainActivity.getCallingIntent(this)
        ViewId.PAYCHECKS -> MainActivity.getCallingIntent(this, DrawerRoute.Paychecks)
        ViewId.PROFILE -> MainActivity.getCallingIntent(this, DrawerRoute.Profile)
        ViewId.COVID_STATUS -> CovidStatusActivity.getCallingIntent(this)
        ViewId.TIME_OFF_ITA -> MainActivity.getCallingIntent(this, DrawerRoute.TimeOffIta)
        ViewId.AIMS_PTO -> MainActivity.getCallingIntent(this, DrawerRoute.AimsPto)
        ViewId.PAYROLL_APPROVAL -> MainActivity.getCallingIntent(this, DrawerRoute.PayrollApproval)
        ViewId.TIME_OFF_APPROVAL -> MainActivity.getCallingIntent(this, DrawerRoute.TimeOffApproval)
        ViewId.TIME_PUNCH -> MainActivity.getCallingIntent(this, DrawerRoute.TimePunch)
        ViewId.SETTINGS -> MainActivity.getCallingIntent(this, DrawerRoute.Settings)
        ViewId.SUPERVISOR_TIME_ENTRY -> MainActivity.getCallingIntent(this, DrawerRoute.TimeManagement)
        else -> null
    }

    if (intent != null) {
        // Offline on the offline screen, navigation is skipped unless a time punch with an offline
        // punch is requested, so the offline screen is not replaced by another copy of itself.
        if (connected || !isOfflineScreen || id == ViewId.TIME_PUNCH && hasOfflinePunch) {

            if (!connected && (id != ViewId.TIME_PUNCH || !hasOfflinePunch)) {
                // Without a connection the offline screen is opened instead, unless the
                // time punch is requested and an offline punch is available.
                intent = OfflineActivity.getCallingIntent(this, id)
            }

            startActivity(intent)
            // Zero animations make the swap to the next activity appear instant.
            overridePendingTransition(0, 0)
            finish() // Close our selves and let the handle this request
        }
        // Returns even when navigation was skipped, so mapped ids never reach the full site or log
        // off branches.
        return
    }

    // For the rest of the list item we will launch components via intents
    if (id == "full_site") {
        // Open the web page full site for the user to navigate to the other area they need
        val webpage = Uri.parse("https://portal.example?fromMobile=true")
        val browser = Intent(Intent.ACTION_VIEW).setData(webpage)

        // resolveActivity is null when no app handles the view intent; then nothing starts, no
        // screen view is tracked and no ActivityNotFoundException is thrown.
        browser.resolveActivity(packageManager)?.also {
            startActivity(browser)
            tracker.trackScreenView("Full Site")
        }
    } else if (id == "log_off") {
        // The user wishes to Log Off the application
        onUserLoggingOff()
        tracker.trackEvent("Login", "Log Off", "Log Off")
        tracker.track("logoff")
    }
}
