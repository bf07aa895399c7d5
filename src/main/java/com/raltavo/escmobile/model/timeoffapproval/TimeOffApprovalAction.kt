/*
 * Closed set of action markers for time-off approval state; TimeOffApprovalData defaults to
 * NoAction.
 */
package com.raltavo.escmobile.model.timeoffapproval

sealed interface TimeOffApprovalAction {

    data object NoAction : TimeOffApprovalAction

    data object TimeOffRequestDetailReady : TimeOffApprovalAction

    data object TimeOffRequestApproved : TimeOffApprovalAction

}
