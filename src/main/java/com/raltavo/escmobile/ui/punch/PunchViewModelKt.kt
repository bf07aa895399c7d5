/*
 * Shared constants for the punch package: the location and Bluetooth runtime permission groups,
 * and the location providers with GPS listed before network.
 */
@file:JvmName("PunchViewModelKt")

package com.raltavo.escmobile.ui.punch

import android.Manifest
import android.location.LocationManager

private val PunchFileName = "Document"

val LocationPermissions: Array<String> = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
)
val BluetoothPermission: Array<String> = arrayOf(
    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN
)
internal val LocationProviders = arrayOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
