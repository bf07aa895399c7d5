/*
 * Wraps loadData, bound to the constructor's receiver, as a function of a LoadData and a
 * Continuation. Invoking it casts that receiver to a mutable UiState<PunchData> property and
 * forwards all three to the PunchViewModel helper; any other receiver type fails the cast.
 */
package com.raltavo.escmobile.ui.punch

import com.raltavo.escmobile.model.punch.PunchData
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.UiStateKt
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.reflect.KMutableProperty0

internal class PunchViewModelUpdatePunchConsent1(property: Any?) : AdaptedFunctionReference(
    2,
    property,
    UiStateKt::class.java,
    "loadData",
    "loadData(Lkotlin/reflect/KMutableProperty0;Lcom/raltavo/escmobile/model/ui/LoadData;)V",
    5
), Function2<LoadData, Continuation<Unit>, Any?> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: LoadData, continuation: Continuation<Unit>): Any? {
        return PunchViewModel.`updatePunchConsent$loadData$17`(
            (receiver as KMutableProperty0<UiState<PunchData>>),
            p1,
            continuation
        )
    }
}
