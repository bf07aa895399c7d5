/*
 * Renders a navigation drawer: a blue header card with a scrollable list of menu rows below it,
 * built from a DrawerMenu. getDrawerItems turns the menu into a flat list of rows and separators,
 * placing the menu's groups between a fixed Dashboard entry and fixed Settings, Full site and Log
 * off entries. Each row highlights itself when its route equals selectedRoute and reports taps
 * through onRouteSelected. The drawer never changes the selection itself, so the caller must pass
 * the chosen route back in as selectedRoute for the highlight to move.
 */
package com.raltavo.escmobile.ui.drawer

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.foundation.layout.Row
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.main.DrawerMenu
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorGreenLight
import com.raltavo.escmobile.ui.theme.colorGrey
import com.raltavo.escmobile.ui.theme.colorTransparent
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.textDefault

@Composable
@Suppress("LongMethod")
fun Drawer(
    drawerMenu: DrawerMenu?,
    selectedRoute: DrawerRoute,
    onRouteSelected: (DrawerRoute) -> Unit
) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // Keyed only on drawerMenu, so the list is rebuilt when a different menu value arrives; a new
    // context alone does not trigger a rebuild or a fresh read of the string resources.
    val drawerItems by remember(drawerMenu) {
        mutableStateOf(getDrawerItems(context, drawerMenu))
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorWhite),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp),
            shape = MaterialTheme.shapes.large,
            backgroundColor = colorBlue,
            elevation = 8.dp
        ) {
            ConstraintLayout(
                modifier = Modifier.fillMaxSize()
            ) {
                ConstraintLayoutBody(drawerMenu)
            }
        }

        Column(
            modifier = Modifier
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Items are drawn in list order, so the separators that getDrawerItems places between
            // sections show as dividers between those sections.
            for (drawerItem in drawerItems) {
                when (drawerItem) {
                    DrawerItem.Separator -> {
                        Divider(color = backgroundGrey)
                    }
                    is DrawerItem.Item -> {
                        DrawerItemContent(drawerItem, selectedRoute, onRouteSelected)
                    }
                }
            }
        }
    }
}

@Composable
private fun DrawerItemContent(drawerItem: DrawerItem.Item, route: DrawerRoute, onRouteSelected: (DrawerRoute) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(if (route == drawerItem.route) colorGreenLight else colorTransparent)
            .clickable(onClick = remember(drawerItem, onRouteSelected) {{ onRouteSelected(drawerItem.route) }})
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // leftIconed decides where each row's single icon goes: before the text when true, after
        // it when false.
        if (drawerItem.route.leftIconed) {
            DrawerItemContentItemIcon(drawerItem, route)
        }
        // The weight makes the text fill the remaining width, which pushes a trailing icon to the
        // far end of the row.
        Text(
            modifier = Modifier
                .weight(1f),
            text = drawerItem.title,
            style = MaterialTheme.typography.subtitle1.copy(
                color = if (route == drawerItem.route) colorWhite else textDefault,
                fontWeight = if (route == drawerItem.route) FontWeight.Bold else FontWeight.Normal
            )
        )
        if (!drawerItem.route.leftIconed) {
            DrawerItemContentItemIcon(drawerItem, route)
        }
    }
}

@Composable
private fun DrawerItemContentItemIcon(drawerItem: DrawerItem.Item, route: DrawerRoute) {
    // The padding depends on placement: a leading icon gets a 12dp gap after it, and a trailing
    // icon gets a 16dp gap before it.
    Icon(
        modifier = Modifier
            .padding(
                start = if (drawerItem.route.leftIconed) 0.dp else 16.dp,
                end = if (drawerItem.route.leftIconed) 12.dp else 0.dp
            )
            .size(24.dp),
        painter = painterResource(id = drawerItem.route.icon),
        contentDescription = drawerItem.title,
        tint = (if (route == drawerItem.route) colorWhite else colorGrey)
    )
}

/**
 * A null menu gives an empty list, so the drawer shows only the header card, without even the
 * fixed Dashboard or Log off rows.
 */
private fun getDrawerItems(context: Context, drawerMenu: DrawerMenu?): List<DrawerItem> =
    if (drawerMenu != null) {
        buildList {
            add(DrawerItem.Item(context.getString(R.string.action_dashboard_text), DrawerRoute.Dashboard))
            // A group is kept only if at least one of its items is accessible. For example, a
            // group with items accessible=false and accessible=true yields one separator followed
            // by one row.
            drawerMenu
                .groups
                .filter { group ->
                    if (group.items.isEmpty()) {
                        false
                    } else {
                        group.items.any { item -> item.accessible }
                    }
                }
                .forEach { menuGroup ->
                    add(DrawerItem.Separator)
                    menuGroup
                        .items
                        .filter { item -> item.accessible }
                        .forEach { menuItem ->
                            DrawerRoute.withId(menuItem.id)?.let { route ->
                                add(DrawerItem.Item(menuItem.name, route))
                            }
                        }
                }
            // The fixed entries at the end each come after a separator. A menu with one usable
            // group gives Dashboard, Separator, that group's rows, Separator, Settings, Separator,
            // Full site, Separator, Log off.
            add(DrawerItem.Separator)
            add(DrawerItem.Item(context.getString(R.string.action_settings_text), DrawerRoute.Settings))
            add(DrawerItem.Separator)
            add(DrawerItem.Item(context.getString(R.string.action_full_site_text), DrawerRoute.FullSite))
            add(DrawerItem.Separator)
            add(DrawerItem.Item(context.getString(R.string.action_log_off_text), DrawerRoute.LogOff))
        }
    } else {
        emptyList()
    }
