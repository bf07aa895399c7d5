/*
 * Returns loadData bound to this view model's state property reference, as a suspend function.
 */
package com.raltavo.escmobile.ui.punch

import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.loadData

internal fun PunchViewModel.consentSamlHtmlLoadData(): suspend (LoadData) -> Unit = (::state)::loadData
