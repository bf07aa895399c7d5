/*
 * Groups several boolean flags with a drawer menu that may be null.
 */
package com.raltavo.escmobile.model.main

data class MainConfig(
    val demoActive: Boolean,
    val hasOfflinePunch: Boolean,
    val drawerMenu: DrawerMenu?,
    val screenshotEnabled: Boolean
)
