/*
 * Loads and holds the benefits screen state. Init builds one BenefitData from the repository: the
 * first config value, the companies for the Benefits drawer route and the four cached card images.
 * It then keeps the config current from the same flow and fills in FSA details in a nested launch.
 * Later calls that change the data (insurance selection, saving a card, a failed card load) copy
 * the existing data under state.mutex, and each does nothing if no data is loaded yet.
 */
package com.raltavo.escmobile.ui.benefit

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltavo.escmobile.model.benefit.BenefitData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.clearInfo
import com.raltavo.escmobile.model.ui.loadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.repository.BenefitsRepository
import com.raltavo.escmobile.ui.component.launch
import com.raltavo.escmobile.ui.drawer.DrawerRoute
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.withLock

class BenefitViewModel @Inject constructor(
    private val repository: BenefitsRepository,
    private val tracker: Tracker
) : ViewModel() {
    /**
     * Every change replaces the whole UiState through copy, so Compose sees a new value; only this
     * class can assign it.
     */
    var state by mutableStateOf(UiState<BenefitData>())
        private set

    /**
     * first() takes a single config snapshot to build the data, and the flow collected below
     * supplies every later config value.
     */
    init {
        launch(
            retryable = true,
            onLoadData = (::state)::loadData,
            block = {
                state = state.copy(
                    data = BenefitData(
                        config = repository.getBenefitConfig().first(),
                        companies = repository.getCompanies(DrawerRoute.Benefits.route).companies,
                        medicalFrontCard = repository.getCachedCard(medical = true, front = true),
                        medicalBackCard = repository.getCachedCard(medical = true, front = false),
                        dentalFrontCard = repository.getCachedCard(medical = false, front = true),
                        dentalBackCard = repository.getCachedCard(medical = false, front = false)
                    )
                )
                // Keep the config in the state up to date
                repository.getBenefitConfig().onEach { newConf ->
                    state.mutex.withLock {
                        // If state.data is null when a new config arrives, that update is skipped
                        // instead of building a partial BenefitData.
                        state.data?.let { data ->
                            state = state.copy(data = data.copy(config = newConf))
                        }
                    }
                }.launchIn(viewModelScope)
                launch(
                    onLoadData = (::state)::loadData,
                    block = {
                        state.mutex.withLock {
                            // FSA detail is fetched inside the lock, after the main data is
                            // already in state, and it reports loading through its own onLoadData.
                            state.data?.let { data ->
                                state = state.copy(
                                    data = data.copy(fsaDetail = repository.getFsaDetail())
                                )
                            }
                        }
                    }
                )
            }
        )
    }

    fun clearInfo() {
        (::state).clearInfo()
    }

    /**
     * The insurance fetch runs before the lock is taken, but the UHC web content request below
     * runs while the lock is held.
     */
    fun getHealthInsuranceData(companyId: Int): Job = launch(
        onLoadData = (::state)::loadData,
        block = {
            val healthInsurance = repository.getHealthInsuranceData(companyId)
            state.mutex.withLock {
                // With no data loaded, the block exits and selectedCompanyId is left unchanged.
                val data = state.data ?: return@launch
                // The check demoActive != false is true both when demoActive is true and when
                // config is null, so web content is requested only when demoActive is false and
                // the medical or dental UHC access flag is set; for example, a null config gives
                // null content.
                state = state.copy(
                    data = data.copy(
                        selectedCompanyId = companyId,
                        // In demo mode the cards count as loaded
                        medicalCardLoaded = if (state.data?.config?.demoActive == true) true else data.medicalCardLoaded,
                        dentalCardLoaded = if (state.data?.config?.demoActive == true) true else data.dentalCardLoaded,
                        healthInsurance = healthInsurance,
                        uhcIdCardWebContent = when {
                            // If we are in demo mode or have no config, load nothing
                            state.data?.config?.demoActive != false -> null
                            // If we don't have any health insurance, try to load nothing
                            !healthInsurance.medicalUhcAccess && !healthInsurance.dentalUhcAccess -> null
                            // Otherwise, try to obtain it
                            else -> repository.getUhcIdCardWebContent()
                        }
                    )
                )
            }
        }
    )

    /**
     * Persists the card images, then reloads both sides of that card type from the repository
     * cache and marks them loaded.
     */
    fun saveUhcCard(
        front: String,
        back: String,
        medical: Boolean
    ): Job = launch(
        block = {
            repository.saveUhcCard(
                front = front,
                back = back,
                medical = medical
            )
            state.mutex.withLock {
                state.data?.let { data ->
                    state = state.copy(
                        data = if (medical) {
                            // The front and back images are read back from the cache rather than
                            // taken from the strings passed in.
                            data.copy(
                                medicalFrontCard = repository.getCachedCard(medical = true, front = true),
                                medicalBackCard = repository.getCachedCard(medical = true, front = false),
                                medicalCardLoaded = true
                            )
                        } else {
                            data.copy(
                                dentalFrontCard = repository.getCachedCard(medical = false, front = true),
                                dentalBackCard = repository.getCachedCard(medical = false, front = false),
                                dentalCardLoaded = true
                            )
                        }
                    )
                }
            }
            val numDays = if (medical) {
                // The age is read after the lock is released, from the state just written.
                state.data?.daysFromLastMedicalUpdate
            } else {
                state.data?.daysFromLastDentalUpdate
            }
            if (numDays != null) {
                // No event is sent when the age is null; the category depends on the card type,
                // for example "UHC ID Card:Dental" when medical is false.
                tracker.trackEvent(
                    category = if (medical) "UHC ID Card:Medical" else "UHC ID Card:Dental",
                    action = "Refresh Age",
                    label = numDays)
            }
        }
    )

    /**
     * Clears the loaded flag of one card type only; for example, medical = false sets
     * dentalCardLoaded to false and leaves medicalCardLoaded unchanged.
     */
    fun uhcCardLoadFailed(medical: Boolean): Job = launch(
        block = {
            state.mutex.withLock {
                state.data?.let { data ->
                    state = state.copy(
                        data = if (medical) {
                            data.copy(medicalCardLoaded = false)
                        } else {
                            data.copy(dentalCardLoaded = false)
                        }
                    )
                }
            }
        }
    )
}
