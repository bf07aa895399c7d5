/*
 * Holds retirement data as a tree of immutable data classes: a required list of plans plus
 * optional parameters and participants. Each Plan carries its own options, investments, elections,
 * deductions, contributions, balances and returns. Several nested types expose formatted getters
 * that hand their numbers to StringUtil. Plan joins investments to options by cusip and then
 * groups those pairs by capitalized classification. Nothing is cached, so each getter recomputes
 * from the fields on every call.
 */
package com.raltavo.escmobile.model.retirement

import com.raltavo.escmobile.util.StringUtil

data class RetirementList(
    val plans: List<Plan>,
    val parameters: List<Parameter>?,
    val participants: List<Participant>?
) {

    /**
     * Dates are kept as plain strings here and are never parsed in this class.
     */
    data class Participant(
        val id: Int,
        val name: String,
        val phone: String?,
        val email: String?,
        val dateOfBirth: String?,
        val age: Int,
        val status: String,
        val address1: String,
        val address2: String?,
        val city: String,
        val state: String,
        val zip: String,
        val onlineEnroll: Boolean?,
        val dateOfEntry: String?,
        val dateOfHire: String?,
        val dateOfRehire: String?,
        val dateOfTerm: String?,
        val smartplanelig: String?,
        val pronvestelig: String?,
    )

    data class Parameter(val name: String, val value: String)

    /**
     * Balances is the only list that must be present; every other collection may be null and needs
     * a null check.
     */
    data class Plan(
        val id: Int,
        val participantId: Int,
        val display: String,
        val plan: String?,
        val status: String,
        val employer: String,
        val options: List<Option>?,
        val elections: List<Elections>?,
        val investments: List<Investment>?,
        val deductions: Deductions?,
        val contributions: List<Contribution>?,
        val balances: List<Balance>,
        val returns: List<Returns>?
    ) {

        /**
         * A missing deductions object, a missing elections list and an empty list all count as
         * empty, so this returns false only when at least one election exists.
         */
        fun isDeductionEmpty(): Boolean {
            return this.deductions?.elections?.isEmpty() ?: true
        }

        /**
         * Converting a Plan to a string yields only its display label.
         */
        override fun toString(): String {
            return display
        }

        // Pairs each investment with the option of the same cusip; investments without one are skipped
        fun getInvestmentOptionList(): List<Pair<Investment, Option>> {
            // orEmpty turns a null investments list into an empty result. When several options
            // share a cusip, firstOrNull takes the first in list order; for investments A and B
            // with an option only for A, the result is [(A, optionA)].
            return this.investments.orEmpty().map { investment ->
                investment to (this.options?.firstOrNull { option ->
                    option.cusip == investment.cusip
                })
            }.mapNotNull { pair ->
                if (pair.second != null) { pair.first to pair.second!! } else null
            }
        }

        /**
         * Options with a null classification fall under a null key. groupBy keeps keys in order of
         * first appearance, so group order follows the investments list.
         */
        fun getAssetClassGroups(): Set<Map.Entry<String?, List<Pair<Investment, Option>>>> {
            return this.getInvestmentOptionList().groupBy {
                it.second.classification?.let { classification -> StringUtil.capitalizeWords(classification) }
            }.entries
        }

        data class Deductions(
            val lastDate: String,
            val totalAmount: Double,
            val elections: List<DeductionElection>,
            val totalPercent: Double
        ) {
            data class DeductionElection(
                val electionId: Int,
                val percent: Double
            ) {
                val formattedPercent get() = StringUtil.formattedPercent(percent)
            }
        }

        data class Balance(
            val name: String,
            val date: String?,
            val value: Double
        ) { val formattedValue get() = StringUtil.formattedAmount(value) }

        /**
         * The amount goes through percent formatting, so it is shown as a rate rather than as
         * money.
         */
        data class Returns(
            val name: String,
            val amount: Double,
            val dateFrom: String,
            val dateTo: String,
            val ordinal: Int
        ) { val formattedAmount get() = StringUtil.formattedPercent(amount) }

        data class Contribution(
            val source: String,
            val lastAmount: Double,
            val lastDate: String,
            val yearToDate: Double
        ) {
            val formattedAmount get() = StringUtil.formattedAmount(lastAmount)
            val formattedDate get() = StringUtil.formattedAmount(yearToDate)
        }

        /**
         * The cusip is the key that getInvestmentOptionList uses to match Option.cusip.
         */
        data class Investment(
            val cusip: String,
            val price: Double,
            val value: Double,
            val ratio: Double,
            val color: String?
        ) {
            val formattedValue get() = StringUtil.formattedAmount(value)
            val formattedRatio get() = StringUtil.formattedPercent(ratio)
        }

        data class Option(
            val cusip: String,
            val name: String,
            val color: String?,
            val factSheet: String?,
            val classification: String?,
            val inv: String?,
            val ticker: String?
        )

        data class Elections(
            val id: Int,
            val name: String,
            val options: List<ElectionOption>?
        ) {
            data class ElectionOption(
                val cusip: String,
                val elected: Double
            ) {
                /**
                 * In standard format syntax, "%.0f%%" means no decimal places followed by a
                 * literal percent sign.
                 */
                val formattedAmount get() = StringUtil.formattedPercent("%.0f%%", elected)
            }
        }
    }
}
