/*
 * Closed set of time-off events: nothing, request metadata or detail ready, or request created.
 */
package com.raltavo.escmobile.model.timeoff

sealed interface TimeOffAction
{
    data object NoAction : TimeOffAction
    data object TimeOffRequestMetadataReady : TimeOffAction
    data object TimeOffRequestDetailReady : TimeOffAction
    data object TimeOffRequestCreated : TimeOffAction
}
