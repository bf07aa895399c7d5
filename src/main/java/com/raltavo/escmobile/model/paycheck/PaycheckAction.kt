/*
 * Two singleton signals: no pending action, or paycheck detail ready.
 */
package com.raltavo.escmobile.model.paycheck

sealed interface PaycheckAction {

    data object NoAction : PaycheckAction

    data object PaycheckDetailReady : PaycheckAction
}
