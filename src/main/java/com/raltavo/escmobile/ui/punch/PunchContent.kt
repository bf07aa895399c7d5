/*
 * Renders the punch screen: a clock, optional punch and transfer tabs, a form for category,
 * comment and org-level items, an access status row, a submit button, and a timeline of recent
 * punches. PunchContent reads the UiState, picks the tab and hosts a pull-to-refresh scroll column
 * that holds PunchableSection and then RecentPunchesSection. PunchableSection keeps the form state
 * locally and reports back only through callbacks. It expects the caller to signal a finished
 * submission with PunchAction.PunchSubmitted, and it clears that signal through clearPunchAction
 * after resetting the form. Org-level items are picked from an inline dropdown or from the
 * full-screen OrgItemsSearchDialog, depending on the quickOrgLevelSelection setting.
 */
package com.raltavo.escmobile.ui.punch

import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.IconButton
import com.raltavo.escmobile.ui.component.TopBar
import com.raltavo.escmobile.ui.component.CloseAction
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material.icons.filled.Comment
import androidx.compose.material.icons.filled.LocationOff
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.rounded.ChatBubble
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Error
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import com.raltavo.escmobile.R
import com.raltavo.escmobile.datasource.database.entity.OrgItem
import com.raltavo.escmobile.datasource.database.entity.PunchCategory
import com.raltavo.escmobile.datasource.database.entity.PunchStatus
import com.raltavo.escmobile.model.punch.BluetoothStatus
import com.raltavo.escmobile.model.punch.GeolocationStatus
import com.raltavo.escmobile.model.punch.GimbalStatus
import com.raltavo.escmobile.model.punch.PunchAction
import com.raltavo.escmobile.model.punch.PunchData
import com.raltavo.escmobile.model.punch.PunchItem
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.ui.component.ActionButton
import com.raltavo.escmobile.ui.component.ErrorFooter
import com.raltavo.escmobile.ui.component.ExpandAnimatedVisibility
import com.raltavo.escmobile.ui.component.InputTextField
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.buttonOrange
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorBlueLight
import com.raltavo.escmobile.ui.theme.colorBlueSecondary
import com.raltavo.escmobile.ui.theme.colorGreen
import com.raltavo.escmobile.ui.theme.colorGreenLight
import com.raltavo.escmobile.ui.theme.colorGreenLightest
import com.raltavo.escmobile.ui.theme.colorGrey
import com.raltavo.escmobile.ui.theme.colorGreyDark
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorGreyLighter
import com.raltavo.escmobile.ui.theme.colorRed
import com.raltavo.escmobile.ui.theme.colorTransparent
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.colorYellow
import com.raltavo.escmobile.ui.theme.colorYellowLightest
import com.raltavo.escmobile.ui.theme.RaltavoTheme

/**
 * The tab indices are also positions in the punch_tabs string array and in the TabRow, so the
 * punch title has to come first and the transfer title second.
 */
private const val PunchTabIndex = 0
private const val TransferTabIndex = 1

/**
 * Sentinel for expandedPunchId meaning no recent punch is expanded. It only works while no real
 * punch has the id -1.
 */
private const val NoExpandedPunchId = -1L

