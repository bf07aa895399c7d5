/*
 * Extensions that sum the investment side of investment-option pairs and return the total as
 * formatted text.
 */
@file:JvmName("RetirementDataKt")

package com.raltavo.escmobile.model.retirement

import com.raltavo.escmobile.util.StringUtil

/**
 * Ignores each option; an empty list sums to zero before formatting.
 */
fun List<Pair<RetirementList.Plan.Investment, RetirementList.Plan.Option>>.totalInvestmentBalance(): String =
    StringUtil.formattedAmount(this.sumOf { pair -> pair.first.value })

/**
 * Adds the ratios as stored, and formattedPercent turns the sum into text.
 */
fun List<Pair<RetirementList.Plan.Investment, RetirementList.Plan.Option>>.totalInvestmentRatio(): String =
    StringUtil.formattedPercent(this.sumOf { pair -> pair.first.ratio })
