/*
 * Holds the flags, metadata, item list, callbacks and tracker of a time-off request screen
 * section, and forwards all of them unchanged to screenLambda10 when Compose calls it with a
 * Composer and a change mask.
 */
package com.raltavo.escmobile.ui.timeoff

import androidx.compose.runtime.Composer
import com.raltavo.escmobile.model.timeoff.TimeOffBalanceMeta
import com.raltavo.escmobile.model.timeoff.TimeOffRequestMeta
import com.raltavo.escmobile.net.analytics.Tracker

class TimeOffCreateRequestScreenLambda10(
    val enabled: Boolean,
    val requestMeta: TimeOffRequestMeta?,
    val balanceMeta: TimeOffBalanceMeta?,
    val items: List<Any?>,
    val onSelect: Function1<Any?, Any?>,
    val onChange: Function1<Any?, Any?>,
    val onUpdate: Function1<Any?, Any?>,
    val onSubmit: Function0<Any?>,
    val onRemove: Function1<Any?, Any?>,
    val tracker: Tracker,
    val changedFlags: Int
) : Function2<Composer, Int, Any?> {

    /**
     * changedFlags is the mask stored at construction and changed is the one passed on this call,
     * so each is forwarded as its own argument.
     */
    override fun invoke(composer: Composer, changed: Int): Any? {
        return screenLambda10(enabled, requestMeta, balanceMeta, items, onSelect, onChange, onUpdate, onSubmit, onRemove, tracker, changedFlags, composer, changed)
    }
}