/**
 * Entry point for the screen. All data arrives in state and every user action leaves through a
 * callback. The only local state is the pull-refresh state, the scroll position and the selected
 * tab.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun PunchContent(
  state: UiState<PunchData>,
  onResettingOrgLevels: () -> Unit,
  onSelectingOrgItem: (index: Int, orgItem: OrgItem) -> Unit,
  onSwipeRefresh: () -> Unit,
  trackOrgItemsSearchDialogViewed: () -> Unit,
  trackOrgItemsSearchDialogSearchQueryUsed: (searchQuery: String) -> Unit,
  onAccessActionRequiredClicked: () -> Unit,
  onSubmittingPunch: (
    category: PunchCategory,
    comment: String,
    shouldHideOrgLevels: Boolean
  ) -> Unit,
  clearPunchAction: () -> Unit
) {
  // Captured once here and used by the refresh callback, so a pull gesture also dismisses any open
  // keyboard.
  val keyboard = LocalSoftwareKeyboardController.current
  // refreshing is fixed at false, so the indicator springs back as soon as the gesture ends
  // instead of tracking onSwipeRefresh's work. The keyboard is hidden before the refresh callback
  // runs.
  val pullRefreshState = rememberPullRefreshState(
    refreshing = false,
    onRefresh = {
      keyboard?.hide()
      onSwipeRefresh()
    }
  )

  val scrollState = rememberScrollState()

  // This remember runs before the early return below, so the chosen tab is kept while data is
  // missing or the sync service is running.
  var selectedTabIndex by remember { mutableIntStateOf(PunchTabIndex) }

  // Nothing is shown while there is no data or the sync service is running
  val punchData = state.data?.takeIf { !it.config.syncServiceRunning } ?: return

  // The clock band and tab row sit outside the scroll area, so they stay fixed while the form and
  // history scroll.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(backgroundGrey)
  ) {

    // Clock
    Text(
      text = punchData.clock,
      modifier = Modifier
        .fillMaxWidth()
        .background(colorBlue)
        .padding(top = 4.dp, bottom = 8.dp),
      style = MaterialTheme.typography.h4.copy(
        color = colorWhite,
        fontSize = 36.sp
      ),
      textAlign = TextAlign.Center
    )

    // Tabs
    if (punchData.punchCategories.isNotEmpty() && punchData.transferCategories.isNotEmpty()) {
      // The tab row appears only when both category lists have entries. The indicator reads
      // tabPositions[selectedTabIndex], so punch_tabs needs at least two titles for
      // TransferTabIndex to point at a real tab.
      TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = Modifier.heightIn(min = dimensionResource(id = R.dimen.app_bar_height)),
        backgroundColor = colorBlue,
        indicator = { tabPositions ->
          TabRowDefaults.Indicator(
            modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
            height = 4.dp,
            color = colorBlueLight
          )
        },
        divider = {}
      ) {
        // Each title's position in the array becomes its tab index, and that index is compared
        // against PunchTabIndex and TransferTabIndex further down.
        stringArrayResource(id = R.array.punch_tabs).forEachIndexed { index, title ->
          Tab(
            selected = (selectedTabIndex == index),
            onClick = { selectedTabIndex = index },
            text = { Text(text = title) }
          )
        }
      }
    } else if (punchData.transferCategories.isNotEmpty()) {
      // With only transfer categories there is no tab row, so the transfer tab is selected here
      // during composition. With only punch categories, the index is left as it was.
      selectedTabIndex = TransferTabIndex
    }

    // When both lists are empty, there is nothing to punch.
    if (punchData.punchCategories.isEmpty() && punchData.transferCategories.isEmpty()) {
      // The hint waits until loading has finished, so an empty area shows during loading instead
      // of a premature no-categories message.
      if (!state.loadData.loading) {
        ErrorFooter(id = R.string.punch_no_available_hint_text)
      }
    } else {
      // pullRefresh wraps the scrolling column so the gesture is caught at the top of the scroll.
      // The indicator is declared after the column in the same Box, so it draws on top of the
      // content.
      Box(
        modifier = Modifier.pullRefresh(pullRefreshState)
      ) {
        Column(modifier = Modifier.verticalScroll(scrollState)) {
          // transferSelected is recomputed from the tab index on each recomposition.
          // PunchableSection restarts its tab effect whenever this value flips.
          PunchableSection(
            transferSelected = selectedTabIndex == TransferTabIndex,
            punchData = punchData,
            onResettingOrgLevels = onResettingOrgLevels,
            trackOrgItemsSearchDialogViewed = trackOrgItemsSearchDialogViewed,
            trackOrgItemsSearchDialogSearchQueryUsed = trackOrgItemsSearchDialogSearchQueryUsed,
            onOrgItemSelected = onSelectingOrgItem,
            onAccessActionRequiredClicked = onAccessActionRequiredClicked,
            onSubmittingPunch = onSubmittingPunch,
            clearPunchAction = clearPunchAction
          )

          // A thick divider in the page background colour separates the white form card from the
          // white history card.
          Divider(color = backgroundGrey, thickness = 8.dp)

          // The recent punches share the scroll column with the form, so the whole area scrolls as
          // one list.
          RecentPunchesSection(punchData)
        }
        PullRefreshIndicator(
          refreshing = false,
          state = pullRefreshState,
          modifier = Modifier.align(Alignment.TopCenter)
        )
      }
    }
  }
}

/**
 * The punch form. Category, comment, dropdown flags and whether org levels are hidden are all
 * local state. LaunchedEffects keyed on the tab, the category, the hide flag and the punch action
 * keep these values in step, and they call onResettingOrgLevels when org levels get hidden or a
 * punch completes.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Suppress("LongMethod")
@Composable
private fun PunchableSection(
  transferSelected: Boolean,
  punchData: PunchData,
  onResettingOrgLevels: () -> Unit,
  trackOrgItemsSearchDialogViewed: () -> Unit,
  trackOrgItemsSearchDialogSearchQueryUsed: (searchQuery: String) -> Unit,
  onOrgItemSelected: (index: Int, orgItem: OrgItem) -> Unit,
  onAccessActionRequiredClicked: () -> Unit,
  onSubmittingPunch: (
    category: PunchCategory,
    comment: String,
    shouldHideOrgLevels: Boolean
  ) -> Unit,
  clearPunchAction: () -> Unit
) {
  val configuration = LocalConfiguration.current
  val keyboard = LocalSoftwareKeyboardController.current

  var shouldHideOrgLevels by remember { mutableStateOf(true) }
  // A single flag serves the category dropdown. Each org-level row keeps its own flags inside the
  // loop below.
  var shouldOpenCategoryDropdownMenu by remember { mutableStateOf(false) }
  // Computed once from the screen width minus the 16 dp padding on each side of the form, so the
  // dropdowns line up with the fields. On a 360 dp screen this gives 328 dp. The remember has no
  // key, so the value is not recomputed afterwards.
  var dropdownMenuWidth by remember { mutableStateOf(with(configuration) { screenWidthDp - 32 }.dp) }

  // The category preselected when only one is available for the selected tab
  val initPunchCategory by rememberUpdatedState(
    remember<() -> PunchCategory?>(transferSelected, punchData) {
      {
        // Only a list with exactly one entry yields a preselection. On the transfer tab, transfer
        // categories [A] give A, while [A, B] or an empty list give null. rememberUpdatedState
        // lets the effects below call the current lambda even though they are keyed on other
        // values.
        when {
          transferSelected && punchData.transferCategories.size == 1 -> punchData.transferCategories.first()
          !transferSelected && punchData.punchCategories.size == 1 -> punchData.punchCategories.first()
          else -> null
        }
      }
    }
  )
  // This is only the starting value. The category is later reassigned by the tab effect, the
  // punch-submitted effect and the dropdown.
  var category by remember { mutableStateOf(initPunchCategory()) }
  var comment by remember { mutableStateOf("") }

  // The alert shows in demo mode, when gimbal access is restricted, or when geolocation is
  // restricted and either consent is not confirmed true or location is off. A null punchConsent
  // counts as consent not given.
  val showPermissionAlert: Boolean =
    punchData.config.demoActivated || punchData.config.gimbalRestricted ||
      (punchData.config.geolocationRestricted && (punchData.config.punchConsent?.status != true || !punchData.locationEnabled))

  // Runs on first composition and on every tab switch. It returns the category to the tab's
  // preselection and hides org levels unless the transfer tab has a preselected category. On the
  // punch tab it also resets the org-level selection.
  LaunchedEffect(transferSelected) {
    category = initPunchCategory()
    shouldHideOrgLevels = category == null || !transferSelected
    if (shouldHideOrgLevels && !transferSelected) {
      onResettingOrgLevels()
    }
  }
  // On the transfer tab, choosing any category opens the org-level section. On the punch tab, the
  // hide flag is left alone and the switch below decides.
  LaunchedEffect(category) {
    if (transferSelected && category != null) {
      shouldHideOrgLevels = false
    }
  }
  // Each time the flag becomes true, and also for its initial true value, the org-level selection
  // is reset. On first composition this can run alongside the reset in the tab effect.
  LaunchedEffect(shouldHideOrgLevels) {
    if (shouldHideOrgLevels) {
      onResettingOrgLevels()
    }
  }

  // Restores the form after a successful punch and then calls clearPunchAction. The clear is
  // needed because the effect restarts only when its key changes. If PunchSubmitted stayed in
  // place, the next submission would produce the same key and the form would not reset again.
  LaunchedEffect(punchData.punchAction) {
    if (punchData.punchAction == PunchAction.PunchSubmitted) {
      category = initPunchCategory()
      shouldHideOrgLevels = category == null || !transferSelected
      onResettingOrgLevels()
      comment = ""
      clearPunchAction()
    }
  }

  Column(
    modifier = Modifier
      .background(colorWhite)
      .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp),
  ) {

    // The picker shows only when the current tab has more than one category. With exactly one, the
    // preselection stands. With none, category stays null and the button stays disabled.
    ExpandAnimatedVisibility(
      visible = if (transferSelected) punchData.transferCategories.size > 1 else punchData.punchCategories.size > 1
    ) {
      // The description is looked up by category id across both lists. No match, or no category at
      // all, leaves the field empty.
      InputTextField(
        modifier = Modifier.padding(bottom = 16.dp),
        input = (punchData.punchCategories + punchData.transferCategories).firstOrNull { it.id == category?.id }?.description
          ?: "",
        label = stringResource(id = R.string.select_punch_category_hint_text),
        readOnly = true,
        trailingIcon = {
          Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = null
          )
          DropdownMenu(
            expanded = shouldOpenCategoryDropdownMenu,
            onDismissRequest = { shouldOpenCategoryDropdownMenu = false },
            modifier = Modifier.width(dropdownMenuWidth)
          ) {
            (if (transferSelected) punchData.transferCategories else punchData.punchCategories).forEach { punchCategory ->
              DropdownMenuItem(
                onClick = {
                  category = punchCategory
                  shouldOpenCategoryDropdownMenu = false
                }
              ) {
                // A category without a description shows as a blank item instead of failing.
                Text(
                  text = punchCategory.description.orEmpty(),
                  style = MaterialTheme.typography.body1
                )
              }
            }
          }
        },
        onClick = {
          keyboard?.hide()
          shouldOpenCategoryDropdownMenu = true
        },
        onInputChange = {},
        onNext = {}
      )
    }

    // The height is capped at three default text-field heights, so a long comment does not keep
    // pushing the rest of the form downward.
    InputTextField(
      modifier = Modifier
        .padding(bottom = 8.dp)
        .heightIn(max = TextFieldDefaults.MinHeight * 3),
      input = comment,
      label = stringResource(id = R.string.punch_comment_hint),
      singleLine = false,
      maxLength = 2000,
      keyboardOptions = KeyboardOptions(
        capitalization = KeyboardCapitalization.Sentences,
        autoCorrect = true,
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Done
      ),
      onInputChange = { comment = it },
      onDone = { keyboard?.hide() }
    )

    // The switch appears only when the config allows it, a category is chosen, and that category,
    // found by id, has defaultOrgLevel set to true.
    ExpandAnimatedVisibility(
      visible = punchData.config.allowOrgLevelDefaultsSwitch && category != null &&
        (punchData.punchCategories + punchData.transferCategories).firstOrNull { it.id == category?.id }?.defaultOrgLevel == true
    ) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(
          text = stringResource(id = R.string.organization_levels_hint_text),
          modifier = Modifier.weight(1F)
        )
        // The switch shows the inverse of the hide flag. Turning it off sets the flag to true,
        // which fires the reset effect above.
        Switch(
          checked = !shouldHideOrgLevels,
          onCheckedChange = { shouldHideOrgLevels = !it }
        )
      }
    }

    // Holds the org-level rows, one per orgConfig, and stays collapsed while shouldHideOrgLevels
    // is true.
    ExpandAnimatedVisibility(
      visible = !shouldHideOrgLevels
    ) {
      Column {
        Text(
          text = stringResource(id = R.string.organization_levels_hint_text),
          style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Bold)
        )

        Spacer(modifier = Modifier.height(8.dp))
        // The two flags are remembered inside the loop, so they belong to each row's position in
        // orgConfigs. index is passed back through onOrgItemSelected to tell the caller which
        // level changed.
        punchData.orgConfigs.forEachIndexed { index, orgConfig ->
          var shouldOpenOrgItemsDropdownMenu by remember { mutableStateOf(false) }
          var shouldOpenOrgItemsSearchDialog by remember { mutableStateOf(false) }

          // The level name is the row heading, and the same name becomes the search dialog's
          // title.
          Text(
            text = orgConfig.orgLevel.name,
            style = MaterialTheme.typography.body2.copy(color = colorGreyDark)
          )
          Spacer(modifier = Modifier.height(4.dp))

          // Quick selection opens the dropdown menu, otherwise the search dialog
          val onOrgItemsClick: () -> Unit = {
            keyboard?.hide()
            if (punchData.config.quickOrgLevelSelection) {
              shouldOpenOrgItemsDropdownMenu = true
            } else {
              shouldOpenOrgItemsSearchDialog = true
            }
          }

          // The field shows the selected item's label, or stays empty under the n_a label. No
          // click handler is passed when a level has no selectable items.
          InputTextField(
            input = orgConfig.selectedOrgItem?.label ?: "",
            label = stringResource(id = R.string.n_a_punch_text),
            readOnly = true,
            trailingIcon = {
              Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = null
              )
              DropdownMenu(
                expanded = shouldOpenOrgItemsDropdownMenu,
                onDismissRequest = { shouldOpenOrgItemsDropdownMenu = false },
                modifier = Modifier.width(dropdownMenuWidth)
              ) {
                // Picking from the dropdown closes it and reports the item. Unlike the dialog
                // path, no search query is tracked.
                orgConfig.selectableOrgItems.forEach { orgItem ->
                  DropdownMenuItem(
                    onClick = {
                      shouldOpenOrgItemsDropdownMenu = false
                      onOrgItemSelected(index, orgItem)
                    }
                  ) {
                    Text(
                      text = orgItem.label.orEmpty(),
                      style = MaterialTheme.typography.body1
                    )
                  }
                }
              }
            },
            onClick = onOrgItemsClick.takeIf { orgConfig.selectableOrgItems.isNotEmpty() },
            onInputChange = {},
            onNext = {}
          )
          Spacer(modifier = Modifier.height(8.dp))

          // The dialog is composed only while its flag is set. Each opening therefore fires the
          // view event once and starts with an empty search query.
          if (shouldOpenOrgItemsSearchDialog) {
            LaunchedEffect(Unit) {
              trackOrgItemsSearchDialogViewed()
            }
            // Receives the level name, that level's selectable items, a dismiss callback that
            // clears the flag, and a selection callback.
            OrgItemsSearchDialog(
              orgConfig.orgLevel.name,
              orgConfig.selectableOrgItems,
              { shouldOpenOrgItemsSearchDialog = false },
              { searchQuery: String, orgItem: OrgItem ->
                trackOrgItemsSearchDialogSearchQueryUsed(searchQuery)
                // The query is tracked before the item is reported. The dialog then dismisses
                // itself through the callback that clears the flag.
                onOrgItemSelected(index, orgItem)
              }
            )
          }
        }
      }
    }

    ExpandAnimatedVisibility(visible = showPermissionAlert) {
      // The row is tappable only outside demo mode and when gimbal or geolocation status is
      // NoAccess. A tap calls onAccessActionRequiredClicked; in every other case the plain
      // Modifier adds nothing. The padding comes after clickable, so the touch area includes it.
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(vertical = 4.dp)
          .then(
            if (!punchData.config.demoActivated &&
              (punchData.gimbalStatus is GimbalStatus.NoAccess || punchData.geolocationStatus is GeolocationStatus.NoAccess)
            ) {
              Modifier.clickable { onAccessActionRequiredClicked() }
            } else {
              Modifier
            }
          )
          .padding(horizontal = 4.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        // No icon is drawn while the gimbal is not synced, and the text below reports that state
        // on its own.
        if (punchData.gimbalStatus != GimbalStatus.NotSynced) {
          // The branches are checked in order and the first match wins. For example, with consent
          // given, geolocation unrestricted, location on, gimbal restricted and Bluetooth off, the
          // first two branches fail and the Bluetooth icon shows.
          Icon(
            imageVector = when {
              // A missing or unconfirmed consent takes priority over every location and Bluetooth
              // state.
              punchData.config.punchConsent?.status != true -> Icons.Filled.Comment
              punchData.config.demoActivated ||
                (punchData.config.geolocationRestricted && punchData.locationEnabled) ||
                !punchData.locationEnabled -> Icons.Filled.LocationOn

              punchData.config.gimbalRestricted && !punchData.bluetoothEnabled -> Icons.Filled.Bluetooth
              punchData.gimbalPlace != null -> Icons.Filled.LocationOn
              else -> Icons.Filled.LocationOff
            },
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = when {
              // Demo mode is tinted green. Otherwise, green or grey needs consent true,
              // geolocation unrestricted with location on, and Bluetooth on or not required; the
              // condition (!geolocationRestricted || !locationEnabled) && locationEnabled reduces
              // to exactly that location case. When all of these hold, the tint is green once a
              // gimbal place is known and grey before then. Every other case is blue.
              punchData.config.demoActivated -> colorGreenLight
              punchData.config.punchConsent?.status == true &&
                (!punchData.config.geolocationRestricted || !punchData.locationEnabled) &&
                punchData.locationEnabled &&
                (!punchData.config.gimbalRestricted || punchData.bluetoothEnabled) ->
                if (punchData.gimbalPlace != null) colorGreenLight else colorGreyLight

              else -> colorBlue
            }
          )
        }

        // The message follows the icon's priority, except that NotSynced is checked right after
        // consent. So a missing consent hides the not-synced message.
        Text(
          text = when {
            punchData.config.punchConsent?.status != true ->
              stringResource(R.string.punch_consent_not_given_text)

            punchData.gimbalStatus == GimbalStatus.NotSynced ->
              stringResource(R.string.not_synced_text)

            // Demo mode comes before the location checks, so a demo user never sees the
            // location-disabled text.
            punchData.config.demoActivated ->
              stringResource(R.string.punch_access_demo_location_text)

            (punchData.config.geolocationRestricted && punchData.locationEnabled) || !punchData.locationEnabled ->
              stringResource(R.string.punch_access_location_disabled_text)

            // Bluetooth being unsupported is checked before Bluetooth being off, so such devices
            // get their own message.
            punchData.config.gimbalRestricted && punchData.bluetoothStatus is BluetoothStatus.NotAvailable ->
              stringResource(R.string.punch_access_bluetooth_not_supported_text)

            punchData.config.gimbalRestricted && !punchData.bluetoothEnabled ->
              stringResource(R.string.punch_access_bluetooth_disabled_text)

            // A known gimbal place shows its name. When there is nothing else to report, the row
            // says the location is still being searched.
            punchData.gimbalPlace != null -> punchData.gimbalPlace.name
            else -> stringResource(R.string.punch_access_searching_location_text)
          },
          modifier = Modifier.padding(start = 8.dp),
          style = MaterialTheme.typography.body2.copy(
            color = when {
              // Red for not synced. Dark grey for demo mode, unsupported Bluetooth, and the fully
              // ready case of consent, unrestricted geolocation, and location and Bluetooth on.
              // Blue for everything else.
              punchData.gimbalStatus == GimbalStatus.NotSynced -> colorRed
              (punchData.config.gimbalRestricted && punchData.bluetoothStatus is BluetoothStatus.NotAvailable) ||
                punchData.config.demoActivated -> colorGreyDark

              punchData.config.punchConsent?.status == true &&
                (!punchData.config.geolocationRestricted || !punchData.locationEnabled) &&
                punchData.locationEnabled && punchData.bluetoothEnabled -> colorGreyDark

              else -> colorBlueSecondary
            }
          )
        )
      }
    }

    // Keeps a gap above the button when the alert row is collapsed.
    if (!showPermissionAlert) {
      Spacer(modifier = Modifier.height(8.dp))
    }
    // Enabled only when a category is chosen and, if location usage is required, either the gimbal
    // has started with a known place or geolocation has started. The category!! in onClick depends
    // on this condition. shouldHideOrgLevels tells the caller whether org levels were hidden at
    // the moment of submission.
    ActionButton(
      modifier = Modifier.fillMaxWidth(),
      text = stringResource(R.string.punch_btn_text),
      backgroundColor = buttonOrange,
      enabled = category != null && (!punchData.config.locationUsageRequired ||
        (punchData.gimbalStatus == GimbalStatus.Started && punchData.gimbalPlace != null) ||
        punchData.geolocationStatus == GeolocationStatus.Started),
      onClick = {
        keyboard?.hide()
        onSubmittingPunch(category!!, comment, shouldHideOrgLevels)
      }
    )
  }
}

/**
 * Timeline of recent punches grouped under section headers. Tapping an entry toggles its details,
 * and only one entry can be expanded at a time because a single id is stored.
 */
