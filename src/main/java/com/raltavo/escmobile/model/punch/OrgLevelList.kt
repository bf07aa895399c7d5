/*
 * Labeled org items grouped by level, where each level carries its depth, a name and its items.
 */
package com.raltavo.escmobile.model.punch

data class OrgLevelList (
    val orgLevelDepths: List<OrgLevel>
) {
    data class OrgItem (
        val orgLevelId: Long,
        val label: String
    )

    data class OrgLevel (
        val depth: Long,
        val name: String,
        val items: List<OrgItem>
    )
}
