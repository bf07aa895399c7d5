/*
 * Nests defaults two deep: each entry in orgLevelDefaults holds its own list of id and depth
 * items.
 */
package com.raltavo.escmobile.model.punch

data class OrgDefaultList(
    val orgLevelDefaults: List<OrgDefault>
) {

    data class OrgDefault(
        val defaults: List<DefaultItem>
    )

    /**
     * Here orgLevelId comes before depth, the reverse of HomeDefault, so positional arguments
     * differ.
     */
    data class DefaultItem(
        val orgLevelId: Long,
        val depth: Long
    )
}
