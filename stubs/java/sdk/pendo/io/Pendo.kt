/*
 * Stand-in for the Pendo analytics SDK (served only by its maker's repository): it sends nothing
 * anywhere. It keeps the key, the visitor and the events of this process in memory.
 * Written for this project from its caller, net/analytics/impl/TrackerImpl.kt.
 */
package sdk.pendo.io

import android.content.Context

object Pendo {
    private var apiKey: String? = null
    private var visitorId: String? = null
    private val visitorData = mutableMapOf<String, Any>()
    private val events = mutableListOf<Pair<String, Map<String, Any>?>>()

    @JvmStatic
    fun setDebugMode(debug: Boolean) = Unit

    @JvmStatic
    fun setup(context: Context, appKey: String, options: Any?, callbacks: Any?) {
        apiKey = appKey
    }

    @JvmStatic
    fun startSession(visitorId: String?, accountId: String?, visitorData: Map<String, Any>?, accountData: Map<String, Any>?) {
        this.visitorId = visitorId
        this.visitorData.clear()
        visitorData?.let { this.visitorData.putAll(it) }
    }

    @JvmStatic
    fun setVisitorData(visitorData: Map<String, Any>) {
        this.visitorData.putAll(visitorData)
    }

    @JvmStatic
    fun track(event: String, properties: Map<String, Any>?) {
        if (apiKey != null) events += event to properties
    }
}
