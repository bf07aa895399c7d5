/*
 * Models a drawer entry as either a titled item tied to a DrawerRoute or a separator.
 */
package com.raltavo.escmobile.ui.drawer

sealed class DrawerItem {
    data class Item(val title: String, val route: DrawerRoute) : DrawerItem()

    data object Separator : DrawerItem()
}
