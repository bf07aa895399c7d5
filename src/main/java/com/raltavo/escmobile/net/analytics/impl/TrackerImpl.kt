/*
 * Sends every analytics call to both Pendo and Firebase Analytics. Construction gets the Firebase
 * instance and sets up Pendo with a key read from string resources. The trackEvent overloads pass
 * category as the event name and turn action, label and value into key/value pairs for track. A
 * dryRun flag, false at first, makes every sending method return before reaching either service.
 */
package com.raltavo.escmobile.net.analytics.impl

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.raltavo.escmobile.R
import com.raltavo.escmobile.net.analytics.Tracker
import javax.inject.Singleton
import sdk.pendo.io.Pendo

@Singleton
class TrackerImpl(context: Context) : Tracker {

    private val firebaseTracker: FirebaseAnalytics

    // When true, tracking calls do nothing.
    private var dryRun = false

    private fun getPendoEnvironmentMapping(): String {
        // The subject is the fixed string "release", so this returns "Prod" for both the session
        // id prefix and the environment value.
        return when ("release") {
            "debug" -> "DEV"
            "tst" -> "TEST"
            "stage" -> "STAGE"
            "rc" -> "ProdAUTH"
            "release" -> "Prod"
            else -> {
                throw IllegalStateException("Unknown mobile app environment")
            }
        }
    }

    init {
        // Initialize Firebase Analytics
        firebaseTracker = FirebaseAnalytics.getInstance(context)

        // Initialize Pendo Analytics
        Pendo.setDebugMode(false)
        // Runs once per instance, before any method below can call Pendo.
        Pendo.setup(context, context.getString(R.string.pendo_key), null, null)
    }

    override fun setDryRun(dryRun: Boolean) {
        this.dryRun = dryRun
    }

    override fun setUserId(userId: String) {
        if (dryRun) return
        // A blank id, or the text "null" in any letter case, counts as no id. For example, "NULL"
        // or "  " sends nothing to either service.
        val id: String? = userId.takeIf { !it.equals("null", ignoreCase = true) && !it.isBlank() }
        // The Pendo visitor id is the environment label followed by the id, so "123" becomes
        // "Prod123".
        id?.let {
            // Pendo
            Pendo.startSession(
                getPendoEnvironmentMapping() + id,
                null,
                mapOf("environment" to getPendoEnvironmentMapping()),
                null
            )
            // Firebase
            firebaseTracker.setUserProperty("User_ID", id)
        }
    }

    override fun setUserProperty(key: String, value: String) {
        if (dryRun) return
        // Pendo
        Pendo.setVisitorData(mapOf(key to value))
        // Firebase
        firebaseTracker.setUserProperty(key, value)
    }

    override fun trackScreenView(path: String) {
        if (dryRun) return
        // Pendo
        Pendo.track("Page", mapOf("path" to path))
        // Firebase
        firebaseTracker.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME to path
        ))
    }

    override fun trackEvent(category: String, action: String) {
        track(category, "action", action)
    }

    override fun trackEvent(category: String, action: String, label: String) {
        track(category, "action", action, "label", label)
    }

    /**
     * The value is sent as its decimal string, so 5L becomes "5", because track accepts only
     * strings.
     */
    override fun trackEvent(category: String, action: String, label: String, value: Long) {
        track(category, "action", action, "label", label, "value", value.toString())
    }

    /**
     * The Pendo map and the Firebase pairs are built the same way, so a repeated key keeps only
     * its last value. For example, ("k","1","k","2") sends k=2.
     */
    override fun track(eventName: String, vararg params: String) {
        if (dryRun) {
            return
        }
        // An odd count is rejected because chunked(2) would leave a one-item chunk whose first and
        // last are the same string. For example, ("a","b","c") would otherwise send c=c.
        if (params.size % 2 != 0) {
            throw IllegalArgumentException("Data must be a valid list of key, value pairs")
        }

        // Get map of data for pendo
        val map: MutableMap<String, Any> = params.toList().chunked(2).associate { it.first() to it.last() }.toMutableMap<String, Any>()


        // Get bundle of data for firebase
        val firebaseMap = params.toList().chunked(2).associate { it.first() to it.last() }.toList().toTypedArray()

        // Pendo
        Pendo.track(eventName, map)
        // Firebase
        firebaseTracker.logEvent(eventName, bundleOf(*firebaseMap))
    }

}
