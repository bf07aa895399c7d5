/*
 * Holds string IDs for screens and drawer entries, which are compared by plain string equality.
 * BaseActivity and its icon map repeat some of these values as literals, so changing a value here
 * does not update those copies.
 */
package com.raltavo.escmobile.util

object ViewId {
    const val AIMS_PTO = "pto"
    const val BENEFITS_INFORMATION = "benefits_information"
    const val CONTACTS = "all_contacts"
    const val COVID_STATUS = "covid_status"
    const val DASHBOARD = "dashboard"
    /**
     * Several names differ from their values; for example, this one is "employee_time_review".
     * Lookups must use the value.
     */
    const val EMPLOYEE_TIME_ENTRY = "employee_time_review"
    const val FSA = "fsa"
    const val FULL_SITE = "full_site"
    const val LOG_OFF = "log_off"
    const val OFFLINE = "offline"
    const val PAYCHECKS = "paychecks"
    const val PAYROLL_APPROVAL = "payroll_approval"
    const val PERFORMANCE = "performance"
    const val PROFILE = "profile"
    const val RETIREMENT_401K = "retirement_401k"
    const val SETTINGS = "settings"
    const val SUPERVISOR_TIME_ENTRY = "supervisor_time_review"
    const val TIME_OFF_APPROVAL = "time_off_approval"
    const val TIME_OFF_ITA = "time_off_request"
    const val TIME_PUNCH = "time_punch"
    const val UHC_ID_CARD = "uhc_id_card"
    const val UHC_PROVIDER_SEARCH = "uhc_provider_search"
}
