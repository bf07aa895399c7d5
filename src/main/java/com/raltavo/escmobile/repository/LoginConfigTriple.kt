/*
 * Suspend lambda that bundles the remember-username flag, username and login count into a Triple,
 * in argument order.
 */
package com.raltavo.escmobile.repository

internal val LoginConfigTriple: suspend (Boolean, String, Int) -> Triple<Boolean, String, Int> = {
        rememberUsername: Boolean, username: String, loginCount: Int ->
    Triple(
        first = rememberUsername,
        second = username,
        third = loginCount
    )
}
