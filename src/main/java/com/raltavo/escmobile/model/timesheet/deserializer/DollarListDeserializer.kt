package com.raltavo.escmobile.model.timesheet.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.raltavo.escmobile.model.timesheet.DollarList
import java.lang.reflect.Type

/**
 * Reads the reference data of a DollarList, whose option lists come as [value, label] pairs.
 */
class DollarListDeserializer : JsonDeserializer<DollarList.ReferenceData> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DollarList.ReferenceData {
        val obj = json.asJsonObject
        return DollarList.ReferenceData(obj.optionLists(), obj.orgLevels())
    }
}
