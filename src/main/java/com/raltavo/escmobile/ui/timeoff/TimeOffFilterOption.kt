/*
 * Fixed set of time-off filter choices, each holding the string resource id of its label; being
 * sealed, a when over it can be exhaustive.
 */
package com.raltavo.escmobile.ui.timeoff

import com.raltavo.escmobile.R

sealed class TimeOffFilterOption(val label: Int) {
    data object Active : TimeOffFilterOption(R.string.filter_option_active_text)
    data object History : TimeOffFilterOption(R.string.filter_option_history_text)
    data object Approved : TimeOffFilterOption(R.string.filter_option_approved_text)
    data object Declined : TimeOffFilterOption(R.string.filter_option_declined_text)
}