@Suppress("LongMethod")
@Composable
private fun RecentPunchesSection(punchData: PunchData) {
  var expandedPunchId by remember {
    mutableStateOf(NoExpandedPunchId)
  }

  Column(
    modifier = Modifier
      .background(colorWhite)
      .padding(top = 16.dp)
  ) {
    // The heading shows whether or not there are punches, and the hint below replaces only the
    // timeline.
    Text(
      text = stringResource(id = R.string.punch_recent_hint_text),
      modifier = Modifier.padding(horizontal = 16.dp),
      style = MaterialTheme.typography.subtitle2
    )

    when {
      punchData.punchItems.isNotEmpty() -> {
        Spacer(modifier = Modifier.height(12.dp))
        // index is kept so each entry can check its neighbours when deciding which timeline lines
        // to draw.
        punchData.punchItems.forEachIndexed { index, punchItem ->
          when (punchItem) {
            is PunchItem.Section -> {
              // Section headers insert their formatted date into the item's own string resource.
              Text(
                text = stringResource(
                  id = punchItem.stringRes,
                  punchItem.formattedDate
                ),
                modifier = Modifier.padding(
                  top = 8.dp,
                  start = 16.dp,
                  end = 16.dp
                ),
                style = MaterialTheme.typography.body2
              )
            }

            is PunchItem.Item -> {
              // composed lets remember create the interaction source inside the modifier chain.
              // indication = null turns off the ripple.
              ConstraintLayout(
                modifier = Modifier
                  .fillMaxWidth()
                  .padding(horizontal = 16.dp)
                  .heightIn(min = 48.dp)
                  .composed {
                    clickable(
                      interactionSource = remember { MutableInteractionSource() },
                      indication = null,
                      enabled = true
                    ) {
                      // Toggle rule: if punch 42 is expanded, tapping 42 stores NoExpandedPunchId
                      // and collapses it. Tapping 7 stores 7, which expands 7 and collapses 42.
                      expandedPunchId = if (expandedPunchId == punchItem.punchDetail.punch.id) {
                        NoExpandedPunchId
                      } else {
                        punchItem.punchDetail.punch.id
                      }
                    }
                  }
              ) {
                // There is one reference for every child below. The guidelines fix the indicator's
                // centre at 16 dp from the start and 24 dp from the top, and the lines and time
                // text are positioned from them.
                val (
                  background,
                  topLine,
                  bottomLine,
                  indicator,
                  time,
                  categoryName,
                  statusIcon,
                  details
                ) = createRefs()
                val startGuideline = createGuidelineFromStart(16.dp)
                val topGuideline = createGuidelineFromTop(24.dp)

                // The background fills the whole item, with its colour taken from the sync status.
                Spacer(
                  modifier = Modifier
                    .constrainAs(background) {
                      linkTo(parent.start, parent.top, parent.end, parent.bottom)
                      width = Dimension.fillToConstraints
                      height = Dimension.fillToConstraints
                    }
                    .background(
                      color = when (punchItem.punchDetail.punch.status) {
                        PunchStatus.NotSynced -> colorYellowLightest
                        PunchStatus.Synced -> colorGreenLightest
                        // Archived punches get no tinted background.
                        PunchStatus.Archived -> colorTransparent
                      },
                      shape = RoundedCornerShape(16.dp)
                    )
                )

                // Timeline line joining the previous punch
                Spacer(
                  modifier = Modifier
                    .constrainAs(topLine) {
                      top.linkTo(parent.top)
                      bottom.linkTo(topGuideline)
                      centerHorizontallyTo(indicator)
                      width = Dimension.value(2.dp)
                      height = Dimension.fillToConstraints
                      // Lines are drawn only between neighbouring items. For [Section, A, B,
                      // Section, C], A shows only its bottom line, B only its top line, and C
                      // neither, so each section's timeline begins and ends with its own entries.
                      // Invisible keeps the spacer in the layout, so the constraints stay intact.
                      visibility = if (punchData.punchItems.getOrNull(index - 1) is PunchItem.Item) {
                        Visibility.Visible
                      } else {
                        Visibility.Invisible
                      }
                    }
                    .background(colorGreyLighter)
                )

                // Timeline line joining the next punch
                Spacer(
                  modifier = Modifier
                    .constrainAs(bottomLine) {
                      top.linkTo(topGuideline)
                      bottom.linkTo(parent.bottom)
                      centerHorizontallyTo(indicator)
                      width = Dimension.value(2.dp)
                      height = Dimension.fillToConstraints
                      // getOrNull returns null past the end of the list, so the last punch has no
                      // line below it.
                      visibility = if (punchData.punchItems.getOrNull(index + 1) is PunchItem.Item) {
                        Visibility.Visible
                      } else {
                        Visibility.Invisible
                      }
                    }
                    .background(colorGreyLighter)
                )

                Icon(
                  imageVector = punchItem.indicatorIcon,
                  contentDescription = null,
                  modifier = Modifier
                    .size(punchItem.indicatorSize)
                    .constrainAs(indicator) {
                      // Centring on both guidelines puts the icon's centre at their crossing,
                      // whatever indicatorSize is.
                      centerAround(startGuideline)
                      centerAround(topGuideline)
                    },
                  tint = punchItem.indicatorColor
                )

                Text(
                  text = punchItem.formattedTime,
                  modifier = Modifier.constrainAs(time) {
                    // The time starts 24 dp after the indicator's centre and shares its vertical
                    // centre.
                    start.linkTo(startGuideline, 24.dp)
                    centerAround(topGuideline)
                  },
                  style = MaterialTheme.typography.body2.copy(
                    color = if (punchItem.isMissingPunch()) colorRed else colorGreyDark
                  )
                )

                Text(
                  text = punchItem.categoryName,
                  modifier = Modifier.constrainAs(categoryName) {
                    // The category name fills the width between the time and the status icon, so a
                    // long name is bounded on both sides.
                    start.linkTo(time.end, 8.dp)
                    end.linkTo(statusIcon.start, 8.dp)
                    top.linkTo(time.top)
                    bottom.linkTo(time.bottom)
                    width = Dimension.fillToConstraints
                  },
                  style = MaterialTheme.typography.body2.copy(
                    color = if (punchItem.isMissingPunch()) colorRed else colorBlueSecondary
                  )
                )

                // The status icon and its tint follow the same three statuses as the background
                // colour.
                Icon(
                  imageVector = when (punchItem.punchDetail.punch.status) {
                    PunchStatus.NotSynced -> Icons.Rounded.Error
                    PunchStatus.Synced -> Icons.Rounded.CheckCircle
                    PunchStatus.Archived -> Icons.Rounded.ChatBubble
                  },
                  contentDescription = null,
                  modifier = Modifier
                    .size(18.dp)
                    .constrainAs(statusIcon) {
                      end.linkTo(parent.end, 16.dp)
                      centerVerticallyTo(categoryName)
                    },
                  tint = when (punchItem.punchDetail.punch.status) {
                    PunchStatus.NotSynced -> colorYellow
                    PunchStatus.Synced -> colorGreen
                    PunchStatus.Archived -> colorBlueSecondary
                  }
                )

                // The details start below the time, aligned with it, and show only for the
                // expanded id.
                ExpandAnimatedVisibility(
                  modifier = Modifier.constrainAs(details) {
                    top.linkTo(time.bottom, 8.dp)
                    start.linkTo(startGuideline, 24.dp)
                    end.linkTo(parent.end, 16.dp)
                    width = Dimension.fillToConstraints
                  },
                  visible = expandedPunchId == punchItem.punchDetail.punch.id
                ) {
                  Column(modifier = Modifier.padding(bottom = 8.dp)) {
                    // The status row shows the enum constant's name exactly as it is declared.
                    PunchDetailPairRow(
                      key = stringResource(id = R.string.status_label_text),
                      value = punchItem.punchDetail.punch.status.name
                    )
                    PunchDetailPairRow(
                      key = stringResource(id = R.string.category_label_text),
                      value = punchItem.categoryName
                    )
                  }
                }
              }
            }
          }
        }
      }

      else -> {
        // With no recent punches, this hint takes the timeline's place under the heading.
        ErrorFooter(id = R.string.punch_no_recent_hint_text)
      }
    }
  }
}

