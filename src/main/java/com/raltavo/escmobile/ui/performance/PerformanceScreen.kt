/*
 * Shows the performance area: a view model is obtained from the supplied store owner and factory,
 * its load state is forwarded to the host, and nothing else is drawn until the model holds data. A
 * NavHost then switches between the review list and a peer-note detail dialog, both sharing the
 * selected note held here. A deeplink can select a note, mark it read and open the detail dialog.
 * The create-note and peer-search screens are shown from local flags. In PerformanceContent the
 * chart and the review list are linked both ways: list scrolling picks the chart's selected
 * review, and chart taps scroll the list.
 */
package com.raltavo.escmobile.ui.performance

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.performance.PeerNoteList
import com.raltavo.escmobile.model.performance.PerformanceData
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.theme.colorPrimary
import com.raltavo.escmobile.ui.theme.colorWhite
import kotlinx.coroutines.launch

@Composable
fun PerformanceScreen(
    storeOwner: ViewModelStoreOwner,
    viewModelFactory: ViewModelProvider.Factory,
    deeplinkBundle: Bundle?,
    onDeeplinkConsumed: () -> Unit,
    setBackAction: (action: BackAction?) -> Unit,
    onLoadData: (loadData: LoadData) -> Unit,
    tracker: Tracker,
) {
    val navController = rememberNavController()

    // Uses the owner's default creation extras when it offers them, so the factory gets the same
    // extras a default-scoped view model would; other owners get empty extras.
    val model: PerformanceViewModel = viewModel(
        viewModelStoreOwner = storeOwner,
        factory = viewModelFactory,
        extras = if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner.defaultViewModelCreationExtras else CreationExtras.Empty,
    )
    val uiState = model.state

    // Keyed on loadData, so it runs once for each new load state: the state goes to the host
    // first, then clearInfo is called on the model.
    LaunchedEffect(uiState.loadData) {
        onLoadData(uiState.loadData)
        model.clearInfo()
    }

    // An empty string means no recipient is chosen. Picking a peer in the search screen sets it,
    // and dismissing note creation resets it to empty.
    val recipientId = remember { mutableStateOf("") }

    // The list route receives this flag as shouldShowCreateNoteDialog, so the list can start note
    // creation, while this screen draws CreateNoteScreen and closes it.
    val isInCreateNoteProcess = remember { mutableStateOf(false) }
    val isShowingPeerSearchDialog = remember { mutableStateOf(false) }

    // The list route, the detail dialog and the deeplink effect all share this holder. Whichever
    // sets it last decides the note the detail dialog shows.
    val selectedPeerNote: MutableState<PeerNoteList.PeerNote?> = remember { mutableStateOf(null) }

    // The Unit key makes the screen view tracking run once each time this screen enters
    // composition, not on every recomposition.
    LaunchedEffect(key1 = Unit) {
        tracker.trackScreenView(path = "Performance")
    }

    // Returning here skips everything below until data arrives. The deeplink effect and the
    // NavHost therefore only start once the notes exist.
    val data = uiState.data ?: return

    // Re-keyed on the notes list, so a bundle that is still pending is handled again when the
    // notes change. The eid value is parsed to an Int and looked up among the peer notes.
    LaunchedEffect(deeplinkBundle, data.peerNotes.notes) {
        if (deeplinkBundle != null) {
            if (deeplinkBundle.containsKey("eid")) {
                val eid = deeplinkBundle.getString("eid") ?: return@LaunchedEffect
                val note = data.peerNotes.getNote(eid.toInt())
                if (!note.isRead) {
                    model.setPeerNoteRead(note.id)
                }
                selectedPeerNote.value = note
                navController.navigate(PeerNoteDetailRoute)
            }
            // Called for every non-null bundle, with or without an eid, so the host can drop the
            // deeplink after one pass.
            onDeeplinkConsumed()
        }
    }

    NavHost(
        navController = navController,
        startDestination = PerformanceRoute,
        modifier = Modifier.fillMaxSize()
    ) {
        composable(PerformanceRoute) {
            // PerformanceListRoute returns a composable lambda, which is invoked here with this
            // destination's scope and back stack entry.
            PerformanceListRoute(
                setBackAction = setBackAction,
                state = uiState,
                tracker = tracker,
                shouldShowCreateNoteDialog = isInCreateNoteProcess,
                viewModel = model,
                navController = navController,
                selectedPeerNote = selectedPeerNote,
            )(this, it)
        }

        // The detail is a dialog destination with usePlatformDefaultWidth = false, so its width is
        // not capped at the platform's default dialog width.
        dialog(
            route = PeerNoteDetailRoute,
            dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            PerformancePeerNoteDetailRoute(
                selectedPeerNote = selectedPeerNote,
                state = uiState,
                navController = navController,
                tracker = tracker,
            )(it)
        }
    }

    if (isInCreateNoteProcess.value) {
        CreateNoteScreen(
            state = uiState,
            recipientId = recipientId.value,
            onPeerSearchClicked = {
                if (uiState.data?.peerList == null) {
                    model.getPeers()
                }

                isShowingPeerSearchDialog.value = true
            },
            onSubmitClicked = model::submitPeerNote,
            dismissCallback = {
                isInCreateNoteProcess.value = false
                recipientId.value = ""
                model.clearResult()
            },
            onLanguageDialogDismissed = model::clearResult,
            trackScreenView = { tracker.trackScreenView(path = it) },
            trackEvent = { tracker.trackEvent(category = "Performance", action = it) },
        )
    }

    if (isShowingPeerSearchDialog.value) {
        val peerList = uiState.data?.peerList
        PeerSearchScreen(
            peersList = peerList,
            loadData = uiState.loadData,
            onPeerSelected = { person ->
                recipientId.value = person.employeeId.toString()
                isShowingPeerSearchDialog.value = false
            },
            dismissCallback = { isShowingPeerSearchDialog.value = false },
        )
    }
}

