package com.raltavo.escmobile

import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.isRoot
import org.junit.Test
import androidx.compose.ui.test.performClick
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class ScratchProbe : FromLauncher() {
    private fun settle(): List<String> {
        var last = emptyList<String>(); var since = System.currentTimeMillis()
        compose.waitFor { val now = compose.visibleText(); if (now != last) { last = now; since = System.currentTimeMillis() }; System.currentTimeMillis() - since > 1500 }
        return last
    }
    private fun dump(title: String) {
        println("==== $title: " + settle())
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().indices.forEach { i ->
            println(compose.onAllNodes(isRoot())[i].printToString(40).split("|-Node").filter { ("OnClick" in it || "Tag" in it || "Role" in it || "SetText" in it) && ("l=-" !in it) }.map { n -> n.lines().filter { "Text =" in it || "Tag" in it || "Role" in it || "ContentDescription" in it || "EditableText" in it }.joinToString(" ") }.filter { it.isNotBlank() }.joinToString("\n"))
        }
    }

    @Test
    fun probe() {
        val user = java.io.File("/tmp/probe.user").readText().trim()
        dashboard(user)
        for (item in java.io.File("/tmp/probe.items").readText().trim().split(",")) {
            if (item.startsWith("click:")) compose.onAllNodes(androidx.compose.ui.test.hasText(item.removePrefix("click:"), substring = true, ignoreCase = true))[0].performClick()
            else if (item.startsWith("dclick:")) compose.onAllNodes(androidx.compose.ui.test.hasText(item.removePrefix("dclick:"), ignoreCase = true) and androidx.compose.ui.test.hasAnyAncestor(androidx.compose.ui.test.isDialog()))[0].performClick()
            else if (item.startsWith("day:")) {
                fun days(v: android.view.View): List<android.widget.TextView> = when (v) {
                    is android.widget.CheckedTextView -> listOf(v)
                    is android.view.ViewGroup -> (0 until v.childCount).flatMap { days(v.getChildAt(it)) }
                    else -> emptyList()
                }
                val root = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
                val all = days(root)
                
                all.first { it.text.toString() == item.removePrefix("day:") && it.isEnabled && it.isShown }.performClick()
            }
            else if (item.startsWith("tag:")) compose.onAllNodes(androidx.compose.ui.test.hasTestTag(item.removePrefix("tag:")))[0].performClick()
            else drawerItem(item)
            dump(item)
        }
    }
}