/**
 * Key-value row for punch details. The key takes a third of the width on one ellipsized line, and
 * the value takes the other two thirds and may wrap.
 */
@Composable
private fun PunchDetailPairRow(
  key: String,
  value: String
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(vertical = 4.dp),
    verticalAlignment = Alignment.Top
  ) {
    Text(
      text = key,
      modifier = Modifier
        .weight(0.33F)
        .padding(end = 4.dp),
      style = MaterialTheme.typography.body2.copy(
        color = colorGrey,
        fontSize = 12.sp
      ),
      overflow = TextOverflow.Ellipsis,
      maxLines = 1
    )
    // The value has no maxLines limit, so long values wrap instead of being cut off.
    Text(
      text = value,
      modifier = Modifier.weight(0.67F),
      style = MaterialTheme.typography.body2.copy(
        color = colorGreyDark,
        fontSize = 12.sp
      )
    )
  }
}

/**
 * Design-time preview using a default UiState and no-op callbacks.
 */
@Preview
@Composable
private fun PunchContentPreview() {
  RaltavoTheme {
    PunchContent(
      state = UiState(),
      onResettingOrgLevels = {},
      onSelectingOrgItem = { _, _ -> },
      onSwipeRefresh = {},
      trackOrgItemsSearchDialogViewed = {},
      trackOrgItemsSearchDialogSearchQueryUsed = {},
      onAccessActionRequiredClicked = {},
      onSubmittingPunch = { _, _, _ -> },
      clearPunchAction = {}
    )
  }
}

