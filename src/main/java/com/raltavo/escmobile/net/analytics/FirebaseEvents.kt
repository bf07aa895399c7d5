/*
 * Lowercase snake_case event names. Each one is meant for Tracker.track as eventName, and
 * TrackerImpl logs it to Pendo and Firebase together with the alternating key/value params.
 */
package com.raltavo.escmobile.net.analytics

object FirebaseEvents {

    const val LOGIN = "login"
    const val LOGOFF = "logoff"
    const val CHANGE_COMPANY = "change_company"
    const val DEMO_TOGGLE = "demo_toggle"
    const val NOTIFICATION_TOGGLE = "notification_toggle"
    const val EDIT_ITEM = "edit_item"
    const val LOGIN_HELP = "login_help"
    const val PAYROLL_POSITION = "payroll_position"
    const val PAYROLL_SUBMIT = "payroll_submit"
    const val PUNCH_SYNC = "punch_sync"
    const val EMAIL_UHC_CARD_SUBMITTED = "email_uhc_card_submitted"
    /**
     * The sent text is "approval_submit" with no time-off prefix, so event data shows it under
     * that name.
     */
    const val TIME_OFF_APPROVAL_SUBMIT = "approval_submit"
    const val TIME_OFF_REQUEST = "timeoff_request"
    const val TIME_OFF_SUBMIT = "timeoff_submit"
    const val PUNCH_POSITION = "punch_position"
    const val PUNCH_SUBMIT = "punch_submit"
    const val PUNCH_CANCEL = "punch_cancel"
    const val UPDATE_PERSONAL_INFO = "update_personal_info"
    const val UPDATE_EMERGENCY_CONTACT = "update_emergency_contact"

}
