/*
 * Immutable record of a person id, nullable companies and first name, and a demo flag.
 */
package com.raltavo.escmobile.model.session

data class UserPreferences(
    val personId: String,
    val companies: String?,
    val canDemo: Boolean,
    val firstName: String?,
)
