/*
 * Holds a user's name, email and optional photo URL alongside menu items grouped under string ids.
 */
package com.raltavo.escmobile.model.main

data class DrawerMenu(
    val name: String,
    val email: String,
    val photoUrl: String?,
    val groups: List<MenuGroup>,
) {

    data class MenuGroup(
        val id: String,
        val items: List<MenuItem>
    )

    data class MenuItem(
        val id: String,
        val name: String,
        val accessible: Boolean,
    )
}
