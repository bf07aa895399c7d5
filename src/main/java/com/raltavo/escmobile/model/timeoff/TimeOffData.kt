/*
 * Groups the time-off balance, request list, optional balance and request metadata, request
 * detail, a balances-enabled flag, and an action that defaults to NoAction.
 */
package com.raltavo.escmobile.model.timeoff

data class TimeOffData(
    val timeOffBalance: TimeOffBalance?,
    val timeOffRequests: TimeOffRequestList,
    val timeOffBalanceMeta: TimeOffBalanceMeta? = null,
    val timeOffDateBalance: TimeOffDateBalance? = null,
    val timeOffRequestMeta: TimeOffRequestMeta? = null,
    val requestDetail: TimeOffRequestDetail? = null,
    val balancesEnabled: Boolean,
    val action: TimeOffAction = TimeOffAction.NoAction
)
