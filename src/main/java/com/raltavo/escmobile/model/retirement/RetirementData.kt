/*
 * Bundles a retirement list, the selected plan and optional history, file-viewer data and a
 * pending action.
 */
package com.raltavo.escmobile.model.retirement

import com.raltavo.escmobile.model.common.FileViewerData

/**
 * The defaults mean only the list and plan are required to build a valid state.
 */
data class RetirementData(
    val retirementList: RetirementList,
    val selectedPlan: RetirementList.Plan,
    val retirementHistory: RetirementHistory? = null,
    val fileViewerData: FileViewerData? = null,
    val action: RetirementAction = RetirementAction.NoAction,
)
