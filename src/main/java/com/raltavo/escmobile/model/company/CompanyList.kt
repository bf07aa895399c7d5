package com.raltavo.escmobile.model.company

/**
 * Holds the list of available companies
 */
data class CompanyList(val companies: List<Company>) {
    data class Company(val id: Int, val displayName: String) {
        /**
         * Returns only the name, so a dropdown that shows a Company as text lists it by name.
         */
        override fun toString(): String = displayName
    }
}
