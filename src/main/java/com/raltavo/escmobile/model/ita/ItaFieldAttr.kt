package com.raltavo.escmobile.model.ita

data class ItaFieldAttr(
    val value: String,
    val security: Int,
    val optionListIndex: Int? = null,
    val rules: RulesAttr? = null
) {
    val securedValue get() = if (security == 0) null else value
    val securedAttr get() = if (security == 0) null else this

    override fun toString(): String {
        return value
    }

    data class RulesAttr(
        val min: Int,
        val max: Int
    )
}
