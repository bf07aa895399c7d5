/*
 * Builds the app's configuration objects as flows by combining many values stored in AppDataStore,
 * and writes single settings back to that store. Each config property is a getter, so every access
 * builds a new combined flow that emits again whenever any of its source values changes. The
 * suspend setters switch to Dispatchers.IO before writing to the store. Only getAppPreferences and
 * getLegalLinks call ApiRouter, and getAppPreferences also stores the session timeout it receives.
 * saveWidgetList and isUserTermed both read the stored widget list, so they depend on what was
 * last saved there.
 */
package com.raltavo.escmobile.repository

import com.raltavo.escmobile.datasource.api.router.ApiRouter
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.model.dashboard.WidgetSetting
import com.raltavo.escmobile.model.gonefishing.GoneFishingConfig
import com.raltavo.escmobile.model.main.MainConfig
import com.raltavo.escmobile.model.setting.LegalLinks
import com.raltavo.escmobile.model.setting.SettingConfig
import com.raltavo.escmobile.model.start.AppPreferences
import com.raltavo.escmobile.model.start.StartConfig
import com.raltavo.escmobile.util.Quintuple

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * Repository responsible for retrieving, persisting and providing access to lightweight app configuration
 */
@Singleton
class ConfigurationRepository @Inject constructor(
    private val apiRouter: ApiRouter,
    private val dataStore: AppDataStore,
) {
    /**
     * The typed combine overloads take at most five flows, so seven values are split into an inner
     * combine packed into a Quintuple, which the outer lambda destructures. Nothing is emitted
     * until every source flow has emitted at least once. previouslyLoggedIn is true whenever the
     * stored username is not blank.
     */
    val startConfig: Flow<StartConfig>
        get() = combine(
            combine(
                dataStore.appUuid,
                dataStore.welcomeScreenShown,
                dataStore.loggedInUsername.map { loggedInUser -> loggedInUser.isNotBlank() },
                dataStore.accountActivationStep,
                dataStore.isDemoActive()
            ) { uuid, welcomePageShown, userLoggedIn, activeActivationStep, demoMode ->
                Quintuple(
                    uuid,
                    welcomePageShown,
                    userLoggedIn,
                    activeActivationStep,
                    demoMode
                )
            },
            dataStore.punchMode,
            dataStore.personId
        ) { (uuid, welcomePageShown, userLoggedIn, activeActivationStep, demoMode), punchMode, personId ->
            StartConfig(
                appUuid = uuid,
                welcomeScreenShown = welcomePageShown,
                previouslyLoggedIn = userLoggedIn,
                accountActivationStep = activeActivationStep,
                demoActive = demoMode,
                punchMode = punchMode,
                personId = personId
            )
        }

    /**
     * Because drawerMenu passes through filterNotNull, no MainConfig is emitted while the stored
     * menu is null. hasOfflinePunch is true only when punchMode equals 2.
     */
    val mainConfig: Flow<MainConfig>
        get() = combine(
            dataStore.isDemoActive(),
            dataStore.punchMode.map { it == 2 },
            dataStore.drawerMenu.filterNotNull(),
            dataStore.screenshotEnabled,
        ) { demoActive, isFullMode, drawerMenu, screenshotsEnabled ->
            MainConfig(
                demoActive = demoActive,
                hasOfflinePunch = isFullMode,
                drawerMenu = drawerMenu,
                screenshotEnabled = screenshotsEnabled
            )
        }

    /**
     * Derives hasOfflinePunch from punchMode with the same equals-2 rule as mainConfig, so the two
     * configs always agree on it.
     */
    val goneFishingConfig: Flow<GoneFishingConfig>
        get() = dataStore.punchMode.map {
            GoneFishingConfig(
                hasOfflinePunch = it == 2
            )
        }

    /**
     * Eleven sources are grouped as two Quintuples plus widgetList, and the destructuring order
     * must match the Quintuple construction order. widgetSettings keeps only accessible widgets,
     * and it becomes an empty list when the stored list or its widgets are null.
     */
    val settingConfig: Flow<SettingConfig>
        get() = combine(
            combine(
                dataStore.isDemoActive(),
                dataStore.isDemoAccessible,
                dataStore.biometricsEnabled,
                dataStore.biometricsAutoStartEnabled,
                dataStore.screenshotEnabled
            ) { demoActive, demoAccessible, biometricsEnabled, biometricsAutoStartEnabled, screenshotsEnabled ->
                Quintuple(
                    demoActive,
                    demoAccessible,
                    biometricsEnabled,
                    biometricsAutoStartEnabled,
                    screenshotsEnabled
                )
            },
            combine(
                dataStore.punchDemoDataLoaded,
                dataStore.pushAccess,
                dataStore.pushSubscription,
                dataStore.notificationPermissionRequested,
                dataStore.dashboardBalanceVisible
            ) { punchDataLoaded, pushAccess, pushSubscription, notificationPermissionRequested, dashboardBalanceVisible ->
                Quintuple(
                    punchDataLoaded,
                    pushAccess,
                    pushSubscription,
                    notificationPermissionRequested,
                    dashboardBalanceVisible
                )
            },
            dataStore.widgetList
        ) { (demoActive, demoAccessible, biometricsEnabled, biometricsAutoStartEnabled, screenshotsEnabled),
            (punchDemoDataLoadedPreference, pushAccessPreference, pushSubscription, notificationPermRequested, balanceVisible),
            widgetList ->
            SettingConfig(
                demoActive = demoActive,
                demoAccessible = demoAccessible,
                biometricsEnabled = biometricsEnabled,
                biometricsAutoStartEnabled = biometricsAutoStartEnabled,
                screenshotEnabled = screenshotsEnabled,
                punchDemoDataLoaded = punchDemoDataLoadedPreference,
                pushAccess = pushAccessPreference,
                pushSubscription = pushSubscription,
                notificationPermissionRequested = notificationPermRequested,
                dashboardBalanceVisible = balanceVisible,
                widgetSettings = widgetList?.widgets?.filter { widget -> widget.accessible }.orEmpty(),
            )
        }

    /**
     * Retrieve the app preferences from the API and store the session timeout (in milliseconds) locally
     */
    suspend fun getAppPreferences(): AppPreferences = withContext(Dispatchers.IO) {
        // also returns the API response unchanged after the timeout is stored. For example, 15
        // minutes becomes 15 * 60 * 1000 = 900000 milliseconds.
        apiRouter.getAppPreferences().also { preferences ->
            val sessionTimeOutInMilliseconds = preferences.sessionTimeoutMinutes.toInt() * 60 * 1000
            dataStore.setSessionTimeout(sessionTimeOutInMilliseconds)
        }
    }

    /**
     * This and the other simple setters move the DataStore write onto Dispatchers.IO, so callers
     * may invoke them from the main thread.
     */
    suspend fun setDemoActive(active: Boolean) {
        withContext(Dispatchers.IO) {
            dataStore.setDemoActive(active)
        }
    }

    suspend fun setScreenshotEnabled(enabled: Boolean) {
        withContext(Dispatchers.IO) {
            dataStore.setScreenshotEnabled(enabled)
        }
    }

    /**
     * first() suspends until the store emits once, then returns that snapshot without staying
     * subscribed.
     */
    suspend fun getBiometricEnabled(): Boolean =
        dataStore.biometricsEnabled.first()

    /**
     * This clears both the enabled flag and the opt-in-shown flag, so afterwards the opt-in reads
     * as never shown.
     */
    suspend fun invalidateBiometrics() {
        withContext(Dispatchers.IO) {
            dataStore.setBiometricsEnabled(false)
            dataStore.setBiometricOptInShown(false)
        }
    }

    suspend fun setAppVersion(appVersion: String) {
        withContext(Dispatchers.IO) {
            dataStore.setAppVersion(appVersion)
        }
    }

    suspend fun setWelcomeScreenShown() {
        withContext(Dispatchers.IO) {
            dataStore.setWelcomeScreenShown()
        }
    }

    suspend fun setDashboardBalanceVisibility(visible: Boolean) {
        withContext(Dispatchers.IO) {
            // The value is written twice: once to the persistent key and once to its
            // session-scoped copy.
            dataStore.setDashboardBalanceVisibility(visible)
            // store this also as session scoped
            dataStore.setDashboardBalanceVisibilitySessionScoped(visible)
        }
    }

    suspend fun setBiometricAutoStartEnabled(enabled: Boolean) {
        withContext(Dispatchers.IO) {
            dataStore.setBiometricsAutoStartEnabled(enabled)
        }
    }

    suspend fun setBiometricEnabled(enabled: Boolean) {
        withContext(Dispatchers.IO) {
            dataStore.setBiometricsEnabled(enabled)
        }
    }

    /**
     * There is no dispatcher switch here, so the call runs on the caller's context.
     */
    suspend fun getLegalLinks(): LegalLinks = apiRouter.getLegalLinks()

    suspend fun saveWidgetList(
        widgetSettings: List<WidgetSetting>,
        updateCondition: (WidgetSetting) -> Boolean,
    ): List<WidgetSetting>? = withContext(Dispatchers.IO) {
        // This is null when no widget list is stored or the list has no widgets; in that case the
        // loop is skipped and null is saved and returned.
        val actualList =
            dataStore.widgetList.first()?.widgets?.toMutableList()
        // matching settings are replaced in order by the given widget settings
        var replacementIndex = 0
        actualList?.forEachIndexed { index, actualSetting ->
            if (updateCondition(actualSetting))
                // Matching entries are replaced in order by successive elements of widgetSettings.
                // For example, with stored [A, B, C], a condition matching A and C, and
                // widgetSettings [X, Y], the result is [X, B, Y]. widgetSettings needs at least as
                // many entries as there are matches; any extra entries are ignored.
                actualList[index] = widgetSettings[replacementIndex++]
        }
        // The current demo flag is read at save time and passed along with the list to
        // setWidgetList.
        dataStore.isDemoActive().first().also { demoActive ->
            dataStore.setWidgetList(actualList, demoActive)
        }
        // Returns the same list that was written to the store.
        actualList
    }

    suspend fun setBiometricOptInShown() {
        withContext(Dispatchers.IO) {
            dataStore.setBiometricOptInShown(true)
        }
    }

    suspend fun setPushOptInShown() {
        withContext(Dispatchers.IO) {
            dataStore.setPushOptInShown(true)
        }
    }

    suspend fun setOnboardingStartShown(shown: Boolean) {
        withContext(Dispatchers.IO) {
            dataStore.setOnboardingStartShown(shown)
        }
    }

    /**
     * Check whether the user is terminated or not, but only if the message widget setting is retrieved
     */
    suspend fun isUserTermed(): Boolean {
        return withContext(Dispatchers.IO) {
            // firstOrNull yields null if the flow completes without emitting. The result is true
            // only when a Message widget exists and is accessible; a missing list, missing widget
            // or inaccessible widget all give false.
            dataStore.widgetList.firstOrNull()
                ?.widgets?.find { widget -> widget.widget == Widget.Message }?.accessible == true
        }
    }
}
