/*
 * Renders the benefits screen: a bottom bar switches between medical, dental, spending-account and
 * additional tabs, and two full-screen web views open the ID card and provider search.
 * BenefitScreen holds the UI state: the selected tab, the web mode and the provider-search flag.
 * It passes those MutableState holders down so the body can both read and change them.
 * BenefitViewModel supplies the data and load signals and saves fetched card images. A card puller
 * composed beneath the main content reports card files and readiness back through callbacks, and
 * the remaining composables only render model values.
 */
package com.raltavo.escmobile.ui.benefit

import com.raltavo.escmobile.ui.component.CompanySelector
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.benefit.BenefitData
import android.os.Build
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.benefit.BenefitTab
import com.raltavo.escmobile.model.benefit.FsaDetail
import com.raltavo.escmobile.model.benefit.HealthInsurance
import com.raltavo.escmobile.model.benefit.UhcWebMode
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.net.performance.Tracer
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.component.CloseAction
import com.raltavo.escmobile.ui.component.ExpandAnimatedVisibility
import com.raltavo.escmobile.ui.component.NavigationAction
import com.raltavo.escmobile.ui.component.appendLink
import com.raltavo.escmobile.ui.component.launchLink
import com.raltavo.escmobile.ui.component.onLinkClick
import com.raltavo.escmobile.ui.component.toImageBitmap
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.buttonGreyDisabled
import com.raltavo.escmobile.ui.theme.buttonOrange
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorBlueSecondary
import com.raltavo.escmobile.ui.theme.colorGrey
import com.raltavo.escmobile.ui.theme.colorGreyLighter
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.textDisabled
import com.raltavo.escmobile.util.StringUtil
import java.io.File
import java.time.LocalDate
import kotlin.math.absoluteValue
import kotlin.math.min

/**
 * Entry composable for the screen. It resolves the view model from the given store owner and
 * factory, so the same instance survives as long as that owner. It forwards load signals and
 * analytics, applies a deep-linked tab, and then shows either the tabbed Scaffold or one of the
 * web views, depending on selectedUhcWebMode. Nothing below the effects is drawn until state.data
 * is non-null.
 */
