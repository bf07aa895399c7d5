/*
 * Renders OrgItemsSearchContent with empty text, an empty list and no-op callbacks.
 */
package com.raltavo.escmobile.ui.punch

import androidx.compose.runtime.Composable

@Composable
fun OrgItemsSearchContentPreview() {
    OrgItemsSearchContent(
        "",
        emptyList(),
        {},
        {}
    )
}
