/*
 * Wraps the edit screen's dismiss handling as a plain () -> Unit object, so it can be passed
 * wherever a click callback is expected; each call forwards its five captured values, unchanged,
 * to onDismissingScreen.
 */
package com.raltavo.escmobile.ui.profile

import androidx.compose.runtime.MutableState

import com.raltavo.escmobile.model.profile.PersonalEditRequest
import com.raltavo.escmobile.net.analytics.Tracker

class DismissScreenCallback(
    private val tracker: Tracker,
    private val dismissCallback: () -> Unit,
    private val initialEditRequest: MutableState<PersonalEditRequest>,
    private val modifiableEditRequest: MutableState<PersonalEditRequest>,
    private val shouldShowUnsavedChanges: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() = onDismissingScreen(
        tracker,
        dismissCallback,
        initialEditRequest,
        modifiableEditRequest,
        shouldShowUnsavedChanges,
    )
}
