/*
 * Lists the login kinds; withName returns the exact, case-sensitive match, or null if none
 * matches.
 */
package com.raltavo.escmobile.model.start

enum class LoginType {
    Default,
    UserLoggedOff,
    SessionExpired,
    ;

    companion object {
        fun withName(name: String): LoginType? =
            entries
                .firstOrNull { it.name == name }
    }
}
