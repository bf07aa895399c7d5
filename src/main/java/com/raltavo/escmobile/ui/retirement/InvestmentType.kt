/*
 * Closed set of two singleton kinds: Investment and AssetClass.
 */
package com.raltavo.escmobile.ui.retirement

sealed class InvestmentType {
    object Investment: InvestmentType()
    object AssetClass: InvestmentType()
}
