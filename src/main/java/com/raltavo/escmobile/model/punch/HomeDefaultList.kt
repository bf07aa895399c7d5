/*
 * Wraps an org hierarchy as a list of org level ids, each with a depth.
 */
package com.raltavo.escmobile.model.punch

data class HomeDefaultList(
    val orgHierarchy: List<HomeDefault>
) {

    data class HomeDefault(
        val depth: Long,
        val orgLevelId: Long
    )
}
