/*
 * Describes one review entry; the mutable active flag selects whether color returns activeColor or
 * defaultColor.
 */
package com.raltavo.escmobile.ui.performance

data class EntryMetaData(
    val reviewId: Int,
    val type: String,
    val defaultColor: Int,
    val activeColor: Int,
    val isTopMarker: Boolean,
) {
    var active = false
    val color: Int
        get() = if (active) {
            activeColor
        } else {
            defaultColor
        }
}
