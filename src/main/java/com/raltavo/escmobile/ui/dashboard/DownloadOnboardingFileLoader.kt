package com.raltavo.escmobile.ui.dashboard

import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.dashboard.DashboardData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.loadData
import kotlin.reflect.KMutableProperty0

// Suspend adapter around the non-suspending loadData extension bound to the state property
internal class DownloadOnboardingFileLoader(val receiver: KMutableProperty0<UiState<DashboardData>>) {
    /**
     * Each call hands data to loadData with the bound state reference and adds no locking of its
     * own.
     */
    suspend operator fun invoke(data: LoadData) {
        receiver.loadData(data)
    }
}
