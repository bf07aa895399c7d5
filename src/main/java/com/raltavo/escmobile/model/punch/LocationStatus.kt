/*
 * Four singleton location states; unlike BluetoothStatus there is no TurningOn case.
 */
package com.raltavo.escmobile.model.punch

sealed class LocationStatus {

    object Disabled: LocationStatus()

    object PermissionRequired: LocationStatus()

    object Enabled: LocationStatus()

    object ProviderTurnedOff: LocationStatus()
}
