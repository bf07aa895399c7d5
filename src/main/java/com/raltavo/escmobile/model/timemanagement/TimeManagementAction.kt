package com.raltavo.escmobile.model.timemanagement

/**
 * Actions attached to [TimeManagementData]. [ShowLoadingProgress] reports how many of the requested items have been
 * loaded, and [HideLoadingProgressUponError] clears the loading progress display after an error.
 */
sealed interface TimeManagementAction {
    object NoAction : TimeManagementAction
    object HideLoadingProgressUponError : TimeManagementAction
    data class ShowLoadingProgress(
        val loaded: Int,
        val total: Int,
        val loadType: LoadType,
        val withApprovalErrors: Boolean,
    ) : TimeManagementAction {
        /**
         * True only on the final update of an Approval or Unapproval load; other load types never
         * notify.
         */
        val shouldNotifyApprovalResult get() =
            loaded == total && (loadType == LoadType.Approval || loadType == LoadType.Unapproval)

        // Dismiss the loading progress once everything has been loaded.
        val shouldDismissLoading get() = loaded == total
    }
}
