/*
 * Named integer constants 100, 101, 104 and 105, each labelled with an input field.
 */
package com.raltavo.escmobile.model.api

object ErrorCode {
    const val Username = 100
    const val Password = 101
    const val Email = 104
    const val Phone = 105
}
