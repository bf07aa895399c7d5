/*
 * Fixed text labels for analytics categories. When one is passed as the category to
 * Tracker.trackEvent, TrackerImpl sends it unchanged as the event name to both Pendo and Firebase.
 * Labels sharing a colon prefix form groups, such as the ITA entries or TIMESHEET_SUP under
 * TIMESHEET.
 */
package com.raltavo.escmobile.net.analytics

object AnalyticsCategories {

    const val ACCOUNT_ACTIVATION = "Account Creation"
    const val TIMESHEET = "ITA:Timesheet"
    const val TIMESHEET_SUP = "ITA:Timesheet:SUP"
    const val BENEFITS = "Benefits"
    /**
     * The CATEGORY_ prefix is needed because a Kotlin identifier cannot start with a digit.
     */
    const val CATEGORY_401K = "401K"
    const val CONTACT = "Contact"
    const val COVID_STATUS = "COVID-19 Status"
    const val PAYCHECK = "Paycheck"
    const val PAYROLL = "Payroll"
    const val DASHBOARD = "Dashboard"
    const val DASHBOARD_WIDGET = "Dashboard Widget"
    const val SETTINGS_WIDGET = "Settings Widget"
    const val EMERGENCY_CONTACT = "Emergency Contact"
    const val PERMISSIONS = "Permissions"
    const val INBOX_ITEM = "Inbox Item"
    const val LOGIN = "Login"
    const val NOTIFICATION = "Notification"
    const val PERFORMANCE = "Performance"
    const val PERSONAL_INFO = "Personal Info"
    const val PUNCH = "ITA:Punch"
    const val QUICK_PUNCH = "ITA:QuickPunch"
    const val SETTINGS = "Settings"
    const val TIME_MANAGEMENT = "ITA:TimeManagement"
    const val TIME_OFF = "ITA:TimeOff"
    const val TIME_OFF_APPROVAL = "ITA:TimeOffApproval"
    const val UHC_CARD_DENTAL = "UHC ID Card:Dental"
    const val UHC_CARD_MEDICAL = "UHC ID Card:Medical"
    const val VACATION = "Vacation"

}
