/*
 * Pairs one org level with an optional selected item, null by default, and the selectable items,
 * an empty list by default.
 */
package com.raltavo.escmobile.model.punch

import com.raltavo.escmobile.datasource.database.entity.OrgItem
import com.raltavo.escmobile.datasource.database.entity.OrgLevel

data class OrgConfig(
    val orgLevel: OrgLevel,
    val selectedOrgItem: OrgItem? = null,
    val selectableOrgItems: List<OrgItem> = listOf()
)
