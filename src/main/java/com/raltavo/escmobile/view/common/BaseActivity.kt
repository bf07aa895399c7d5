package com.raltavo.escmobile.view.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.activity.main.MainActivity
import com.raltavo.escmobile.ui.drawer.DrawerRoute
import com.raltavo.escmobile.util.ViewId
import com.raltavo.escmobile.view.covid.CovidStatusActivity
import com.raltavo.escmobile.view.offline.OfflineActivity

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
