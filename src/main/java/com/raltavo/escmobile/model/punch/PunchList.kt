package com.raltavo.escmobile.model.punch

/**
 * Private, so only this file can use this type code.
 */
private const val MOBILE_LOCATION_PUNCH_TYPE = "G"
