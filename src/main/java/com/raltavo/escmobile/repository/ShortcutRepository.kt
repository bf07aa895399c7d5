/*
 * Manages the app's dynamic launcher shortcuts for four deeplink types through
 * ShortcutManagerCompat. updateShortcut is the only public entry: it checks the type against
 * availableShortcuts, then either rebuilds that shortcut or removes it. Building looks up a label
 * and icon for the type, ranks the shortcut by its position in the list and attaches a view intent
 * whose URI carries the type id. Every dynamic shortcut is keyed by type.id, and both the
 * existence check and removal match on that id.
 */
package com.raltavo.escmobile.repository

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.start.DeeplinkType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ShortcutRepository @Inject constructor(private val context: Context) {

    /**
     * Membership here gates updateShortcut, and each entry's index becomes its shortcut rank, so
     * ShortcutTimesheet gets rank 2.
     */
    private val availableShortcuts = listOf(
        DeeplinkType.ShortcutQuickPunch,
        DeeplinkType.ShortcutPaycheck,
        DeeplinkType.ShortcutTimesheet,
        DeeplinkType.ShortcutRetirement
    )

    /** Returns null when [type] is not one of the supported shortcuts. */
    fun updateShortcut(type: DeeplinkType, enabled: Boolean = true): Unit? {
        // Unsupported types change nothing and yield null, so callers can tell them apart from
        // handled ones, which yield Unit.
        if (availableShortcuts.contains(type)) {
            if (enabled) {
                createShortcut(type)
            } else {
                removeShortcut(type)
            }
            return Unit
        }
        return null
    }

    private fun createShortcut(type: DeeplinkType) {
        // Any existing shortcut with this id is removed first so that the pushed one replaces it.
        if (shortcutExists(type)) {
            removeShortcut(type)
        }

        val (textId, drawableId) = getShortcutData(type)

        val shortcut = ShortcutInfoCompat.Builder(context, type.id)
            .setShortLabel(context.getString(textId))
            .setIcon(IconCompat.createWithResource(context, drawableId))
            .setIntent(getIntent(type))
            .setRank(availableShortcuts.indexOf(type))
            .build()

        ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
    }

    private fun shortcutExists(type: DeeplinkType): Boolean {
        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(context)
        return shortcuts.any { it.id == type.id }
    }

    private fun removeShortcut(type: DeeplinkType) {
        // Removal is skipped when no dynamic shortcut has this id, so disabling an absent shortcut
        // does nothing.
        if (shortcutExists(type)) {
            ShortcutManagerCompat.removeDynamicShortcuts(context, listOf(type.id))
        }
    }

    /**
     * Each type in availableShortcuts has a branch here, so the else branch throws only if that
     * list gains a type that has no mapping below.
     */
    private fun getShortcutData(type: DeeplinkType): Pair<Int, Int> {
        return when (type) {
            DeeplinkType.ShortcutQuickPunch -> Pair(R.string.quickpunch_shortcut_text, R.drawable.ic_punches_shortcut)
            DeeplinkType.ShortcutPaycheck -> Pair(R.string.paycheck_shortcut_text, R.drawable.ic_currency_usd_shortcut)
            DeeplinkType.ShortcutTimesheet -> Pair(R.string.timesheet_shortcut_text, R.drawable.ic_timesheet_shortcut)
            DeeplinkType.ShortcutRetirement -> Pair(R.string.retirement_shortcut_text, R.drawable.ic_chart_areaspline_shortcut)
            else -> error("Did you forget to add a new Shortcut here?")
        }
    }

    // Deep link back into the app, carrying the shortcut id as the "tid" query parameter.
    private fun getIntent(type: DeeplinkType): Intent =
        Intent(Intent.ACTION_VIEW)
            .setData(
                Uri.Builder()
                    .scheme(context.getString(R.string.nsp_scheme))
                    .authority(context.getString(R.string.deeplink_host))
                    .appendQueryParameter("tid", type.id)
                    .build()
            )
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
}
