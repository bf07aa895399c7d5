/*
 * Suspend lambda that packs username, password, iv and login count into a Quadruple as t1 to t4,
 * in argument order.
 */
package com.raltavo.escmobile.repository

import com.raltavo.escmobile.util.Quadruple

internal val LoginConfigQuad: suspend (String, String, String, Int) -> Quadruple<String, String, String, Int> = {
        username: String, password: String, iv: String, loginCount: Int ->
    Quadruple(
        t1 = username,
        t2 = password,
        t3 = iv,
        t4 = loginCount
    )
}