@Composable
fun BenefitScreen(
    storeOwner: ViewModelStoreOwner,
    viewModelFactory: ViewModelProvider.Factory,
    bundle: Bundle?,
    onDeeplinkConsumed: () -> Unit,
    setBackAction: (NavigationAction?) -> Unit,
    onLoadData: (LoadData) -> Unit,
    tracker: Tracker,
    tracer: Tracer
) {
    val context = LocalContext.current
    // The store owner decides the view model's lifetime. Passing a different owner gives a
    // different BenefitViewModel and discards the state it held.
    val viewModel: BenefitViewModel = viewModel(storeOwner, factory = viewModelFactory)
    val state = viewModel.state

    // Fixed tab order for the bottom bar. Items are laid out in this list order, and the list is
    // built once per composition of this screen.
    val benefitTabs by remember {
        mutableStateOf(
            listOf(
                BenefitTab.MedicalTab,
                BenefitTab.DentalTab,
                BenefitTab.FsaTab,
                BenefitTab.AdditionalTab
            )
        )
    }

    // The holder objects are kept as well as the delegated vars. This lets BenefitScreenBody
    // receive the MutableState itself and write through it, for example when it changes tabs or
    // the web mode.
    val selectedBenefitTabState = remember { mutableStateOf<BenefitTab>(BenefitTab.MedicalTab) }
    var selectedBenefitTab by selectedBenefitTabState
    // Starts disabled and only becomes true when the card puller calls
    // onShouldEnableProviderSearch. No path in this screen sets it back to false.
    val providerSearchButtonEnabledState = remember { mutableStateOf(false) }
    var providerSearchButtonEnabled by providerSearchButtonEnabledState
    val selectedUhcWebModeState = remember { mutableStateOf(UhcWebMode.Hidden) }
    var selectedUhcWebMode by selectedUhcWebModeState

    // Built once with the title string read at first composition. Its action returns to the tabbed
    // view by resetting the web mode to Hidden.
    val webCloseAction by remember {
        mutableStateOf(
            CloseAction(context.getString(R.string.benefits_activity_title)) {
                selectedUhcWebMode = UhcWebMode.Hidden
            }
        )
    }

    // Forwards each new load signal to the host, then asks the view model to clear it. The effect
    // is keyed on loadData, so it reruns only when that value changes to one that is not equal to
    // the last.
    LaunchedEffect(state.loadData) {
        onLoadData(state.loadData)
        viewModel.clearInfo()
    }

    // Keyed on Unit, so the screen view is tracked once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        tracker.trackScreenView(path = "Benefits")
    }

    // Everything below, including the deep-link handling, waits for data. A bundle that arrives
    // before data is present is only applied once data exists.
    state.data?.let { data ->
        LaunchedEffect(bundle) {
            // Reads an optional "tab" parcelable. API 33 and above use the typed getParcelable
            // overload; older releases use the deprecated untyped call.
            bundle?.let {
                val tab =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelable("tab", BenefitTab::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelable("tab")
                    }
                // A non-null tab replaces the current selection. A null or absent value leaves the
                // selection unchanged.
                tab?.let { tab -> selectedBenefitTab = tab }

                // The deep link is reported as consumed whenever the key exists, even if its value
                // could not be read as a BenefitTab.
                if (it.containsKey("tab")) onDeeplinkConsumed()
            }
        }

        // In this Box, later children draw over earlier ones. The Crossfade fills the whole size
        // with a background, so it covers the card puller composed before it.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The puller is composed only while web card content exists. Its callbacks enable
            // provider search, save front and back card files through the view model, or report a
            // failure.
            data.uhcIdCardWebContent?.let {
                UhcWebViewCardPuller(
                    medicalCardLoaded = data.medicalCardLoaded,
                    dentalCardLoaded = data.dentalCardLoaded,
                    uhcIdCardWebContent = it,
                    appUuid = data.config.appUuid,
                    webMode = selectedUhcWebMode,
                    onShouldEnableProviderSearch = { providerSearchButtonEnabled = true },
                    onCardLoaded = { front, back, medical -> viewModel.saveUhcCard(front, back, medical) },
                    onCardFailed = { viewModel.uhcCardLoadFailed(it) },
                    tracker = tracker,
                    tracer = tracer
                )
            }

            // Switches with a crossfade between the tabbed content and the two web views, keyed on
            // selectedUhcWebMode.
            Crossfade(
                targetState = selectedUhcWebMode,
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = backgroundGrey),
                label = "benefit"
            ) { webMode ->
                when (webMode) {
                    // SideEffect runs after each successful composition of this branch. In the
                    // tabbed view it clears the host's back action, so back behaves as normal.
                    UhcWebMode.Hidden -> {
                        SideEffect { setBackAction(null) }

                        // The body receives the state holders rather than values. Tab selection,
                        // the web mode and the provider-search flag can all change from inside it.
                        Scaffold(
                            bottomBar = {
                                BenefitBottomNavigation(
                                    benefitTabs = benefitTabs,
                                    selectedBenefitTab = selectedBenefitTab,
                                    onSelectedBenefitTab = { selectedBenefitTab = it }
                                )
                            },
                            content = { padding ->
                                BenefitScreenBody(
                                    state = state,
                                    selectedBenefitTabState = selectedBenefitTabState,
                                    viewModel = viewModel,
                                    providerSearchButtonEnabledState = providerSearchButtonEnabledState,
                                    tracker = tracker,
                                    selectedUhcWebModeState = selectedUhcWebModeState,
                                    context = context
                                )(padding)
                            }
                        )
                    }
                    // In either web mode the host's back action becomes webCloseAction, and the
                    // view's own back also returns to Hidden. This gives two exits to the same
                    // state.
                    UhcWebMode.IdCard -> {
                        SideEffect { setBackAction(webCloseAction) }
                        UhcWebView(
                            modifier = Modifier.fillMaxSize(),
                            startUrl = "https://member.uhc.com/dashboard/modal/id-cards",
                            onBackClicked = {
                                selectedUhcWebMode = UhcWebMode.Hidden
                            }
                        )
                    }
                    UhcWebMode.ProviderSearch -> {
                        SideEffect { setBackAction(webCloseAction) }
                        UhcWebView(
                            modifier = Modifier.fillMaxSize(),
                            startUrl = "https://member.uhc.com/internal-redirect?deepLink=https%3A%2F%2Fconnect.werally.com%3Flocale%3Den-US",
                            onBackClicked = {
                                selectedUhcWebMode = UhcWebMode.Hidden
                            }
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun InsuranceTabContent(
    cardLoaded: Boolean?,
    frontCard: File?,
    backCard: File?,
    demoActive: Boolean,
    lastCardUpdatedDate: String,
    isHealthInsuranceTabActive: Boolean,
    @StringRes planTitleRes: Int,
    @DrawableRes planIconRes: Int,
    planContent: @Composable ColumnScope.() -> Unit,
    dependants: List<HealthInsurance.Dependent>?,
    providerSearchButtonEnabled: Boolean,
    onCardSwiped: (String) -> Unit,
    onIdCardClicked: () -> Unit,
    onProviderSearchClicked: () -> Unit,
    onFullscreenClicked: () -> Unit
) {
    // Two pages, the front at index 0 and the back at index 1. The same state is handed to the
    // pager so swipes drive the effect below.
    val pagerState = rememberPagerState { 2 }

    // Keyed on the current page, so it also fires once on first composition with "Front". After
    // that it fires once per settled page change.
    LaunchedEffect(pagerState.currentPage) {
        onCardSwiped(if (pagerState.currentPage == 0) "Front" else "Back")
    }

    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The card area shows when loading succeeded or a front image file already exists. For
        // example, cardLoaded false with a saved frontCard still shows the stored card.
        ExpandAnimatedVisibility(visible = cardLoaded == true || frontCard != null) {
            Card(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
                    .shadow(elevation = 4.dp, shape = RoundedCornerShape(4.dp))
            ) {
                InsuranceTabCardsContent(
                    pagerState = pagerState,
                    frontCard = frontCard,
                    backCard = backCard,
                    demoActive = demoActive,
                    cardLoaded = cardLoaded,
                    onIdCardClicked = onIdCardClicked,
                    lastCardUpdatedDate = lastCardUpdatedDate,
                    onFullscreenClicked = onFullscreenClicked
                )()
            }
        }

        // The exact complement of the card area's condition, so only one of the card or this
        // button is visible at a time.
        if (isHealthInsuranceTabActive) {
            ExpandAnimatedVisibility(
                modifier = Modifier.padding(8.dp),
                visible = cardLoaded != true && frontCard == null
            ) {
                // Example: with cardLoaded null (pending), the button is disabled and has a
                // border. With false (failed), it is enabled with no border, and a tap opens the
                // ID card via onIdCardClicked.
                val noUhcResponse = cardLoaded == false
                val buttonColors = ButtonDefaults.buttonColors(
                    backgroundColor = colorWhite,
                    disabledBackgroundColor = buttonGreyDisabled
                )
                val buttonBorder = BorderStroke(
                    width = 1.dp,
                    color = colorGreyLighter
                )

                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp),
                    enabled = noUhcResponse,
                    onClick = onIdCardClicked,
                    shape = RoundedCornerShape(4.dp),
                    border = buttonBorder.takeIf { !noUhcResponse },
                    colors = buttonColors
                ) {
                    InsuranceTabButtonContent(noUhcResponse, cardLoaded)
                }
            }
        }
        // Enabled only after the card puller signals readiness through
        // providerSearchButtonEnabled.
        if (isHealthInsuranceTabActive) {
            ActionButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                text = stringResource(R.string.provider_search),
                backgroundColor = buttonOrange,
                enabled = providerSearchButtonEnabled,
                onClick = onProviderSearchClicked
            )
        }

        Card(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth()
                .shadow(elevation = 4.dp, shape = RoundedCornerShape(4.dp))
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = planIconRes),
                        contentDescription = null,
                        tint = colorGrey
                    )
                    Text(
                        text = stringResource(id = planTitleRes),
                        modifier = Modifier.padding(start = 8.dp),
                        style = MaterialTheme.typography.body2
                    )
                }

                // The tab-specific plan lines are drawn here, inside this card's column, between
                // the header row and the dependants.
                planContent()

                // A null list hides the whole dependants section. An empty list still shows the
                // divider and the headers with no rows.
                if (dependants != null) {
                    Divider(modifier = Modifier.padding(top = 16.dp))
                    Text(
                        text = stringResource(R.string.dependents_text),
                        modifier = Modifier.padding(top = 16.dp),
                        style = MaterialTheme.typography.subtitle2
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(R.string.dependents_name_header_text),
                            style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Bold)
                        )
                        Text(
                            text = stringResource(R.string.dependents_relationship_header_text),
                            style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Bold)
                        )
                    }
                    // One row per dependant, in list order, with the name on the left and the
                    // relationship on the right.
                    dependants.forEach {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 4.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = it.fullName,
                                style = MaterialTheme.typography.body2
                            )
                            Text(
                                text = it.relationship,
                                style = MaterialTheme.typography.body2
                            )
                        }
                    }
                }
            }
        }
        if (isHealthInsuranceTabActive) {
            // The year comes from the device clock each time this text is composed.
            Text(
                text = stringResource(
                    R.string.uhc_copyright_text,
                    LocalDate.now().year
                ),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
                style = MaterialTheme.typography.body2.copy(color = textDisabled)
            )
        }
    }
}

