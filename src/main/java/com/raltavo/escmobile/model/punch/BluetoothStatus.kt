/*
 * Closed set of five singleton Bluetooth states, so a when over BluetoothStatus can be exhaustive
 * without an else branch.
 */
package com.raltavo.escmobile.model.punch

sealed class BluetoothStatus {

    object NotAvailable: BluetoothStatus()

    object PermissionRequired: BluetoothStatus()

    object Enabled: BluetoothStatus()

    object TurningOn: BluetoothStatus()

    object ProviderTurnedOff: BluetoothStatus()
}
