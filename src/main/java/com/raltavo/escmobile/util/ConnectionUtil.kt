/*
 * Tracks whether the default network has validated internet access and publishes the result as a
 * StateFlow. The instance registers itself as the default-network callback when it is built. Each
 * capability change restarts a background check on an IO scope; the check waits for an active
 * network, then sets the flag from its capabilities. A lost network clears the flag at once.
 * Callers observe isConnectedFlow or read isConnected for a snapshot.
 */
package com.raltavo.escmobile.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@Singleton
class ConnectionUtil @Inject constructor(
    context: Context,
) : ConnectivityManager.NetworkCallback() {
    /**
     * Holds the running check so that the next capability change can cancel it, leaving only the
     * newest check to write the flag.
     */
    private var validationJob: Job? = null
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * SupervisorJob keeps one failed check from cancelling the scope, so later checks can still
     * launch.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Starts false, so consumers see no connection until the first check completes.
     */
    private val _isConnected = MutableStateFlow(false)
    val isConnectedFlow = _isConnected.asStateFlow()
    val isConnected: Boolean
        get() = isConnectedFlow.value

    init {
        connectivityManager.registerDefaultNetworkCallback(this)
        validateConnectionStatus()
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        validateConnectionStatus()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        _isConnected.value = false
    }

    /**
     * Synchronized so that cancelling the old job and storing the new one happen together when
     * init and the callback thread both call this.
     */
    @Synchronized
    private fun validateConnectionStatus() {
        validationJob?.cancel()
        validationJob = scope.launch {
            // poll until an active network is available
            while (connectivityManager.activeNetwork == null) {
                // delay is a suspension point, so cancelling the job stops this loop here.
                delay(10L)
            }
            // Falls back to false when getNetworkCapabilities returns null for the active network.
            _isConnected.value = connectivityManager
                .getNetworkCapabilities(connectivityManager.activeNetwork)
                ?.run {
                        hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                } ?: false
        }
    }
}
