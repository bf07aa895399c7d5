/*
 * Shows an offline layout and watches the connection flow for as long as the activity lives. On a
 * connected emission it opens the screen whose id arrived in the launching Intent. Callers build
 * that Intent through the companion, passing either a view id or a dashboard Widget that is mapped
 * to one.
 */
package com.raltavo.escmobile.view.offline

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope

import com.raltavo.escmobile.databinding.ActivityOfflineBinding
import com.raltavo.escmobile.model.dashboard.Widget
import com.raltavo.escmobile.view.common.BaseActivity
import com.raltavo.escmobile.view.common.goToDrawerItemLegacy

import kotlinx.coroutines.launch

/**
 * Offline screen that opens the requested view once the connection is back.
 */
class OfflineActivity : BaseActivity() {
    /**
     * Assigned in onCreate; reading toolbar or drawerLayout before that throws, because the
     * lateinit is still uninitialized.
     */
    private lateinit var binding: ActivityOfflineBinding

    override val viewId = "offline"

    override val toolbar: Toolbar?
        get() = binding.toolbarLayout?.toolbar

    override val drawerLayout: DrawerLayout
        get() = binding.drawerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOfflineBinding.inflate(layoutInflater)
        setContentView(binding.root)

        lifecycleScope.launch {
            // The collector runs until lifecycleScope is cancelled on destroy, so every true
            // emission, not only the first, triggers navigation again.
            connectionUtil.isConnectedFlow.collect { connected ->
                if (connected) {
                    // Without the extra, nothing happens and the offline screen stays up.
                    intent.getStringExtra(VIEW_ID_EXTRA)?.let {
                        goToDrawerItemLegacy(it, tracker, connectionUtil.isConnected,
                            preferences.punchMode == 2, true, sessionViewModel::closeSession)
                    }
                }
            }
        }
    }

    companion object {
        const val VIEW_ID_EXTRA = "VIEW_ID_EXTRA"

        @Deprecated(
            "Should potentially refactor to start using DrawerRoute " +
                        "instead of ViewId"
        )
        fun getCallingIntent(context: Context?, viewId: String): Intent =
            Intent(context, OfflineActivity::class.java).apply {
                // The id is read back under this same key in onCreate.
                putExtra(VIEW_ID_EXTRA, viewId)
            }

        fun getCallingIntent(context: Context?, widget: Widget): Intent =
            getCallingIntent(context, getViewId(widget))

        @Deprecated("Refactor to potentially not longer use ViewIds")
        private fun getViewId(widget: Widget): String {
            // Each navigable widget maps to a fixed view id. Message, Inbox and Onboarding have no
            // id and throw, so callers must not pass them.
            return when (widget) {
                Widget.Punch -> "time_punch"
                Widget.Paycheck -> "paychecks"
                Widget.AimsPto -> "pto"
                Widget.ItaPto -> "time_off_request"
                Widget.Retirement -> "retirement_401k"
                Widget.Fsa -> "fsa"
                Widget.Covid -> "covid_status"
                Widget.Message,
                Widget.Inbox,
                Widget.Onboarding -> throw IllegalStateException("Shouldn't call from these widgets")
            }
        }
    }
}
