/*
 * Plain data holders: each list entry pairs Long IDs with a hash string, and each map entry ties a
 * depth to string-to-string items.
 */
package com.raltavo.escmobile.model.punch

data class OrgHierarchyList (
    val lists: List<ListItem>,
    val map: List<MapItem>
){
    data class ListItem (
        val list: List<Long>,
        val hash: String
    )
    data class MapItem (
        val depth: Long,
        val items: Map<String, String>
    )
}
