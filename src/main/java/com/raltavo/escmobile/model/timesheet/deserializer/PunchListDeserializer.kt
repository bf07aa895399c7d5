package com.raltavo.escmobile.model.timesheet.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.raltavo.escmobile.model.punch.PunchList
import java.lang.reflect.Type

/**
 * Reads the reference data of a PunchList, whose option lists come as [value, label] pairs.
 */
class PunchListDeserializer : JsonDeserializer<PunchList.ReferenceData> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PunchList.ReferenceData {
        val obj = json.asJsonObject
        return PunchList.ReferenceData(obj.optionLists(), obj.orgLevels())
    }
}
