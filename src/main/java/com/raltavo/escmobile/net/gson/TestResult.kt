/*
 * Models a test outcome as one of two singleton cases, each printing its own name.
 */
package com.raltavo.escmobile.net.gson

@Suppress("ClassName")
sealed class TestResult {
    object Negative : TestResult() {
        override fun toString() = "Negative"
    }

    object Positive : TestResult() {
        override fun toString() = "Positive"
    }
}
