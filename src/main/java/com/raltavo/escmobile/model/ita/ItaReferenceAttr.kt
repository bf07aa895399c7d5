package com.raltavo.escmobile.model.ita

data class ItaReferenceAttr(
    val value: String,
    val label: String
) {
    override fun toString(): String {
        return label
    }
}
