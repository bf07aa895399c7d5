/*
 * Names each performance trace and pairs it with the lowercase key used to record it.
 */
package com.raltavo.escmobile.net.performance

enum class TraceName(val value: String) {
    LOGIN_PROCESS("login_process"),

    UHC_AUTHENTICATION("uhc_authentication"),

    UHC_CARD_LOAD("uhc_card_load")
}
