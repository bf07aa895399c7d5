/*
 * Drives the punch screen from a PunchViewModel scoped to the given store owner: it passes the
 * view model's state and callbacks to PunchContent and decides which permission, settings or
 * consent dialog to show on top of it. A single decision lambda, kept current through
 * rememberUpdatedState, picks the access dialog when the gimbal or geolocation status changes,
 * when the user taps the access action and after the consent web screen closes. One permission
 * launcher serves both location and Bluetooth requests; after a request its result may ask the
 * system to turn the provider on, and the request is recorded in the view model. Every user step
 * is reported to the tracker under a category that shows quick punch or punch, and whether the
 * device is offline. The private helpers at the end open the system flows that turn on location or
 * Bluetooth.
 */
package com.raltavo.escmobile.ui.punch

import com.raltavo.escmobile.R
import com.raltavo.escmobile.ui.component.ConfirmationDialog
import androidx.compose.ui.res.stringResource
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.raltavo.escmobile.model.punch.BluetoothStatus
import com.raltavo.escmobile.model.punch.GeolocationStatus
import com.raltavo.escmobile.model.punch.GimbalStatus
import com.raltavo.escmobile.model.punch.LocationStatus
import com.raltavo.escmobile.model.punch.PunchAction
import com.raltavo.escmobile.model.start.DeeplinkType
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.findActivity
import com.raltavo.escmobile.ui.component.launchNspDeeplink
import com.raltavo.escmobile.ui.component.requestPermissionsInSettings
import com.raltavo.escmobile.ui.component.shouldShowRationale

/**
 * Hosts the punch screen and its dialogs, and forwards load data and the offline punch flag to the
 * caller through the two callbacks.
 */
