/*
 * Lists the navigation drawer destinations. Each entry pairs a route id string with a drawable
 * icon, a string resource for the screen title and a leftIconed flag that defaults to true. withId
 * maps a route id back to its entry.
 */
package com.raltavo.escmobile.ui.drawer

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.raltavo.escmobile.R

enum class DrawerRoute(val route: String,
                       @DrawableRes val icon: Int,
                       @StringRes val screenTitle: Int,
                       val leftIconed: Boolean = true) {
    /**
     * Route strings are the lookup keys for withId, so they must stay distinct; declaration order
     * is also the order in which withId searches.
     */
    Dashboard("dashboard", R.drawable.ic_home, R.string.app_name),
    Profile("profile", R.drawable.ic_account_circle, R.string.title_activity_profile),
    Paychecks("paychecks", R.drawable.ic_currency_usd, R.string.title_fragment_paychecks),
    Benefits("benefits_information", R.drawable.ic_folder_plus_outline, R.string.benefits_activity_title),

    Retirement401k("retirement_401k", R.drawable.ic_chart_areaspline, R.string.retirement_activity_title),

    AimsPto("pto", R.drawable.ic_event_note, R.string.activity_time_off_aims_title),


    Performance("performance", R.drawable.ic_trophy, R.string.title_activity_performance),
    CovidStatus("covid_status", R.drawable.ic_heart_outline, R.string.covid_status_header_text),
    TimePunch("time_punch", R.drawable.ic_punches, R.string.activity_punch_title),
    Timesheet("employee_time_review", R.drawable.ic_timesheet, R.string.title_fragment_time_entry),
    TimeManagement("supervisor_time_review", R.drawable.ic_time_management, R.string.title_fragment_time_management),


    TimeOffIta("time_off_request", R.drawable.ic_time_off_request, R.string.title_fragment_time_off_request),
    TimeOffApproval("time_off_approval", R.drawable.ic_time_off_approval, R.string.activity_time_off_approvals_title),
    PayrollApproval("payroll_approval", R.drawable.ic_payroll, R.string.title_fragment_payrolls),

    Contacts("all_contacts", R.drawable.ic_contact_phone, R.string.title_activity_contacts),

    Settings("settings", R.drawable.ic_settings, R.string.fragment_settings_title),

    /**
     * FullSite and LogOff pass 0 instead of a string resource for screenTitle and are the only
     * entries with leftIconed set to false.
     */
    FullSite("full_site", R.drawable.ic_language, 0, leftIconed = false),
    LogOff("log_off", R.drawable.ic_exit_to_app, 0, leftIconed = false);

    companion object {
        /**
         * Searches all entries linearly for an exact, case-sensitive match on the route string. It
         * returns the first match in declaration order, or null for an unknown id; for example,
         * "pto" yields AimsPto.
         */
        fun withId(id: String): DrawerRoute? {
            return values().find { route -> route.route == id }
        }
    }
}
