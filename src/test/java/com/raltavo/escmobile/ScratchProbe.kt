package com.raltavo.escmobile

import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import com.raltavo.escmobile.service.PunchDataService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class ScratchProbe : FromLauncher() {
    @Test
    fun probe() {
        dashboard()
        var started: android.content.Intent? = null
        while (true) { val i = shadowOf(app).nextStartedService ?: break; println("==== service " + i.component); if (i.component?.className == PunchDataService::class.java.name) started = i }
        val sync = Robolectric.buildService(PunchDataService::class.java, started).create().startCommand(0, 1).get()
        await { shadowOf(sync).isStoppedBySelf.takeIf { it } }
        drawerItem("Time Clock")
        compose.waitFor { compose.shown("Select punch category") }
        println("==== punch: " + compose.visibleText())
        compose.onNodeWithText("Select punch category").performClick()
        compose.waitFor { compose.onAllNodes(hasText("Clock in")).fetchSemanticsNodes().size > 1 }
        compose.onAllNodes(hasText("Clock in")).onLast().performClick()
        Thread.sleep(500); repeat(10) { compose.waitFor { true } }
        println("==== after category: " + compose.visibleText())
        println(compose.onRoot().printToString(maxDepth = 40).lines().filter { "Text" in it || "Tag" in it || "Role" in it }.joinToString("\n"))
    }
}
