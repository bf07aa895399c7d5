/*
 * Builds the settings screen by taking a SettingViewModel from the supplied store owner and
 * factory and sending its load and info messages to the host. Nothing is drawn until the view
 * model's state holds data. A NavHost then switches between the main settings list and the
 * dashboard setup, biometric setup and legal link routes. The enrolment dialog flag, the chosen
 * legal link and the biometric attempt counter live in SettingScreen and are handed to the route
 * content classes, so every route reads and writes the same state. SettingContent lays out the
 * list from SettingHeader, SettingSwitch and SettingClickable rows, and it reports each user
 * change only through its callbacks.
 */
package com.raltavo.escmobile.ui.setting

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.setting.LegalLinks
import com.raltavo.escmobile.model.setting.PushSubscription
import com.raltavo.escmobile.model.setting.SettingData
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.service.PunchDataService
import com.raltavo.escmobile.ui.component.BackAction
import com.raltavo.escmobile.ui.component.ConfirmationDialog
import com.raltavo.escmobile.ui.component.debouncedAction
import com.raltavo.escmobile.ui.component.findActivity
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorGreyLight
import com.raltavo.escmobile.ui.theme.colorPrimary
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.util.BiometricsUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * These are the navigation keys for the NavHost below. Each must be unique, and SettingRoute is
 * the start destination.
 */
private const val SettingRoute = "SettingRoute"
private const val DashboardSetupRoute = "DashboardSetupRoute"
private const val BiometricSetupRoute = "BiometricSetupRoute"
private const val LegalRoute = "LegalRoute"

