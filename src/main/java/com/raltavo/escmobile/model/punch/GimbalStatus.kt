/*
 * Five singleton Gimbal states; compared with GeolocationStatus it adds NotSynced, so exhaustive
 * when blocks need that extra branch.
 */
package com.raltavo.escmobile.model.punch

sealed class GimbalStatus {

    object Disabled: GimbalStatus()

    object Started: GimbalStatus()

    object Stopped: GimbalStatus()

    object NoAccess: GimbalStatus()

    object NotSynced: GimbalStatus()
}