/**
 * Draws a chart of performance reviews above a lazy list that has one header row and then one row
 * per period. Scrolling the list picks which review the chart highlights. Tapping a chart point
 * starts a coroutine that scrolls the list to that review, with isChartScrollEvent turning the
 * highlight off during that scroll. When there are no reviews, an animation and a message take the
 * chart's place.
 */
@Composable
internal fun PerformanceContent(
    data: PerformanceData,
    onCreateNoteClicked: () -> Unit,
    onPeerNoteDetailClicked: (note: PeerNoteList.PeerNote) -> Unit,
    tracker: Tracker,
) {
    val scope = rememberCoroutineScope()
    val scrollState = rememberLazyListState()

    val density = LocalDensity.current

    val isChartScrollEvent = remember { mutableStateOf(false) }

    // Holds the measured height of the LazyColumn viewport, written by onGloballyPositioned. It is
    // used to work out how much of the last item is still out of view.
    val reviewColumnHeight = remember { mutableStateOf(0.dp) }

    // Before the end of the list, the first visible row is selected. Once the last row is visible,
    // the selection steps back from it in proportion to its hidden part. Example: 4 visible rows,
    // last row 100dp tall at offset 350dp in a 400dp column gives 50dp hidden; the thresholds are
    // 25, 50, 75 and 100dp, the first match is step 1, so the second-to-last visible row is
    // chosen. When the last row is fully shown (0dp or less hidden), step 0 selects it.
    val selectedReviewId = remember {
        derivedStateOf {
            val layoutInfo = scrollState.layoutInfo
            val indexedItems = layoutInfo.visibleItemsInfo
            // With nothing laid out yet, review id 0 is reported.
            if (layoutInfo.totalItemsCount > 0) {
                val firstItem = indexedItems.first()
                val lastItem = indexedItems.last()
                val index = if (lastItem.index + 1 == layoutInfo.totalItemsCount) {
                    // The end of the list is reached
                    val lastItemSize = with(density) { lastItem.size.toDp() }
                    val lastItemDistanceRemaining = with(density) { lastItem.offset.toDp() } + lastItemSize - reviewColumnHeight.value
                    // Step back from the last item in proportion to how much of it is still out of view
                    val stepsFromEnd = indexedItems.indices.first {
                        lastItemDistanceRemaining <= lastItemSize * ((it + 1).toFloat() / indexedItems.size)
                    }
                    lastItem.index - stepsFromEnd
                } else {
                    firstItem.index
                }
                // Subtract 1 to ignore the header row, as it is part of the list
                data.performanceReviews.reviews[(index - 1).coerceIn(0, data.performanceReviews.reviews.size - 1)].reviewId
            } else 0
        }
    }

    // The chart gets a fixed 200dp height. The empty-state column wraps its animation and text
    // instead.
    val modifierForChartVisibility =
        if (data.performanceReviews.reviews.isNotEmpty()) Modifier.fillMaxWidth().height(200.dp).background(colorPrimary)
        else Modifier.fillMaxWidth().background(colorPrimary)
    Column {
        if (data.performanceReviews.reviews.isNotEmpty()) {
                PerformanceLineChart(
                    modifier = modifierForChartVisibility,
                    performanceData = data.performanceReviews.reviews,
                    onReviewSelected = {
                        scope.launch {
                            scrollToReview(
                                scrollState = scrollState,
                                data = data,
                                isChartScrollEvent = isChartScrollEvent,
                                reviewId = it,
                            )
                        }
                    },
                    reviewId = selectedReviewId.value,
                    isSelected = if (isChartScrollEvent.value) false else {
                        val r = data.performanceReviews.reviews
                        r.firstOrNull { it.reviewId == selectedReviewId.value }?.isVisible == true
                    },
                    trackEvent = { tracker.trackEvent(category = "Performance", action = "Graph Interaction", label = it) },
                )
        } else {
            Column(
                modifier = modifierForChartVisibility, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top
            ) {
                val resourceId = R.raw.lottie_performance_empty
                val cs by rememberLottieComposition(LottieCompositionSpec.RawRes(resourceId))
                com.airbnb.lottie.compose.LottieAnimation(
                    composition = cs,
                    contentScale = ContentScale.None,
                    modifier           = Modifier.height(120.dp),
                )
                Text(
                    text = stringResource(id = R.string.chart_no_data),
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.body2.copy(color = colorWhite),
                )
            }
        }

        LazyColumn(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp).background(colorWhite).onGloballyPositioned {
                reviewColumnHeight.value = with(density) { it.size.height.toDp() }
            },
            state = scrollState,
        ) {
            // This header row is list index 0, which is why the selection subtracts 1 before
            // indexing reviews.
            item {
                PeerNotesItem(
                    data = data,
                    onCreateNoteClicked = onCreateNoteClicked,
                )
            }

            // One row per period. PerformanceReviewItem returns a lambda that is invoked with the
            // item scope and the index.
            items(data.performanceReviews.periods.size) {
                PerformanceReviewItem(
                    items = data.performanceReviews.periods,
                    data = data,
                    onPeerNoteDetailClicked = onPeerNoteDetailClicked,
                )(this, it)
            }
        }
    }
}

/**
 * Route names used by the NavHost and by navigate calls in this file.
 */
private const val PerformanceRoute = "PerformanceRoute"

private const val PeerNoteDetailRoute = "PeerNoteDetailRoute"

private const val LazyColumnItemOffset = 1