@Composable
fun PunchScreen(
    storeOwner: ViewModelStoreOwner,
    viewModelFactory: ViewModelProvider.Factory,
    onLoadData: (LoadData?) -> Unit,
    quickPunchAccessed: Boolean,
    setHasOfflinePunch: (Boolean) -> Unit,
    tracker: Tracker,
) {
    val context = LocalContext.current
    // Takes the view model from the given owner and factory; the creation extras come from the
    // owner's default factory when it has one, otherwise they are empty.
    val viewModel = viewModel<PunchViewModel>(
        viewModelStoreOwner = storeOwner,
        factory = viewModelFactory,
        extras = (storeOwner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras ?: CreationExtras.Empty,
    )

    val state = viewModel.state
    // The category is computed inside derivedStateOf, so it is recalculated only when the state
    // values it reads change. The remember has no keys, so quickPunchAccessed is read as it was at
    // first composition. For example, quick punch with isDeviceConnected false gives
    // "ITA:QuickPunch:Offline", while null data gives the plain base category because null ==
    // false is false.
    val trackerCategory = remember {
        derivedStateOf {
            val baseCategory = if (quickPunchAccessed) {
                "ITA:QuickPunch"
            } else {
                "ITA:Punch"
            }
            val offlineCategory = ":Offline"
            if (state.data?.isDeviceConnected == false) {
                baseCategory + offlineCategory
            } else {
                baseCategory
            }
        }
    }

    // Runs at first composition and again whenever loadData changes, null included; clearInfo is
    // called after the value is passed up.
    LaunchedEffect(state.loadData) {
        onLoadData(state.loadData)
        viewModel.clearInfo()
    }

    // Keyed on Unit, so the screen view is tracked once each time this composable enters
    // composition.
    LaunchedEffect(Unit) {
        if (quickPunchAccessed) {
            tracker.trackScreenView("Quick Punch")
        } else {
            tracker.trackScreenView("Time Punch")
        }
    }

    val geolocationConfig = state.data?.config?.allowOrgLevelDefaultsSwitch
    // Keyed on the switch value, so it also runs at first composition; the event is sent only once
    // a config exists.
    LaunchedEffect(geolocationConfig) {
        if (state.data?.config != null) {
            tracker.trackEvent(
                category = trackerCategory.value,
                action = "Change Org Allowed",
                label = "${state.data.config.allowOrgLevelDefaultsSwitch}"
            )
        }
    }

    // Each flag shows its dialog while true; the dialogs and the decision lambda below set and
    // clear them.
    val shouldOpenPunchGimbalAccessDialog = remember { mutableStateOf(false) }
    val shouldOpenPunchGeolocationAccessDialog = remember { mutableStateOf(false) }
    val shouldOpenPunchLocationInSettingsDialog = remember { mutableStateOf(false) }
    val shouldOpenPunchBluetoothInSettingsDialog = remember { mutableStateOf(false) }
    val shouldOpenQuickPunchLocationConsentRationaleDialog = remember { mutableStateOf(false) }
    // Holds the consent SAML HTML, and any non-blank value opens the consent web screen. It is
    // saveable, so the screen survives a configuration change.
    val shouldOpenLocationConsentWithSamlHtmlDialog = rememberSaveable { mutableStateOf("") }

    // The checks run in order and the first match wins. Nothing happens while data is null or the
    // consent web screen is open. Quick punch that needs location without granted consent shows
    // the rationale dialog. Gimbal restriction without consent, or no gimbal access, shows the
    // gimbal dialog. Geolocation restriction without consent, or no geolocation access, shows a
    // location dialog. Otherwise an enabled geolocation whose disclaimer has not been shown opens
    // the geolocation dialog. The lambda only sets flags to true; the geolocation branch also
    // clears the other of its two flags.
    val shouldOpenPunchAccessDialogUpdated = rememberUpdatedState {
        if (state.data != null && shouldOpenLocationConsentWithSamlHtmlDialog.value.isBlank()) {
            if (quickPunchAccessed && state.data.config.locationUsageRequired && state.data.config.punchConsent?.status != true) {
                shouldOpenQuickPunchLocationConsentRationaleDialog.value = true
            } else if (
                state.data.config.punchConsent?.status == false && state.data.config.gimbalRestricted
                || state.data.gimbalStatus is GimbalStatus.NoAccess
            ) {
                shouldOpenPunchGimbalAccessDialog.value = true
            } else if (
                state.data.config.punchConsent?.status == false && state.data.config.geolocationRestricted
                || state.data.geolocationStatus is GeolocationStatus.NoAccess
            ) {
                // After consent, with the provider on and permissions already requested once, the
                // settings dialog is chosen when shouldShowRationale reports true; otherwise the
                // in-app access dialog is chosen.
                if (
                    state.data.config.punchConsent?.status == true
                    && state.data.locationStatus !is LocationStatus.ProviderTurnedOff
                    && state.data.config.hasRequestedLocationPermissions
                ) {
                    if (context.shouldShowRationale(*LocationPermissions)) {
                        shouldOpenPunchGeolocationAccessDialog.value = false
                        shouldOpenPunchLocationInSettingsDialog.value = true
                    } else {
                        shouldOpenPunchLocationInSettingsDialog.value = false
                        shouldOpenPunchGeolocationAccessDialog.value = true
                    }
                } else {
                    shouldOpenPunchLocationInSettingsDialog.value = false
                    shouldOpenPunchGeolocationAccessDialog.value = true
                }
            } else if (
                state.data.geolocationStatus !is GeolocationStatus.Disabled
                && !state.data.config.geolocationDisclaimerShown
            ) {
                shouldOpenPunchGeolocationAccessDialog.value = true
            }
        }
    }

    // Keyed on whether data exists, so it runs when data first arrives or is cleared, not on every
    // data update.
    LaunchedEffect(state.data != null) {
        state.data?.config?.let { config ->
            // Punch mode 2 marks offline punching
            setHasOfflinePunch(config.punchMode == 2)
        }
    }

    // Stores the received HTML, which opens the consent web screen, then clears the action so the
    // same action is not handled again.
    LaunchedEffect(state.data?.punchAction) {
        when (val action = state.data?.punchAction) {
            is PunchAction.ConsentSamlHtmlReceived -> {
                shouldOpenLocationConsentWithSamlHtmlDialog.value = action.samlHtml
                viewModel.clearAction()
            }

            else -> { /* ignore */
            }
        }
    }

    PunchContent(
        state = state,
        onResettingOrgLevels = { viewModel.resetOrgLevels() },
        onSelectingOrgItem = { position, orgItem ->
            viewModel.selectOrgItem(position, orgItem)
            tracker.trackEvent(
                category = trackerCategory.value,
                action = "Change Org",
                label = "${orgItem.orgLevelId}:${orgItem.id}:${orgItem.label}"
            )
        },
        onSwipeRefresh = { viewModel.refreshScreen(trackerCategory.value) },
        trackOrgItemsSearchDialogViewed = {
            tracker.trackScreenView("Time Punch Org Item Search")
        },
        trackOrgItemsSearchDialogSearchQueryUsed = { query -> viewModel.setUsedSearchQuery(query) },
        onAccessActionRequiredClicked = remember(shouldOpenPunchAccessDialogUpdated) {
            {
                // Remembered against the updated-state holder, which keeps the same identity, so
                // PunchContent gets a stable lambda that still runs the newest decision logic.
                shouldOpenPunchAccessDialogUpdated.value()
            }
        },
        onSubmittingPunch = { category, comment, isGimbalPunch ->
            viewModel.submitPunch(category, comment, trackerCategory.value, isGimbalPunch)
        },
        clearPunchAction = { viewModel.clearAction() },
    )

    // Runs the access decision at first composition and again whenever the gimbal or geolocation
    // status changes.
    LaunchedEffect(
        state.data?.gimbalStatus,
        state.data?.geolocationStatus,
    ) {
        shouldOpenPunchAccessDialogUpdated.value()
    }

    // Tells location results apart from Bluetooth results by the first permission of each group in
    // the result map. The provider is turned on only when every requested permission was granted,
    // but the request is recorded either way. A later call can then see that permissions were
    // requested and use the rationale check.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
    ) { permissions ->
        if (permissions.containsKey(LocationPermissions[0])) {
            if (permissions.values.all { it }) {
                when (state.data?.locationStatus) {
                    is LocationStatus.ProviderTurnedOff,
                    is LocationStatus.PermissionRequired,
                    is LocationStatus.Disabled,
                        -> {
                        context.requestEnableLocationProvider()
                    }

                    else -> { /* ignore */
                    }
                }
            }
            // The view model records that location permissions were asked for, which the access
            // decision and the location permission handler read on later calls.
            viewModel.setHasRequestedLocationPermissions()
        } else if (permissions.containsKey(BluetoothPermission[0])) {
            if (permissions.values.all { it }) {
                when (state.data?.bluetoothStatus) {
                    is BluetoothStatus.ProviderTurnedOff -> {
                        context.requestEnableBluetoothSensor()
                    }

                    is BluetoothStatus.PermissionRequired -> {
                        context.requestEnableBluetoothSensor()
                    }

                    else -> { /* ignore */
                    }
                }
            }
            viewModel.setHasRequestedBluetoothPermissions()
        }
    }

    // Assumes data is loaded. For a missing or disabled permission, it opens the settings dialog
    // if permissions were already requested and shouldShowRationale is true; otherwise it launches
    // the system request. A provider that is turned off goes straight to the enable flow.
    val locationPermissionsUpdated = rememberUpdatedState {
        when (state.data!!.locationStatus) {
            LocationStatus.PermissionRequired,
            LocationStatus.Disabled,
                -> {
                if (state.data.config.hasRequestedLocationPermissions
                    && context.shouldShowRationale(*LocationPermissions)
                ) {
                    shouldOpenPunchLocationInSettingsDialog.value = true
                } else {
                    launcher.launch(LocationPermissions)
                }
            }

            LocationStatus.ProviderTurnedOff -> {
                context.requestEnableLocationProvider()
            }

            else -> { /* ignore */
            }
        }
    }

    // Same flow as for location, but only PermissionRequired can lead to the settings dialog or
    // the system request.
    val bluetoothPermissionsUpdated = rememberUpdatedState {
        when (state.data!!.bluetoothStatus) {
            BluetoothStatus.PermissionRequired -> {
                if (state.data.config.hasRequestedBluetoothPermissions
                    && context.shouldShowRationale(
                        *BluetoothPermission
                    )
                ) {
                    shouldOpenPunchBluetoothInSettingsDialog.value = true
                } else {
                    launcher.launch(BluetoothPermission)
                }
            }

            BluetoothStatus.ProviderTurnedOff -> {
                context.requestEnableBluetoothSensor()
            }

            else -> { /* ignore */
            }
        }
    }

    // The screen-view effect sits inside the condition, so it runs again each time the dialog is
    // shown.
    if (shouldOpenPunchGimbalAccessDialog.value) {
        LaunchedEffect(Unit) {
            tracker.trackScreenView("Punch Access Dialog")
        }

        // On proceed it sends three events; with location on and Bluetooth off, the last label is
        // "Location:Enabled, Bluetooth:Disabled". The permission callbacks are the handler lambdas
        // current at this composition.
        PunchGimbalAccessDialog(
            punchConsent = state.data!!.config.punchConsent?.status,
            locationStatus = state.data.locationStatus,
            bluetoothStatus = state.data.bluetoothStatus,
            onProceed = {
                shouldOpenPunchGimbalAccessDialog.value = false
                tracker.trackEvent(
                    "Permissions",
                    "Location",
                    state.data.locationEnabled.toString(),
                )
                tracker.trackEvent(
                    "Permissions",
                    "Bluetooth",
                    state.data.bluetoothEnabled.toString(),
                )
                tracker.trackEvent(
                    category = trackerCategory.value,
                    action = "Permissions",
                    label = "Location:${if (state.data.locationEnabled) "Enabled" else "Disabled"}, Bluetooth:${if (!state.data.bluetoothEnabled) "Disabled" else "Enabled"}",
                )
            },
            onNavigateToTimePunchConsentHtml = {
                viewModel.getConsentSamlHtml()
                shouldOpenPunchGimbalAccessDialog.value = false
            },
            onEnableLocationPermission = locationPermissionsUpdated.value,
            onEnableBluetoothPermission = bluetoothPermissionsUpdated.value,
        )
    }

    if (shouldOpenPunchGeolocationAccessDialog.value) {
        // Closes the dialog on its own once location is enabled, consent is granted and the
        // disclaimer has been shown; it is checked again on each location status change.
        LaunchedEffect(state.data!!.locationStatus) {
            if (state.data.locationStatus is LocationStatus.Enabled
                && state.data.config.punchConsent?.status == true
                && state.data.config.geolocationDisclaimerShown
            ) {
                shouldOpenPunchGeolocationAccessDialog.value = false
            }
        }
        // Tracks the disclaimer view when location is already enabled and the disclaimer has not
        // been shown yet; in every other case it tracks the access dialog view.
        LaunchedEffect(Unit) {
            if (state.data.locationStatus is LocationStatus.Enabled && !state.data.config.geolocationDisclaimerShown) {
                tracker.trackScreenView("Punch Geolocation Disclaimer Dialog")
            } else {
                tracker.trackScreenView("Punch Geolocation Access Dialog")
            }
        }

        // Proceeding or enabling permission marks the disclaimer as shown, so the last branch of
        // the access decision does not reopen this dialog.
        PunchGeolocationAccessDialog(
            punchConsent = state.data.config.punchConsent?.status,
            locationStatus = state.data.locationStatus,
            onProceed = {
                viewModel.setGeolocationDisclaimerShown()
                shouldOpenPunchGeolocationAccessDialog.value = false
            },
            onNavigateToTimePunchConsentHtml = {
                viewModel.getConsentSamlHtml()
                shouldOpenPunchGeolocationAccessDialog.value = false
            },
            onEnableLocationPermission = {
                viewModel.setGeolocationDisclaimerShown()
                locationPermissionsUpdated.value()
            },
        )
    }

    // The dismiss lambda is remembered, so the dialog keeps the same callback across
    // recompositions.
    if (shouldOpenPunchLocationInSettingsDialog.value) {
        LaunchedEffect(Unit) {
            tracker.trackScreenView("Punch Settings Dialog")
        }

        PunchLocationInSettingsDialog(
            locationStatus = state.data!!.locationStatus,
            isGimbalMandatoryLocation = state.data.config.gimbalRestricted,
            onDismiss = remember { { shouldOpenPunchLocationInSettingsDialog.value = false } },
            onRequestSettings = { context.requestPermissionsInSettings() },
            onRequestEnableProvider = { context.requestEnableLocationProvider() },
        )
    }

    if (shouldOpenPunchBluetoothInSettingsDialog.value) {
        PunchBluetoothInSettingsDialog(
            bluetoothStatus = state.data!!.bluetoothStatus,
            onDismiss = remember { { shouldOpenPunchBluetoothInSettingsDialog.value = false } },
            onRequestSettings = { context.requestPermissionsInSettings() },
            onRequestEnableProvider = { context.requestEnableBluetoothSensor() },
        )
    }

    // Dismissing closes the hosting activity and launches the time punch deeplink in its place.
    if (shouldOpenQuickPunchLocationConsentRationaleDialog.value) {
        LocationConsentRequiredDialog(
            isDeviceOnline = state.data?.isDeviceConnected == true,
            onDismiss = {
                context.findActivity()?.finish()
                context.launchNspDeeplink(DeeplinkType.TimePunch)
            },
        )
    }

    // Throws if the consent URL or the punch action is missing while HTML is set. On dismiss the
    // HTML is cleared before the access decision runs again, because the decision does nothing
    // while HTML is set.
    if (shouldOpenLocationConsentWithSamlHtmlDialog.value.isNotBlank()) {
        PunchConsentWebScreen(
            documentUrl = checkNotNull(state.data?.config?.punchConsent?.url),
            samlHtml = shouldOpenLocationConsentWithSamlHtmlDialog.value,
            data = state.data?.fileViewerData,
            action = checkNotNull(state.data?.punchAction),
            onActionTaken = { viewModel.clearAction() },
            dismissCallback = {
                viewModel.updatePunchConsent()
                shouldOpenLocationConsentWithSamlHtmlDialog.value = ""
                shouldOpenPunchAccessDialogUpdated.value()
            },
            onRequestToDownload = { fields, uri ->
                viewModel.downloadPunchFile(fields, uri)
            },
        )
    }
}

