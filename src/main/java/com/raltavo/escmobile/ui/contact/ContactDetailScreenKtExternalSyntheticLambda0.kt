package com.raltavo.escmobile.ui.contact

import androidx.compose.runtime.Composer

/**
 * Captures the arguments of a contact detail composable so it can be restarted
 * with a new [Composer] and changed-flags value.
 */
class ContactDetailScreenKtExternalSyntheticLambda0(
    val firstText: String,
    val secondText: String,
    val thirdText: String,
    val fourthText: String,
    val flag: Boolean,
    val firstAction: () -> Unit,
    val secondAction: () -> Unit,
    val thirdAction: () -> Unit,
    val changed: Int,
    val defaults: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * The captured values are passed in constructor order, with changed and defaults forwarded
     * unchanged.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // obj must be a Composer and obj2 an Int; any other type throws ClassCastException.
        return ContactDetailScreenKt.contactDetailScreenContentRestart(this.firstText, this.secondText, this.thirdText, this.fourthText, this.flag, this.firstAction, this.secondAction, this.thirdAction, this.changed, this.defaults, obj as Composer, obj2 as Int)
    }
}
