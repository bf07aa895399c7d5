/*
 * Shows a paged list of paychecks and a detail page inside a two-route NavHost, both driven by one
 * PaycheckViewModel taken from the caller's store owner. State comes from the view model's
 * UiState: each new loadData value is passed up through onLoadData and then cleared, a deeplink
 * carrying an eid fetches that paycheck's detail, and a PaycheckDetailReady action navigates to
 * the detail route before the action is cleared. The navigation and deeplink code is composed only
 * once the state holds data. PaycheckContent draws the list with a bottom spinner while more pages
 * append, or an animated empty message once loading has stopped.
 */
package com.raltavo.escmobile.ui.paycheck

import android.os.Bundle
import androidx.compose.foundation.background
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.paycheck.Paycheck
import com.raltavo.escmobile.model.paycheck.PaycheckAction
import com.raltavo.escmobile.model.paycheck.PaycheckData
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.findActivity
import com.raltavo.escmobile.ui.component.launchAppReview
import com.raltavo.escmobile.ui.theme.colorWhite

private const val PaycheckListRoute = "PaycheckListRoute"
private const val PaycheckDetailRoute = "PaycheckDetailRoute"

@Composable
fun PaycheckScreen(
	storeOwner: ViewModelStoreOwner,
	viewModelFactory: ViewModelProvider.Factory,
	deeplinkBundle: Bundle?,
	onDeeplinkConsumed: () -> Unit,
	setBackAction: (BackAction?) -> Unit,
	onLoadData: (LoadData) -> Unit,
	tracker: Tracker,
) {
	val context = LocalContext.current
	val navController = rememberNavController()

	// Scoped to storeOwner rather than to a nav back-stack entry, so the list and detail routes
	// share one instance; the owner's default creation extras are passed when it provides them,
	// otherwise Empty.
	val viewModel: PaycheckViewModel = viewModel(
		storeOwner,
		factory = viewModelFactory,
		extras = if (storeOwner is HasDefaultViewModelProviderFactory) {
			storeOwner.defaultViewModelCreationExtras
		} else {
			CreationExtras.Empty
		}
	)
	val uiState: UiState<PaycheckData> = viewModel.state
	val paycheckList = viewModel.paycheckListFlow.collectAsLazyPagingItems()

	// Keyed on loadData, so each new value is reported once, and clearInfo is called only after
	// the value has been handed up.
	LaunchedEffect(uiState.loadData) {
		onLoadData(uiState.loadData)
		viewModel.clearInfo()
	}
	// Nothing below is composed until data exists, which is what makes the later data!! reads
	// hold.
	if (uiState.data == null) return

	// rememberUpdatedState keeps the lambda current with the latest uiState while the detail route
	// reads it through one State; the review is skipped for termed users and also needs an
	// Activity found from the context.
	val launchReview = rememberUpdatedState {
		if (!uiState.data!!.isUserTermed) {
			context.findActivity()?.apply {
				launchAppReview {
					tracker.trackEvent("Paycheck", "In-App Review")
				}
			}
		}
	}

	// Handle deeplink
	LaunchedEffect(deeplinkBundle, paycheckList.itemCount) {
		// Re-runs when itemCount changes, so a deeplink that arrives before the first page loads
		// is retried as items appear.
		deeplinkBundle?.apply {
			if (containsKey("eid")) {
				var eid: String? = getString("eid")
				// If the bundle's eid is null or getPaycheckDetail returns null for it, the first
				// loaded paycheck's eventId is used instead.
				if (eid == null || viewModel.getPaycheckDetail(eid) == null) {
					// Returning here skips onDeeplinkConsumed, leaving the bundle pending until a
					// later run finds an item with an eventId.
					val paycheck: Paycheck = paycheckList.itemSnapshotList.getOrNull(0)
						?: return@LaunchedEffect
					eid = paycheck.eventId ?: return@LaunchedEffect
					viewModel.getPaycheckDetail(eid)
				}
			}
			// A bundle without an eid key is also consumed here.
			onDeeplinkConsumed()
		}
	}

	// Runs on each change of action; clearAction follows navigate so the ready action is not left
	// pending.
	LaunchedEffect(uiState.data!!.action) {
		when (uiState.data!!.action) {
			PaycheckAction.PaycheckDetailReady -> {
				navController.navigate(PaycheckDetailRoute)
				viewModel.clearAction()
			}
			PaycheckAction.NoAction -> {
				// Do nothing
			}
		}
	}

	NavHost(navController = navController, startDestination = PaycheckListRoute) {
		composable(PaycheckListRoute) {
			PaycheckListDestination(
				setBackAction = setBackAction,
				paycheckList = paycheckList,
				tracker = tracker,
				viewModel = viewModel
			)
		}
		composable(PaycheckDetailRoute) {
			PaycheckDetailDestination(
				uiState = uiState,
				tracker = tracker,
				setBackAction = setBackAction,
				context = context,
				navController = navController,
				launchReview = launchReview.value
			)
		}
	}
}

@Composable
internal fun PaycheckContent(
	paycheckList: LazyPagingItems<Paycheck>,
	onPaycheckClicked: (Paycheck, Int) -> Unit,
) {
	// An empty list that is still refreshing or appending matches neither branch, so nothing is
	// drawn until the load finishes.
	when {
		paycheckList.itemCount > 0 -> {
			LazyColumn(
				modifier = Modifier
					.fillMaxWidth()
					.background(colorWhite),
				state = rememberLazyListState(),
			) {
				items(paycheckList.itemCount) { index ->
					PaycheckItem(items = paycheckList, paycheckItemClick = onPaycheckClicked, index = index)
				}

				// The spinner is a trailing item shown only while the next page is appending.
				if (paycheckList.loadState.append == LoadState.Loading) {
					item {
						ProgressBottom()
					}
				}
			}
		}

		// Reached only when itemCount is 0; the empty view waits until neither refresh nor append
		// is loading, so a failed load also ends here.
		paycheckList.loadState.refresh != LoadState.Loading &&
			paycheckList.loadState.append != LoadState.Loading -> {
			val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_paycheck_empty))
			ConstraintLayout(modifier = Modifier.fillMaxSize()) {
				// Create references for the animation and the message
				val (lottieLayout, message) = createRefs()
				// Display animation
				LottieAnimation(
					composition = composition,
					modifier = Modifier
						.height(170.dp)
						.constrainAs(lottieLayout) {
							linkTo(parent.start, parent.end)
							// The message is centered in the parent and the animation sits
							// horizontally centered directly above it.
							bottom.linkTo(message.top)
						},
					contentScale = ContentScale.None
				)
				// Display text
				Text(
					text = stringResource(R.string.no_paychecks_found_text),
					modifier = Modifier
						.padding(16.dp)
						.constrainAs(message) {
							centerTo(parent)
						},
					style = MaterialTheme.typography.body2.copy(textAlign = TextAlign.Center)
				)
			}
		}
	}
}