/**
 * Pager of the two card faces. Each page rotates around a vertical edge as it is swiped, so moving
 * between front and back looks like a flip. In demo mode it shows bundled drawables instead of
 * files. A page whose file is missing or cannot be turned into a bitmap draws nothing.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UhcCardPagerContent(
    modifier: Modifier,
    pagerState: PagerState,
    frontCard: File?,
    backCard: File?,
    demoActive: Boolean,
    contentScale: ContentScale
) {
    // beyondViewportPageCount = 1 keeps the other face composed off screen, so its image is ready
    // when the flip starts.
    HorizontalPager(state = pagerState, beyondViewportPageCount = 1) { page ->
        // Flips the card around its edge while it is swiped
        val cardModifier = modifier
            .background(color = colorWhite)
            .graphicsLayer {
                // Signed distance of this page from the settled position. For example, with
                // currentPage 0 and a swipe fraction of 0.3, page 0 gets 0.3 and page 1 gets -0.7.
                val pageOffset = (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
                // A negative offset means the page lies ahead of the current one. Such a page
                // pivots on its left edge; others pivot on their right edge.
                val backEnabled = pageOffset < 0f

                // The eased distance is scaled to ±180°. min caps only positive angles, so an
                // incoming page at offset -1 stops at 90°, edge-on. An outgoing page at offset 1
                // can reach -180°.
                rotationY = min(
                    FastOutLinearInEasing.transform(pageOffset.absoluteValue) *
                            (if (backEnabled) 180f else -180f),
                    90f
                )
                transformOrigin = TransformOrigin(if (backEnabled) 0f else 1f, 0.5f)
            }
            .padding(horizontal = 16.dp)

        if (demoActive) {
            Image(
                painter = painterResource(if (page == 0) R.drawable.demo_uh_front else R.drawable.demo_uh_back),
                contentDescription = null,
                modifier = cardModifier,
                contentScale = contentScale
            )
        } else {
            val file = if (page == 0) frontCard else backCard
            // The file is decoded into a bitmap on every composition of the page.
            val bitmap = file?.toImageBitmap()
            bitmap?.let {
                Image(
                    bitmap = it,
                    contentDescription = null,
                    modifier = cardModifier,
                    contentScale = contentScale
                )
            }
        }
    }
}

/**
 * Lists the plans of every vendor under the first health entry named "Medical". Each plan shows
 * its name plus a coverage-level and formatted contribution line. If the list, the entry or its
 * vendors are missing, nothing is drawn.
 */