@Composable
fun SettingScreen(
  storeOwner: ViewModelStoreOwner,
  viewModelFactory: ViewModelProvider.Factory,
  setBackAction: (BackAction?) -> Unit,
  onLoadData: (LoadData?) -> Unit,
  biometricsUtil: BiometricsUtil,
  tracker: Tracker
) {
  val context = LocalContext.current
  val coroutineScope = rememberCoroutineScope()
  val navController = rememberNavController()
  // Counts calls to startBiometricsAuthentication. It is raised before each call, so the first
  // call passes 1. It survives recomposition but resets if SettingScreen leaves the composition.
  val biometricAttempts = remember { mutableStateOf(0) }
  val shouldShowBiometricNotEnrolledDialog = remember { mutableStateOf(false) }
  // A shared MutableState handed to both SettingRouteContent and LegalLinkContent, so a link
  // chosen on the main route can be read on the legal route.
  val legalLink = remember { mutableStateOf<LegalLinks.Link?>(null) }
  val viewModel = viewModel<SettingViewModel>(viewModelStoreOwner = storeOwner, factory = viewModelFactory)
  val state = viewModel.state

  // Runs again each time state.loadData changes: it forwards the value to the host, then calls
  // clearInfo. It sits above the early return, so messages still reach the host while data is
  // still null.
  LaunchedEffect(state.loadData) {
    onLoadData(state.loadData)
    viewModel.clearInfo()
  }

  // Early return. Until data exists, nothing below is composed, so the effects, the permission
  // launcher and the NavHost are only set up once data arrives.
  val data = state.data ?: return
  // Keyed on demoActive, so it runs when data first appears and on every change of the flag. It
  // starts PunchDataService only when demo is on and its punch data is not yet loaded. Turning
  // demo off does nothing here.
  LaunchedEffect(data.config.demoActive) {
    val config = data.config
    if (config.demoActive && !config.punchDemoDataLoaded) {
      PunchDataService.start(context)
    }
  }

  // Whatever the result, the request is recorded through setNotificationPermissionRequested. Only
  // a grant posts an info message, and a denial posts nothing.
  val requestPermissionLauncher = rememberLauncherForActivityResult(
    contract = ActivityResultContracts.RequestPermission(),
    onResult = { isGranted ->
      viewModel.setNotificationPermissionRequested()
      if (isGranted) onLoadData(
        LoadData.Info(
          messageRes = R.string.notification_permission_enabled_text
        )
      )
    }
  )
  // rememberUpdatedState gives one State whose value is replaced by the newest lambda on each
  // recomposition, so whoever holds it calls the version that captured the current context and
  // view model. If no activity is found, nothing runs and the counter is not raised. A successful
  // authentication turns biometrics on through setBiometricEnabled(true).
  val startBiometricsAuthentication = rememberUpdatedState {
    context.findActivity()?.let { activity ->
      biometricAttempts.value++
      biometricsUtil.startBiometricsAuthentication(
        activity = activity,
        loginAttempts = biometricAttempts.value,
        shouldFailOnInvalidatedKey = false,
        onAuthenticatedCallback = { viewModel.setBiometricEnabled(true) }
      )
    }
  }

  NavHost(navController = navController, startDestination = SettingRoute, modifier = Modifier.fillMaxSize()) {
    composable(SettingRoute) {
      // A disabled handler at the root lets system back fall through to the host.
      BackHandler(false) {}
      // Content is called with the SettingRouteContent instance as its receiver and the back stack
      // entry as its argument.
      with(
        SettingRouteContent(
          setBackAction, tracker, state, viewModel, context, coroutineScope, requestPermissionLauncher, navController, legalLink
        )
      ) { Content(it) }
    }

    composable(DashboardSetupRoute) {
      // On sub-routes, back pops to the previous route instead of leaving the host.
      BackHandler(true) { navController.popBackStack() }
      with(SettingDashboardSetupContent(state, viewModel, tracker, setBackAction, context, navController)) { Content(it) }
    }

    composable(BiometricSetupRoute) {
      BackHandler(true) { navController.popBackStack() }
      // BiometricSettingsContent returns a function, which is called here with the animated route
      // scope and the back stack entry. It also receives the dialog flag, so it can raise the
      // dialog below.
      BiometricSettingsContent(
        state, viewModel, tracker, setBackAction, context, navController, startBiometricsAuthentication, shouldShowBiometricNotEnrolledDialog
      )(this, it)
    }

    composable(LegalRoute) {
      // Without a link the content pops back by itself.
      LegalLinkContent(legalLink, tracker, navController, setBackAction, context)(this, it)
    }
  }

  // The dialog shows while the shared flag is true, and dismissing it sets the flag back to false.
  if (shouldShowBiometricNotEnrolledDialog.value) {
    ConfirmationDialog(
      message = stringResource(R.string.no_biometrics_configured_text),
      positiveText = stringResource(R.string.yes_btn_text),
      onPositiveClicked = {
        context.findActivity()?.let { activity ->
          val intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
          // Checks whether any activity can handle the security settings intent. If none can, or
          // the package manager is null, the general settings screen opens instead. The NEW_TASK
          // flag is added to whichever intent is used.
          val resolvedActivity = activity.packageManager?.let { intent.resolveActivity(it) }
          activity.startActivity(
            (if (resolvedActivity == null) Intent(Settings.ACTION_SETTINGS) else intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          )
        }
      },
      negativeText = stringResource(R.string.no_btn_text),
      dismissCallback = { shouldShowBiometricNotEnrolledDialog.value = false }
    )
  }
}

@Composable
internal fun SettingContent(
  data: SettingData,
  biometricsAvailable: Boolean,
  onDemoActiveChanged: (Boolean) -> Unit,
  onPushTopicChanged: (PushSubscription.PushTopic, Boolean) -> Unit,
  onDashboardSetupClicked: () -> Unit,
  onDashboardBalanceVisibilityChanged: (Boolean) -> Unit,
  onBiometricSetupClicked: () -> Unit,
  onScreenshotEnabledChanged: (Boolean) -> Unit,
  onLegalLinkClicked: (LegalLinks.Link?) -> Unit
) {
  val coroutineScope = rememberCoroutineScope()
  // remember creates the wrapper once, so every demo toggle goes through the same debouncedAction
  // instance built on this scope.
  val debouncedDemoAction = remember { coroutineScope.debouncedAction() }
  Column(
    modifier = Modifier
      .fillMaxSize()
      .verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .background(color = colorPrimary)
        .padding(16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Spacer(modifier = Modifier.height(16.dp))
      Image(
        modifier = Modifier.size(80.dp),
        painter = painterResource(R.drawable.ic_raltavo_mark),
        contentDescription = null
      )

      Spacer(modifier = Modifier.height(32.dp))
      Text(
        text = stringResource(R.string.app_title_text),
        style = MaterialTheme.typography.subtitle1.copy(color = colorWhite, fontWeight = FontWeight.Bold)
      )

      Text(
        text = String.format("Version %s", "3.5.8"),
        style = MaterialTheme.typography.caption.copy(color = colorWhite)
      )
    }

    Column(
      modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .background(color = colorWhite),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // The demo toggle appears only when shouldShowDemoModeToggle is true. It fades in and out
      // rather than jumping.
      AnimatedVisibility(visible = data.shouldShowDemoModeToggle, enter = fadeIn(), exit = fadeOut()) {
        SettingSwitch(
          title = stringResource(R.string.demo_mode_header_text),
          isChecked = data.config.demoActive,
          onCheckedChanged = { isChecked -> debouncedDemoAction { onDemoActiveChanged(isChecked) } }
        )
      }

      // Every section below is hidden while demo is active, so demo mode shows at most the demo
      // toggle.
      AnimatedVisibility(visible = data.config.demoActive.not(), enter = fadeIn(), exit = fadeOut()) {
        Column(
          modifier = Modifier,
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
          // Notification topics are listed only when pushAccess is granted. With no topics, only
          // the header shows.
          if (data.config.pushAccess) {
            SettingHeader(header = stringResource(R.string.notifications_header_text))

            data.config.pushSubscription.topics.forEach { pushTopic ->
              val isChecked = pushTopic.isSubscribed && data.notificationsEnabled
              SettingSwitch(title = pushTopic.title, isChecked = isChecked, onCheckedChanged = { onPushTopicChanged(pushTopic, it) })
            }
          }

          SettingHeader(header = stringResource(R.string.personalization_header_text))
          SettingClickable(title = stringResource(R.string.dashboard_setup_header_text), onClicked = onDashboardSetupClicked)
          SettingSwitch(
            title = stringResource(R.string.sensitive_info_header_text),
            isChecked = data.config.dashboardBalanceVisible,
            onCheckedChanged = onDashboardBalanceVisibilityChanged
          )

          SettingHeader(header = stringResource(R.string.security_header_text))
          // The biometric row is left out entirely when biometrics are unavailable.
          if (biometricsAvailable) SettingClickable(title = stringResource(R.string.biometrics_title_text), onClicked = onBiometricSetupClicked)
          SettingSwitch(
            title = stringResource(R.string.enable_screenshot_header_text),
            isChecked = data.config.screenshotEnabled,
            onCheckedChanged = onScreenshotEnabledChanged
          )

          // If legalLinks is null, isNullOrEmpty is true and the section stays hidden. It also
          // stays hidden for an empty links list.
          AnimatedVisibility(visible = data.legalLinks?.links.isNullOrEmpty().not(), enter = fadeIn(), exit = fadeOut()) {
            AboutSection(data = data, onLegalLinkClicked = onLegalLinkClicked)
          }
        }
      }
    }
  }
}

@Composable
internal fun SettingHeader(header: String) {
  Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // Each header draws a divider above itself, and that divider is what separates the sections.
    Divider(color = backgroundGrey)
    Text(
      modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
      text = header,
      style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold)
    )
  }
}

