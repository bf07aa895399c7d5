package com.raltavo.escmobile.model.timesheet.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.raltavo.escmobile.model.timesheet.HoursList
import java.lang.reflect.Type

/**
 * Reads the reference data of a HoursList, whose option lists come as [value, label] pairs.
 */
class HoursListDeserializer : JsonDeserializer<HoursList.ReferenceData> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): HoursList.ReferenceData {
        val obj = json.asJsonObject
        return HoursList.ReferenceData(obj.get("TimeFormat").asString, obj.optionLists(), obj.orgLevels())
    }
}
