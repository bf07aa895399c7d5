/*
 * Lists the dashboard card types, keyed by the string value that getByValue matches. Each type
 * maps to a display label resource and to a fixed analytics label.
 */
package com.raltavo.escmobile.model.dashboard

import androidx.annotation.StringRes
import com.raltavo.escmobile.R

/**
 * The value strings need not match the constant names: for example, ItaPto is keyed "pto" and
 * Covid is keyed "covid_status".
 */
enum class Widget(val value: String) {
    Message("message"),
    Inbox("inbox"),
    Punch("punch"),
    Paycheck("paycheck"),
    AimsPto("aims_pto"),
    ItaPto("pto"),
    Retirement("retirement"),
    Fsa("fsa"),
    Covid("covid_status"),
    Onboarding("onboarding")
    ;

    @get:StringRes
    val labelRes get() = when (this) {
        Message -> R.string.employee_life_cycle_text
        Inbox -> R.string.inbox_text
        Punch -> R.string.time_clock_text
        Paycheck -> R.string.latest_paycheck_text
        AimsPto -> R.string.aims_time_off_balance_text
        ItaPto -> R.string.ita_time_off_balance_text
        Retirement -> R.string.retirement_401k_text
        Fsa -> R.string.fsa_dcfsa_text
        Covid -> R.string.covid_status_header_text
        Onboarding -> R.string.onboarding_header_text
    }

    // Label used for analytics tracking
    val trackingLabel get() = when (this) {
        Message -> "Announcements"
        Inbox -> "Inbox"
        Punch -> "Time Clock"
        Paycheck -> "Paycheck"
        AimsPto -> "PTO/Vacation"
        ItaPto -> "Time Off Balance"
        Retirement -> "401(k)"
        Fsa -> "FSA/DCFSA Balance"
        Covid -> "COVID-19 Status"
        Onboarding -> "Onboarding"
    }

    companion object {
        /**
         * The array is created once in the companion object, so lookups do not build a new array
         * on each call.
         */
        val values = Widget.values()

        /**
         * Matching is exact and case-sensitive, and an unknown value throws NoSuchElementException
         * instead of returning null.
         */
        fun getByValue(value: String) = values.first { it.value == value }
    }
}