/**
 * A controlled switch row. isEnabled defaults to true, and a disabled Switch ignores taps.
 */
@Composable
fun SettingSwitch(title: String, isChecked: Boolean, isEnabled: Boolean = true, onCheckedChanged: (Boolean) -> Unit) {
  Row(
    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Weight 1 lets the title take the free width, which pushes the switch to the row's end.
    Text(modifier = Modifier.weight(1F), text = title, style = MaterialTheme.typography.body2)

    // The callback fires only when the new value differs from isChecked. The switch shows
    // isChecked until the caller's data changes, so a caller that ignores the change leaves it
    // unchanged.
    Switch(checked = isChecked, onCheckedChange = { if (it != isChecked) onCheckedChanged(it) }, enabled = isEnabled)
  }
}

@Composable
internal fun SettingClickable(title: String, onClicked: () -> Unit) {
  Row(
    modifier = Modifier.fillMaxWidth().clickable(onClick = onClicked).padding(horizontal = 16.dp, vertical = 12.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Text(modifier = Modifier.weight(1F), text = title, style = MaterialTheme.typography.body2)

    Icon(
      modifier = Modifier.padding(horizontal = 5.dp),
      imageVector = Icons.Filled.ChevronRight,
      contentDescription = "",
      tint = colorGreyLight
    )
  }
}
