package com.raltavo.escmobile.repository

import com.raltavo.escmobile.util.Quadruple

/**
 * Packs four values in argument order: username first, loginCount fourth.
 */
internal val LoginConfigQuad: suspend (String, String, String, Int) -> Quadruple<String, String, String, Int> = {
        username: String, password: String, iv: String, loginCount: Int ->
    Quadruple(
        first = username,
        second = password,
        third = iv,
        fourth = loginCount
    )
}
