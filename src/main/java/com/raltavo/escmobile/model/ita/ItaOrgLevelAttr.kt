package com.raltavo.escmobile.model.ita

class ItaOrgLevelAttr(
    val depth: Int,
    val name: String,
    val items: List<List<ItaReferenceAttr>>
)