/**
 * Full-screen search over an org level's items; choosing one reports it with the query typed and
 * closes the dialog.
 */
@Composable
internal fun OrgItemsSearchDialog(
  orgLevelName: String,
  orgItems: List<OrgItem>,
  dismissCallback: () -> Unit,
  onOrgItemSelected: (searchQuery: String, orgItem: OrgItem) -> Unit
) = Dialog(onDismissRequest = dismissCallback, properties = DialogProperties(usePlatformDefaultWidth = false)) {
  // Held inside the Dialog content, so the query is discarded whenever the dialog leaves
  // composition.
  var searchQuery by remember { mutableStateOf("") }
  // usePlatformDefaultWidth = false lets this column fill the whole screen instead of the
  // platform's dialog width.
  Column(modifier = Modifier.fillMaxSize().background(colorWhite)) {
    // The close action and a system dismiss both run dismissCallback.
    TopBar(CloseAction(title = orgLevelName, onActionClicked = dismissCallback))
    // The query lives here and is passed down, so the item callback can report the exact text that
    // was used.
    OrgItemsSearchContent(searchQuery, orgItems, { searchQuery = it }) { orgItem ->
      onOrgItemSelected(searchQuery, orgItem)
      // The selection is reported first, while searchQuery still holds the typed text, and only
      // then is the dialog dismissed.
      dismissCallback()
    }
  }
}

