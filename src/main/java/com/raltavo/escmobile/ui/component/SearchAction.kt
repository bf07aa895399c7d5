package com.raltavo.escmobile.ui.component

/**
 * Search action
 *
 * Represents the state that the search top bar can be in.
 *
 * @param onActionClicked Function that's called when the search action is clicked.
 * @param onSearchQueryChanged Function that's called when the search query has changed.
 * @param resetSearch Boolean indicating that the current search needs to be reset.
 * @param enabled Whether this action is enabled for user interaction.
 */
data class SearchAction(
    override val onActionClicked: () -> Unit,
    val onSearchQueryChanged: (String) -> Unit,
    val resetSearch: Boolean,
    val enabled: Boolean
) : TopBarAction()
