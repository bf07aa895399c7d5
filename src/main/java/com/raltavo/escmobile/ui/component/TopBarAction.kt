package com.raltavo.escmobile.ui.component

/**
 * An action shown in the top bar: an icon (IconAction and its navigation kinds), a text button
 * (TextAction), two icons (DoubleIconAction) or the search field (SearchAction).
 */
abstract class TopBarAction {
    abstract val onActionClicked: () -> Unit
}
