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
 * Renders the benefit screen from the state holders passed in. Reading the selected tab and
 * provider-search flag here recomposes this body when they change; the web-mode state is only
 * written, never read.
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
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(backgroundGrey),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The expandable header is hidden on the FSA tab and shown on the other three.
            ExpandAnimatedVisibility(
                visible = selectedBenefitTabState.value != BenefitTab.FsaTab
            ) {
                // `this@Column` passes the enclosing Column's scope explicitly, regardless of what
                // receiver the content lambda itself has.
                BenefitScreenExpandContent(this@Column, state, viewModel)
            }

            // Each tab shows either its content or the shared empty state, chosen by its own
            // coverage flag.
            when (selectedBenefitTabState.value) {
                BenefitTab.MedicalTab -> {
                    // With no healthInsurance the medical tab renders nothing at all, not even the
                    // empty state that the FSA and Additional tabs fall back to.
                    state.data.healthInsurance?.let {
                        if (it.hasMedical) {
                            // Dependents are narrowed to those with active medical coverage, and a
                            // null list stays null. Both buttons set the same
                            // selectedUhcWebModeState as the dental tab before logging their
                            // event.
                            InsuranceTabContent(
                                isCardLoaded = state.data.medicalCardLoaded,
                                frontCard = state.data.medicalFrontCard,
                                backCard = state.data.medicalBackCard,
                                isDemoMode = state.data.config.demoActive,
                                lastUpdatedDate = state.data.lastMedicalCardUpdatedDate,
                                isAccessible = it.medicalUhcAccess,
                                titleResId = R.string.medical_coverage_card_title,
                                iconResId = R.drawable.ic_medical_bag,
                                coverageCardIsLoadedContent = { MedicalInsuranceCardSection(state) },
                                dependents = it.dependents?.filter { it.isMedicalActive() },
                                isProviderSearchEnabled = providerSearchButtonEnabledState.value,
                                onSwiped = { swipeValue ->
                                    tracker.trackEvent(
                                        category = "UHC ID Card:Medical",
                                        action = "Swipe",
                                        value = swipeValue
                                    )
                                },
                                onIdCardTabButtonClicked = {
                                    selectedUhcWebModeState.value = UhcWebMode.IdCard
                                    tracker.trackEvent(
                                        category = "Benefits",
                                        action = "Medical",
                                        value = "UHC ID Card"
                                    )

                                },
                                onProviderSearchButtonClicked = {
                                    selectedUhcWebModeState.value = UhcWebMode.ProviderSearch
                                    tracker.trackEvent(
                                        category = "Benefits",
                                        action = "Medical",
                                        value = "Provider Search"
                                    )
                                },
                                onZoomButtonClicked = {
                                    if (state.data.config.demoActive || (state.data.medicalFrontCard != null && state.data.medicalBackCard != null)) {
                                        // Demo mode opens the full-screen card even if a side is
                                        // null. Otherwise it opens only when both the front and
                                        // back URIs exist, so a half-loaded card is never shown.
                                        UhcCardFullActivity.start(
                                            context = context,
                                            frontUri = state.data.medicalFrontCard,
                                            backUri = state.data.medicalBackCard,
                                            isMedical = true,
                                            isDemoMode = state.data.config.demoActive
                                        )
                                    }
                                }
                            )
                        } else if (!it.hasMedical) {
                            // Shown when the plan has no medical coverage.
                            BenefitEmptyStateContent()
                        }
                    }
                }

                BenefitTab.DentalTab -> {
                    // Mirrors the medical branch using the dental fields and dependents. A null
                    // healthInsurance again renders nothing.
                    state.data.healthInsurance?.let {
                        if (it.hasDental) {
                            InsuranceTabContent(
                                isCardLoaded = state.data.dentalCardLoaded,
                                frontCard = state.data.dentalFrontCard,
                                backCard = state.data.dentalBackCard,
                                isDemoMode = state.data.config.demoActive,
                                lastUpdatedDate = state.data.lastDentalCardUpdatedDate,
                                isAccessible = it.dentalUhcAccess,
                                titleResId = R.string.dental_vision_coverage_card_title,
                                iconResId = R.drawable.ic_tooth,
                                coverageCardIsLoadedContent = { DentalInsuranceCardSection(state) },
                                dependents = it.dependents?.filter { it.isDentalActive() },
                                isProviderSearchEnabled = providerSearchButtonEnabledState.value,
                                onSwiped = { swipeValue ->
                                    tracker.trackEvent(
                                        category = "UHC ID Card:Dental",
                                        action = "Swipe",
                                        value = swipeValue
                                    )
                                },
                                onIdCardTabButtonClicked = {
                                    selectedUhcWebModeState.value = UhcWebMode.IdCard
                                    tracker.trackEvent(
                                        category = "Benefits",
                                        action = "Dental",
                                        value = "UHC ID Card"
                                    )
                                },
                                onProviderSearchButtonClicked = {
                                    selectedUhcWebModeState.value = UhcWebMode.ProviderSearch
                                    tracker.trackEvent(
                                        category = "Benefits",
                                        action = "Dental",
                                        value = "Provider Search"
                                    )
                                },
                                onZoomButtonClicked = {
                                    if (state.data.config.demoActive || (state.data.dentalFrontCard != null && state.data.dentalBackCard != null)) {
                                        // Same gate as medical: demo mode, or both dental card
                                        // sides present. isMedical = false selects the dental
                                        // card.
                                        UhcCardFullActivity.start(
                                            context = context,
                                            frontUri = state.data.dentalFrontCard,
                                            backUri = state.data.dentalBackCard,
                                            isMedical = false,
                                            isDemoMode = state.data.config.demoActive
                                        )
                                    }
                                }
                            )
                        } else if (!it.hasDental) {
                            BenefitEmptyStateContent()
                        }
                    }
                }

                BenefitTab.FsaTab -> {
                    // A null fsaDetail is not equal to true, so it falls to the empty state just
                    // like a false flag.
                    if (state.data.fsaDetail?.canUserViewFsa == true) {
                        FsaTabContent(fsaDetail = state.data.fsaDetail)
                    } else {
                        BenefitEmptyStateContent()
                    }
                }

                BenefitTab.AdditionalTab -> {
                    // A null healthInsurance and a false hasAdditionalBenefits both lead to the
                    // empty state.
                    if (state.data.healthInsurance?.hasAdditionalBenefits == true) {
                        AdditionalTabContent(healthInsurance = state.data.healthInsurance)
                    } else {
                        BenefitEmptyStateContent()
                    }
                }
            }
        }
    }
}
