/*
 * Closed set of two singleton actions, so a `when` over it can be exhaustive.
 */
package com.raltavo.escmobile.model.retirement

sealed interface RetirementAction {
    data object NoAction : RetirementAction

    data object FactSheetDownloaded : RetirementAction
}
