package com.raltavo.escmobile.model.timesheet.deserializer

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.raltavo.escmobile.model.ita.ItaOrgLevelAttr
import com.raltavo.escmobile.model.ita.ItaReferenceAttr

/*
 * The time-entry server sends each option as a [value, label] pair:
 *   "OptionLists": [{"Name": "PayType", "Options": [["1", "Regular"], ["2", "Vacation"]]}]
 *   "OrgLevels": [{"Depth": 1, "Name": "Division", "Items": [[["10", "North"], ["11", "South"]]]}]
 * The deserializers turn them into lookups by list name and by org-level depth.
 */

internal fun JsonObject.optionLists(): Map<String, List<ItaReferenceAttr>> =
    getAsJsonArray("OptionLists")?.associate { list ->
        val obj = list.asJsonObject
        obj.get("Name").asString to obj.getAsJsonArray("Options").toReferenceAttrs()
    } ?: emptyMap()

internal fun JsonObject.orgLevels(): List<ItaOrgLevelAttr> =
    getAsJsonArray("OrgLevels")?.map { level ->
        val obj = level.asJsonObject
        ItaOrgLevelAttr(
            depth = obj.get("Depth").asInt,
            name = obj.get("Name").asString,
            items = obj.getAsJsonArray("Items")?.map { it.asJsonArray.toReferenceAttrs() } ?: emptyList(),
        )
    } ?: emptyList()

private fun JsonArray.toReferenceAttrs(): List<ItaReferenceAttr> = map { pair ->
    val values = pair.asJsonArray
    ItaReferenceAttr(value = values[0].asString, label = values[1].asString)
}
