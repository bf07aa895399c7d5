/*
 * Renders the benefits screen body as a full-size grey column with two parts: a collapsible header
 * that shows on every tab except FSA, and below it the content for the selected tab. The caller
 * shares the MutableState holders. Reading selectedBenefitTabState and
 * providerSearchButtonEnabledState here means this content recomposes when they change, and the
 * click handlers write the chosen UhcWebMode back into selectedUhcWebModeState. Every tab branch
 * dereferences state.data with !!, so this body must only be invoked once the UI state carries
 * data. The medical and dental branches both build InsuranceTabContent and differ only in which
 * card fields, resources, dependent filter and analytics labels they pass.
 */
package com.raltavo.escmobile.ui.benefit

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.benefit.BenefitData
import com.raltavo.escmobile.model.benefit.BenefitTab
import com.raltavo.escmobile.model.benefit.UhcWebMode
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.activity.uhc.UhcCardFullActivity
import com.raltavo.escmobile.ui.component.ExpandAnimatedVisibility
import com.raltavo.escmobile.ui.theme.backgroundGrey

/**
 * Holds all inputs for one composition as constructor properties and is called like a composable
 * function through invoke, so the caller constructs it once and passes in the surrounding layout's
 * content padding.
 */
internal class BenefitScreenBody(
    private val state: UiState<BenefitData>,
    private val selectedBenefitTabState: MutableState<BenefitTab>,
    private val viewModel: BenefitViewModel,
    private val providerSearchButtonEnabledState: MutableState<Boolean>,
    private val tracker: Tracker,
    private val selectedUhcWebModeState: MutableState<UhcWebMode>,
    private val context: Context
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The padding is applied before the background, so the grey fills only the area inside the
        // insets, not the area under them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(backgroundGrey),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header collapses with an animation when the FSA tab is selected and expands
            // again on any other tab. It receives the enclosing ColumnScope through this@Column.
            ExpandAnimatedVisibility(
                visible = selectedBenefitTabState.value != BenefitTab.FsaTab
            ) {
                BenefitScreenExpandContent(this@Column, state, viewModel)
            }

            // Exactly one branch renders below the header, chosen from the currently selected tab
            // value.
            when (selectedBenefitTabState.value) {
                BenefitTab.MedicalTab -> {
                    // If healthInsurance is null, this let block is skipped and nothing at all
                    // appears below the header for the medical tab, not even the empty state.
                    state.data!!.healthInsurance?.let {
                        if (it.hasMedical) {
                            // Whether the insurance tab counts as active comes from
                            // medicalUhcAccess. Dependents are narrowed to those with active
                            // medical coverage, and a null dependents list stays null. Inside the
                            // filter, the inner it shadows the insurance it. The swipe callback
                            // forwards the swipe value as the analytics label. The ID card and
                            // provider search callbacks first write their UhcWebMode into the
                            // shared state, then log a Benefits/Medical event.
                            InsuranceTabContent(
                                cardLoaded = state.data!!.medicalCardLoaded,
                                frontCard = state.data!!.medicalFrontCard,
                                backCard = state.data!!.medicalBackCard,
                                demoActive = state.data!!.config.demoActive,
                                lastCardUpdatedDate = state.data!!.lastMedicalCardUpdatedDate,
                                isHealthInsuranceTabActive = it.medicalUhcAccess,
                                planTitleRes = R.string.medical_coverage_card_title,
                                planIconRes = R.drawable.ic_medical_bag,
                                planContent = { MedicalPlanContent(insurance = it) },
                                dependants = it.dependents?.filter { it.isMedicalActive },
                                providerSearchButtonEnabled = providerSearchButtonEnabledState.value,
                                onCardSwiped = { swipeValue ->
                                    tracker.trackEvent(
                                        category = "UHC ID Card:Medical",
                                        action = "Swipe",
                                        label = swipeValue
                                    )
                                },
                                onIdCardClicked = {
                                    selectedUhcWebModeState.value = UhcWebMode.IdCard
                                    tracker.trackEvent(
                                        category = "Benefits",
                                        action = "Medical",
                                        label = "UHC ID Card"
                                    )

                                },
                                onProviderSearchClicked = {
                                    selectedUhcWebModeState.value = UhcWebMode.ProviderSearch
                                    tracker.trackEvent(
                                        category = "Benefits",
                                        action = "Medical",
                                        label = "Provider Search"
                                    )
                                },
                                onFullscreenClicked = {
                                    if (state.data!!.config.demoActive || (state.data!!.medicalFrontCard != null && state.data!!.medicalBackCard != null)) {
                                        // The fullscreen activity opens only in demo mode, or when
                                        // both medical card images are present. For example, with
                                        // demo off, a loaded front card and a null back card, the
                                        // tap does nothing.
                                        UhcCardFullActivity.start(
                                            context = context,
                                            frontCard = state.data!!.medicalFrontCard,
                                            backCard = state.data!!.medicalBackCard,
                                            medical = true,
                                            demoActive = state.data!!.config.demoActive
                                        )
                                    }
                                }
                            )
                        } else if (!it.hasMedical) {
                            // Reached when insurance data exists but the plan has no medical
                            // coverage.
                            BenefitEmptyStateContent()
                        }
                    }
                }

                BenefitTab.DentalTab -> {
                    state.data!!.healthInsurance?.let {
                        if (it.hasDental) {
                            // Mirrors the medical branch, with three differences: it takes the
                            // dental card fields and last-updated date, uses dentalUhcAccess for
                            // the active flag and filters dependents on isDentalActive. Its
                            // analytics events carry the Dental category and action instead of
                            // Medical.
                            InsuranceTabContent(
                                cardLoaded = state.data!!.dentalCardLoaded,
                                frontCard = state.data!!.dentalFrontCard,
                                backCard = state.data!!.dentalBackCard,
                                demoActive = state.data!!.config.demoActive,
                                lastCardUpdatedDate = state.data!!.lastDentalCardUpdatedDate,
                                isHealthInsuranceTabActive = it.dentalUhcAccess,
                                planTitleRes = R.string.dental_vision_coverage_card_title,
                                planIconRes = R.drawable.ic_tooth,
                                planContent = { DentalPlanContent(insurance = it) },
                                dependants = it.dependents?.filter { it.isDentalActive },
                                providerSearchButtonEnabled = providerSearchButtonEnabledState.value,
                                onCardSwiped = { swipeValue ->
                                    tracker.trackEvent(
                                        category = "UHC ID Card:Dental",
                                        action = "Swipe",
                                        label = swipeValue
                                    )
                                },
                                onIdCardClicked = {
                                    selectedUhcWebModeState.value = UhcWebMode.IdCard
                                    tracker.trackEvent(
                                        category = "Benefits",
                                        action = "Dental",
                                        label = "UHC ID Card"
                                    )
                                },
                                onProviderSearchClicked = {
                                    selectedUhcWebModeState.value = UhcWebMode.ProviderSearch
                                    tracker.trackEvent(
                                        category = "Benefits",
                                        action = "Dental",
                                        label = "Provider Search"
                                    )
                                },
                                onFullscreenClicked = {
                                    if (state.data!!.config.demoActive || (state.data!!.dentalFrontCard != null && state.data!!.dentalBackCard != null)) {
                                        // Same gate as medical: demo mode, or both dental card
                                        // sides present. medical = false selects the dental
                                        // card.
                                        UhcCardFullActivity.start(
                                            context = context,
                                            frontCard = state.data!!.dentalFrontCard,
                                            backCard = state.data!!.dentalBackCard,
                                            medical = false,
                                            demoActive = state.data!!.config.demoActive
                                        )
                                    }
                                }
                            )
                        } else if (!it.hasDental) {
                            // Reached when insurance data exists but the plan has no dental
                            // coverage; as with medical, a null healthInsurance renders nothing
                            // here.
                            BenefitEmptyStateContent()
                        }
                    }
                }

                BenefitTab.FsaTab -> {
                    // Comparing with true sends two cases to the empty state: a null fsaDetail and
                    // a false canUserViewFsa.
                    if (state.data!!.fsaDetail?.canUserViewFsa == true) {
                        FsaTabContent(fsaDetail = state.data!!.fsaDetail)
                    } else {
                        BenefitEmptyStateContent()
                    }
                }

                BenefitTab.AdditionalTab -> {
                    // Unlike the medical and dental tabs, a null healthInsurance here falls
                    // through to the empty state, because the safe call yields null and null is
                    // not equal to true.
                    if (state.data!!.healthInsurance?.hasAdditionalBenefits == true) {
                        AdditionalTabContent(healthInsurance = state.data!!.healthInsurance)
                    } else {
                        BenefitEmptyStateContent()
                    }
                }
            }
        }
    }
}
