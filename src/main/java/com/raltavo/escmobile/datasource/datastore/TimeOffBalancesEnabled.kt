package com.raltavo.escmobile.datasource.datastore

/**
 * Time off balances are enabled if either of the two flags is set.
 */
suspend fun timeOffBalancesEnabled(timeOffBalancesEnabledNew: Boolean, timeOffBalancesEnabledOld: Boolean) =
  timeOffBalancesEnabledOld || timeOffBalancesEnabledNew