@Composable
internal fun MedicalPlanContent(insurance: HealthInsurance) = insurance.health
    ?.firstOrNull { it.name == "Medical" }
    ?.vendors
    ?.forEach { vendor ->
        vendor.plans.forEach { plan ->
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = plan.name,
                style = MaterialTheme.typography.subtitle2
            )
            Text(
                modifier = Modifier.padding(top = 4.dp),
                text = stringResource(
                    id = R.string.uhc_formatted_plan_name,
                    plan.coverageLevel,
                    StringUtil.formattedAmount(plan.contribution)
                ),
                style = MaterialTheme.typography.body2
            )
        }
    }

/**
 * Draws the dental plan name, then the vision plan name if present, then one coverage and
 * contribution line. Nothing is drawn when there is no dental plan. The vision plan appears only
 * together with a dental plan.
 */
@Composable
internal fun DentalPlanContent(insurance: HealthInsurance) = insurance.dentalPlan?.let {
    Text(
        modifier = Modifier.padding(top = 16.dp),
        text = it.name,
        style = MaterialTheme.typography.subtitle2
    )

    // The inner it is the vision plan only inside this block.
    insurance.visionPlan?.let {
        Text(
            modifier = Modifier.padding(top = 4.dp),
            text = it.name,
            style = MaterialTheme.typography.subtitle2
        )
    }

    // Here it is the dental plan again, so the coverage level and contribution shown are the
    // dental plan's.
    Text(
        modifier = Modifier.padding(top = 4.dp),
        text = stringResource(
            id = R.string.uhc_formatted_plan_name,
            it.coverageLevel,
            StringUtil.formattedAmount(it.contribution)
        ),
        style = MaterialTheme.typography.body2
    )
}

