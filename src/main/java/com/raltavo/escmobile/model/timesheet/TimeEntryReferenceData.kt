package com.raltavo.escmobile.model.timesheet

import com.raltavo.escmobile.model.ita.ItaFieldAttr
import com.raltavo.escmobile.model.ita.ItaOrgLevelAttr
import com.raltavo.escmobile.model.ita.ItaReferenceAttr

/**
 * The option lists (value to label, per field name) and the organization levels that the
 * punches, hours and dollars lists share. Org-level entries are keyed "OrgLevelDepthN".
 */
interface TimeEntryReferenceData {
    val optionLists: Map<String, List<ItaReferenceAttr>>
    val orgLevels: List<ItaOrgLevelAttr>

    fun orgLevelKeyLabel(key: String): String =
        orgLevels.firstOrNull { it.depth == orgLevelDepth(key) }?.name ?: key

    fun orgLevelValueLabel(key: String, attr: ItaFieldAttr): String =
        orgLevels.firstOrNull { it.depth == orgLevelDepth(key) }
            ?.items?.flatten()?.firstOrNull { it.value == attr.value }?.label ?: attr.value
}

private fun orgLevelDepth(key: String) = key.substringAfter("OrgLevelDepth").toIntOrNull()

/**
 * The field with its value replaced by the label of [listName]; an unknown value stays as it is.
 */
internal fun ItaFieldAttr.labelIn(optionLists: Map<String, List<ItaReferenceAttr>>, listName: String): ItaFieldAttr =
    copy(value = optionLists[listName]?.firstOrNull { it.value == value }?.label ?: value)