/**
 * Reads airplane mode from the global setting, with 0 as the default when it is not set. When
 * airplane mode is on, it opens the location settings screen directly.
 */
private fun Context.requestEnableLocationProvider() {
    val airplaneModeOn = Settings.System.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0)
    if (airplaneModeOn != 0) {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    } else {
        // Asks Play services to check location settings for a high-accuracy request with a 5000 ms
        // interval, and always shows the dialog. Success does nothing. On failure, the resolution
        // dialog is started with request code 0, but only if an activity is found and the error
        // can be resolved; its result is not handled here.
        val locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            5000,
        ).build()

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)

        val settingsClient: SettingsClient = LocationServices.getSettingsClient(this)
        settingsClient.checkLocationSettings(builder.build())
            .addOnFailureListener { exception ->
                val activity = findActivity()
                if (activity == null) return@addOnFailureListener
                val resolvable = exception as? ResolvableApiException ?: return@addOnFailureListener
                resolvable.startResolutionForResult(activity, 0)
            }
    }
}

/**
 * Does nothing when the device has no Bluetooth adapter. Below Android 13 it turns the adapter on
 * directly. From Android 13 on, it asks the user through the system enable request instead.
 */
private fun Context.requestEnableBluetoothSensor() {
    val bluetoothManager: BluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    val bluetoothAdapter: BluetoothAdapter? = bluetoothManager.adapter
    bluetoothAdapter?.let {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            @Suppress("DEPRECATION")
            @SuppressLint("MissingPermission")
            it.enable()
        } else {
            @SuppressLint("InlinedApi")
            startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }
}

/**
 * Quick punch needs the location consent, which is signed in the app: this says so (and that the
 * device is offline, when it is), and closing it goes on to the time punch.
 */
@Composable
private fun LocationConsentRequiredDialog(isDeviceOnline: Boolean, onDismiss: () -> Unit) = ConfirmationDialog(
    message = stringResource(R.string.punch_consent_not_given_text) +
        if (isDeviceOnline) "" else "\n\n" + stringResource(R.string.offline_text),
    positiveText = stringResource(android.R.string.ok),
    onPositiveClicked = {},
    dismissCallback = onDismiss
)
