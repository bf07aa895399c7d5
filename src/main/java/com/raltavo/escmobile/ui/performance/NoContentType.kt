/*
 * Content type selector that ignores its item and always gives null.
 */
package com.raltavo.escmobile.ui.performance

fun noContentType(item: Any?) = null
