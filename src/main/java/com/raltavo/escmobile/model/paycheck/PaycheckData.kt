/*
 * Only isUserTermed is required; detail starts null and action NoAction.
 */
package com.raltavo.escmobile.model.paycheck

data class PaycheckData(
    val isUserTermed: Boolean,
    val paycheckDetail: PaycheckDetail? = null,
    val action: PaycheckAction = PaycheckAction.NoAction,
)
