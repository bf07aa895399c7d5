/*
 * Wraps a nullable list of named URL links; a null list and an empty list are not equal.
 */
package com.raltavo.escmobile.model.setting

data class LegalLinks(
    val links: List<Link>?,
) {
    data class Link(
        val name: String,
        val url: String,
    )
}
