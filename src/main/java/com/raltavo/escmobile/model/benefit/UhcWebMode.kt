/*
 * Three modes, IdCard, ProviderSearch and Hidden, with no behaviour attached.
 */
package com.raltavo.escmobile.model.benefit

enum class UhcWebMode {
    IdCard,

    ProviderSearch,

    Hidden
}