/**
 * The search field, with a clear icon once something is typed, over the items whose label contains
 * the query, ignoring case.
 */
@Composable
fun OrgItemsSearchContent(
  searchQuery: String,
  orgItems: List<OrgItem>,
  onSearchQueryChanged: (String) -> Unit,
  onOrgItemSelected: (OrgItem) -> Unit
) = Column {
  // The query is owned by the caller. The clear icon appears once something is typed and sends an
  // empty string through the same callback.
  InputTextField(
    modifier = Modifier.fillMaxWidth().padding(16.dp),
    input = searchQuery,
    trailingIcon = if (searchQuery.isEmpty()) null else {
      { IconButton(onClick = { onSearchQueryChanged("") }) { ClearSearchIcon() } }
    },
    onInputChange = onSearchQueryChanged
  )
  LazyColumn {
    // The filter runs against the full list on every recomposition. An empty query matches every
    // item, because every string contains the empty string.
    items(orgItems.filter { it.label.contains(searchQuery, ignoreCase = true) }) { orgItem ->
      Text(
        text = orgItem.label,
        modifier = Modifier
          .fillMaxWidth()
          .clickable { onOrgItemSelected(orgItem) }
          .padding(horizontal = 16.dp, vertical = 12.dp),
        style = MaterialTheme.typography.body1
      )
    }
  }
}
