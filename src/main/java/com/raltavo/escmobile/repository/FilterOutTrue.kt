/*
 * Emits only the false values of a Boolean flow and drops every true.
 */
package com.raltavo.escmobile.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

fun Flow<Boolean>.filterOutTrue(): Flow<Boolean> {
    return filter { !it }
}