/**
 * Card for the spending-account tab. It has a header, one balance layout per entry in fsaDataInfo,
 * and a disclaimer whose link opens through the context. A null fsaDataInfo gives no balance rows,
 * but the divider and disclaimer stay.
 */
@Composable
internal fun FsaTabContent(fsaDetail: FsaDetail) {
    val context = LocalContext.current

    // Built with remember and no key from the fsaDetail seen on first composition. The parts
    // depend on the balance flags.
    val disclaimerText by remember {
        derivedStateOf {
            buildAnnotatedString {
                if (fsaDetail.hasCurrentYearBalance) {
                    // The trailing space separates the message from the link text that follows.
                    append("${context.getString(R.string.fsa_disclaimer_message)} ")
                    withStyle(SpanStyle(color = colorBlueSecondary)) {
                        // appendLink attaches the URL to the styled text, and onLinkClick later
                        // looks it up again by character offset.
                        appendLink(
                            linkText = context.getString(R.string.fsa_disclaimer_url_message),
                            linkUrl = context.getString(R.string.fsa_disclaimer_url)
                        )
                    }
                    append(".")
                }
                if (fsaDetail.hasPreviousYearBalance) {
                    // The blank-line separator is added only if the current-year part wrote
                    // something. Example: with only a previous-year balance, the text is just the
                    // disclaim message. With neither flag set, the text is empty.
                    if (length > 0) append("\n\n")
                    // A null message adds nothing, so the previous-year part may be blank.
                    append(fsaDetail.disclaimMsg ?: "")
                }
            }
        }
    }

    Card(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth()
            .shadow(elevation = 4.dp, shape = RoundedCornerShape(4.dp))
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_currency_usd),
                    contentDescription = null,
                    tint = colorGrey
                )
                Text(
                    text = stringResource(id = R.string.fsa_card_title),
                    modifier = Modifier.padding(start = 8.dp),
                    style = MaterialTheme.typography.body2
                )
            }

            fsaDetail.fsaDataInfo?.forEach {
                ConstraintLayout(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Each balance entry gets its own full-width ConstraintLayout, stacked in list
                    // order.
                    FsaBalanceConstraintLayout(constraintScope = this, changed = 0, onHelpersChanged = {}, balance = it)()
                }
            }

            Divider(modifier = Modifier.padding(vertical = 16.dp))
            // A tap is resolved to a link by its character offset. Taps outside the link text do
            // nothing.
            ClickableText(
                text = disclaimerText,
                style = MaterialTheme.typography.caption.copy(color = colorGrey),
                onClick = { offset ->
                    disclaimerText.onLinkClick(offset) { link ->
                        context.launchLink(link)
                    }
                }
            )
        }
    }
}

/**
 * Scrollable column with up to two cards: life and accident insurance, then disability. Each
 * appears only when its flag is set and lists the vendors and plans under the "other" entry with
 * the matching name. A flagged card with no matching entry shows only its header.
 */
