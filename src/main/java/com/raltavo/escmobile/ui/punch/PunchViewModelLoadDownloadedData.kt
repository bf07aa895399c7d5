package com.raltavo.escmobile.ui.punch

import com.raltavo.escmobile.model.punch.PunchData
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.loadData
import kotlin.reflect.KMutableProperty0

// Suspend adapter around the non-suspending loadData extension of the state property.
private suspend fun loadDownloadedData(data: LoadData, property: KMutableProperty0<UiState<PunchData>>) {
    // If loadData assigns the property, the change lands on the bound receiver's state.
    property.loadData(data)
}
