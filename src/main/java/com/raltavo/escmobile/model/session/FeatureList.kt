/*
 * Holds a user's session profile: name, email, an optional photo, feature groups, widget statuses
 * and numeric modes.
 */
package com.raltavo.escmobile.model.session

data class FeatureList(
        val name: String,
        val email: String,
        val photo: Photo?,
        val groups: List<FeatureGroup>,
        val punchMode: Int,
        val timeOffItaMode: Int,
        val widgets: List<WidgetStatus>,
        val timeStarEmployeeId: Int
) {

    data class Photo(
            val url: String,
            val isAllowedPhoto: Boolean,
            val hasApprovedPhoto: Boolean
    )

    data class FeatureGroup(
            val id: String,
            val features: List<FeatureItem>
    )

    data class FeatureItem(
            val id: String,
            val name: String,
            val status: Int
    ) {
        /**
         * A status of -1 marks the feature as unavailable, and only values above 0 grant access,
         * so 0 means available but not accessible.
         */
        val statusAvailable: Boolean get() = status != -1
        val userAccessible: Boolean get() = status > 0
    }

    data class WidgetStatus(
            val key: String,
            val status: Int
    ) {
        /**
         * Uses the same status rule as FeatureItem.
         */
        val statusAvailable: Boolean get() = status != -1
        val userAccessible: Boolean get() = status > 0
    }
}