@Composable
internal fun AdditionalTabContent(healthInsurance: HealthInsurance) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (healthInsurance.hasLifeInsurance) {
            // Padding is top 8 and bottom 4 here, and top 4 and bottom 8 on the disability card.
            // With both shown, the gap between them is 4 + 4 = 8 dp.
            Card(
                modifier = Modifier
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp)
                    .fillMaxWidth()
                    .shadow(elevation = 4.dp, shape = RoundedCornerShape(4.dp))
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_file_document_box_plus_outline),
                            contentDescription = null,
                            tint = colorGrey
                        )
                        Text(
                            text = stringResource(R.string.life_and_personal_accident_insurance_header_text),
                            modifier = Modifier.padding(start = 8.dp),
                            style = MaterialTheme.typography.body2
                        )
                    }

                    healthInsurance.other
                        ?.firstOrNull { it.name == "Life/ADD" }
                        ?.vendors
                        ?.forEachIndexed { index, vendor ->

                            if (index != 0) {
                                Divider(modifier = Modifier.padding(top = 16.dp))
                            }

                            Text(
                                text = vendor.name,
                                modifier = Modifier.padding(top = 16.dp),
                                style = MaterialTheme.typography.subtitle2
                            )
                            vendor.plans.forEach { plan ->
                                Text(
                                    modifier = Modifier.padding(top = 4.dp),
                                    text = plan.name,
                                    style = MaterialTheme.typography.body2
                                )
                            }
                        }
                }
            }
        } else {
            // Stands in for the missing card's 4 dp bottom padding. A lone disability card then
            // still starts 4 + 4 = 8 dp from the top.
            Spacer(modifier = Modifier.height(4.dp))
        }

        if (healthInsurance.hasDisabilityInsurance) {
            Card(
                modifier = Modifier
                    .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 8.dp)
                    .fillMaxWidth()
                    .shadow(elevation = 4.dp, shape = RoundedCornerShape(4.dp))
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_file_document_box_plus_outline),
                            contentDescription = null,
                            tint = colorGrey
                        )
                        Text(
                            text = stringResource(R.string.short_and_long_term_disability_insurance_header_text),
                            modifier = Modifier.padding(start = 8.dp),
                            style = MaterialTheme.typography.body2
                        )
                    }

                    healthInsurance.other
                        ?.firstOrNull { it.name == "Disability" }
                        ?.vendors
                        ?.forEachIndexed { index, vendor ->

                            if (index != 0) {
                                Divider(modifier = Modifier.padding(top = 16.dp))
                            }

                            Text(
                                text = vendor.name,
                                modifier = Modifier.padding(top = 16.dp),
                                style = MaterialTheme.typography.subtitle2
                            )
                            vendor.plans.forEach { plan ->
                                Text(
                                    modifier = Modifier.padding(top = 4.dp),
                                    text = plan.name,
                                    style = MaterialTheme.typography.body2
                                )
                            }
                        }
                }
            }
        } else {
            // Balances the missing disability card's bottom edge in the same way.
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

/**
 * Full-screen empty state: an animation loaded from a raw resource above a centred message whose
 * second part is bold.
 */
@Composable
internal fun BenefitEmptyStateContent() {
    val context = LocalContext.current
    // The composition loads asynchronously, and the animation area stays blank until it is ready.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_benefits_empty))
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorWhite),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LottieAnimation(
            composition = composition,
            modifier = Modifier.height(200.dp),
            contentScale = ContentScale.None
        )
        Text(
            modifier = Modifier.padding(16.dp),
            text = buildAnnotatedString {
                // The trailing space keeps the plain and bold parts from running together.
                append("${context.getString(R.string.benefit_not_available_first_text)} ")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(context.getString(R.string.benefit_not_available_second_text))
                }
            },
            style = MaterialTheme.typography.body2.copy(textAlign = TextAlign.Center),
        )
    }
}

/**
 * One bottom-bar item per tab, in list order. A tap reports the tab to the caller, which owns the
 * selection. An item is marked selected when it equals selectedBenefitTab.
 */
@Composable
private fun BenefitBottomNavigation(
    benefitTabs: List<BenefitTab>,
    selectedBenefitTab: BenefitTab,
    onSelectedBenefitTab: (BenefitTab) -> Unit
) {
    BottomNavigation(
        backgroundColor = colorWhite
    ) {
        benefitTabs.forEach { benefitTab ->
            BottomNavigationItem(
                selected = selectedBenefitTab == benefitTab,
                onClick = { onSelectedBenefitTab(benefitTab) },
                icon = { BenefitTabIcon(tab = benefitTab) },
                label = { BenefitTabLabel(tab = benefitTab) },
                alwaysShowLabel = true,
                selectedContentColor = colorBlue,
                unselectedContentColor = colorGrey
            )
        }
    }
}

/**
 * The company selector above the insurance tabs, in the body's column. Choosing a company loads
 * its health insurance.
 */
@Composable
internal fun BenefitScreenExpandContent(
    columnScope: ColumnScope,
    state: UiState<BenefitData>,
    viewModel: BenefitViewModel
) = with(columnScope) {
    // A null data value gives the selector an empty company list. Picking a company requests
    // health insurance data for that company's id.
    CompanySelector(state.data?.companies.orEmpty()) { viewModel.getHealthInsuranceData(it.id) }
}

/**
 * The tab's icon in the bottom bar; its colour follows the item's selection.
 */
@Composable
private fun BenefitTabIcon(tab: BenefitTab) =
    Icon(painter = painterResource(id = tab.icon), contentDescription = null)

/**
 * Shows the tab's label resource as a caption under its icon; the bar always shows labels.
 */
@Composable
private fun BenefitTabLabel(tab: BenefitTab) =
    Text(text = stringResource(id = tab.label), style = MaterialTheme.typography.caption)
