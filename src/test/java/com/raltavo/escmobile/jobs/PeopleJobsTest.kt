/*
 * Runs people and settings tasks from the launcher, mixing Compose node queries with classic
 * Android views, fragments and Robolectric shadows. Compose forms are reached through inDialog
 * matchers and test tags. The date picker, the COVID screens and the calendar dialog are classic
 * views, reached inside onActivity or through ShadowDialog's latest dialog. These views appear
 * asynchronously, so each step waits through waitFor or await before it clicks. Two tests read
 * stored state back from app.dataStore to show that a setting or a server answer was saved. The
 * COVID tests follow each hand-over from one activity to the next with assertHandedOverTo and
 * launch.
 */
package com.raltavo.escmobile.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.ImageView
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.datepicker.MaterialDatePicker
import com.raltavo.escmobile.FromLauncher
import com.raltavo.escmobile.R
import com.raltavo.escmobile.await
import com.raltavo.escmobile.shown
import com.raltavo.escmobile.ui.activity.main.MainActivity
import com.raltavo.escmobile.view.covid.CovidDocument
import com.raltavo.escmobile.view.covid.CovidPhotoAdapter
import com.raltavo.escmobile.util.parseDate
import com.raltavo.escmobile.view.common.NspCalendar
import com.raltavo.escmobile.view.covid.CovidStatusActivity
import com.raltavo.escmobile.viewsOf
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import com.raltavo.escmobile.waitFor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.LocalDate

/**
 * People and settings from the launcher: a peer note sent, personal information edited and read
 * back, a contact searched and opened, a push topic switched in Settings, and the COVID status
 * updated with a photo through the legacy screens and shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class PeopleJobsTest : FromLauncher() {
    @Test
    fun peerNoteIsSent() {
        val main = dashboard()
        open("Performance", "Send peer note")
        compose.onNodeWithText("Send peer note", ignoreCase = true).performClick()
        // The form is ready once a Recipient node matches inDialog.
        compose.waitFor { compose.onAllNodes(inDialog("Recipient")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(inDialog("Recipient")).performClick()
        compose.waitFor { compose.shown("Alex Kim") }
        compose.onNodeWithText("Alex Kim").performClick()
        compose.waitFor { compose.onAllNodes(inDialog("Reason")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(inDialog("Reason")).performTextInput("Inventory help")
        compose.onNode(inDialog("Comment")).performTextInput("Thanks for the count on Friday.")
        compose.onNode(inDialog("Date")).performClick()
        // The note's date comes from the material date picker, which opens on today.
        var picker: MaterialDatePicker<*>? = null
        compose.waitFor {
            // The picker is found as a fragment of the activity, and the wait ends once its dialog
            // is showing.
            main.onActivity { picker = it.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().firstOrNull() }
            picker?.dialog?.isShowing == true
        }
        // Clicking confirm without touching the calendar keeps the day the picker opened on.
        picker!!.dialog!!.findViewById<android.view.View>(com.google.android.material.R.id.confirm_button).performClick()
        // The form's send button, below its title of the same words.
        compose.onAllNodes(inDialog("Send peer note")).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        compose.waitFor { compose.shown("Note sent.") }
        compose.onNode(inDialog("OK")).performClick()
        // No Recipient field remaining after OK shows that the form has closed.
        compose.waitFor { compose.onAllNodes(inDialog("Recipient")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun personalInformationIsEditedAndReadBack() {
        dashboard()
        open("Profile", "1200 Main St Apt 4")
        compose.onNodeWithTag("top_bar_option_0").performClick()
        compose.waitFor { compose.onAllNodes(hasTestTag("street")).fetchSemanticsNodes().isNotEmpty() }
        // performTextReplacement replaces the whole field, so none of the old address is left in
        // it.
        compose.onNodeWithTag("street").performTextReplacement("1300 Main St Apt 9")
        // The edit's check mark, at the end of its top bar; the address change asks for confirmation.
        val buttons = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnyAncestor(isDialog())
        // Among the buttons inside a dialog, the one with the greatest left edge is clicked.
        // withIndex keeps each node's position so that it can be fetched again by index.
        compose.onAllNodes(buttons).fetchSemanticsNodes().withIndex().maxBy { it.value.boundsInRoot.left }.index
            .let { compose.onAllNodes(buttons)[it].performClick() }
        compose.waitFor { compose.onAllNodes(hasTestTag("dialog_positive_button")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("dialog_positive_button").performClick()
        // The street field disappearing marks the end of editing.
        compose.waitFor { compose.onAllNodes(hasTestTag("street")).fetchSemanticsNodes().isEmpty() }
        compose.waitFor { compose.shown("1300 Main St Apt 9", substring = true) }
        // Read again from the server after leaving the profile.
        open("Dashboard", "Open enrollment starts Monday")
        open("Profile", "1300 Main St Apt 9")
        // Apt 4 must be gone from the reloaded profile, so an edit kept only on the screen and not
        // on the server fails.
        assertTrue(!compose.shown("Apt 4", substring = true))
    }

    @Test
    fun contactIsSearchedAndOpened() {
        dashboard()
        open("Contacts", "Riley Park")
        // The search icon of the top bar.
        val icons = hasContentDescription("") and hasClickAction()
        compose.onAllNodes(icons)[compose.onAllNodes(icons).fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.bottom <= 56f }].performClick()
        compose.waitFor { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("Kim")
        // The wait needs one contact shown and another gone, which proves the list was filtered
        // rather than only scrolled.
        compose.waitFor { compose.shown("Alex Kim") && !compose.shown("Riley Park") }
        compose.onNodeWithText("Alex Kim").performClick()
        compose.waitFor { compose.onAllNodes(hasTestTag("contact_detail")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun pushTopicSwitchedInSettingsIsStored() {
        dashboard()
        open("Settings", "Announcements")
        // The first stored topic, read once with first() from the data store flow before the
        // switch.
        val before = runBlocking { app.dataStore.pushSubscription.first() }.topics.first()
        // Clicks the first toggle, which the check below ties to the first stored topic.
        compose.onAllNodes(isToggleable())[0].performClick()
        // await retries until the block gives a non-null value. takeIf gives the topic only once
        // its subscribed flag has flipped.
        await { runBlocking { app.dataStore.pushSubscription.first() }.topics.first().takeIf { it.isSubscribed != before.isSubscribed } }
    }

    @Test
    fun covidStatusUpdatedWithAPhotoIsShown() {
        dashboard()
        drawerItem("COVID-19 Status")
        // A var because the scenario is replaced when the status page is opened again after
        // submitting.
        var covid = launch<CovidStatusActivity>(assertHandedOverTo(CovidStatusActivity::class.java))
        // Runs the block on the activity and carries its value out. The !! fails if the block gave
        // null.
        fun <T> onCovid(block: (FragmentActivity) -> T): T { var result: T? = null; covid.onActivity { result = block(it) }; return result!! }
        fun click(id: Int) = onCovid { it.findViewById<android.view.View>(id).performClick() }
        // Each step waits for the next screen's button to exist before clicking it, because the
        // screens change asynchronously.
        await { onCovid { it.findViewById<android.view.View>(R.id.updateButton) != null }.takeIf { it } }
        click(R.id.updateButton)
        await { onCovid { it.findViewById<android.view.View>(R.id.documentationButton) != null }.takeIf { it } }
        click(R.id.documentationButton)
        await { onCovid { it.findViewById<android.view.View>(R.id.addPhotoButton) != null }.takeIf { it } }

        // The photo is picked from the device's pictures.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Writes a copy of a bundled image to the cache directory, which gives the picked photo a
        // file URI the app can read.
        val photo = File(app.cacheDir, "vaccination-card.png").apply { writeBytes(File("src/main/res/drawable/demo_uh_front.png").readBytes()) }
        click(R.id.addPhotoButton)
        // The select button sits in the dialog that addPhotoButton opens.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.selectPhotoButton).performClick()
        covid.onActivity {
            val picking = shadowOf(it).nextStartedActivityForResult
            // The pick request is answered with RESULT_OK and the photo's URI, as a picker app
            // returns it.
            shadowOf(it).receiveResult(picking.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        }
        // The application's shadow must also record the request, and its action must be
        // GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(app).nextStartedActivity.action)
        click(R.id.nextButton)
        await { onCovid { it.findViewById<android.view.View>(R.id.submitButton) != null }.takeIf { it } }
        click(R.id.submitButton)
        // Sent, the update hands back to the main screen.
        launch<MainActivity>(assertHandedOverTo(MainActivity::class.java))

        // Shown again, the status page loads the uploaded photo from the server.
        drawerItem("COVID-19 Status")
        covid = launch(assertHandedOverTo(CovidStatusActivity::class.java))
        // await gives back the first photo in the pager's adapter, but only once that photo is a
        // remote image.
        val image = await {
            onCovid { activity ->
                viewsOf<ViewPager2>(activity.window.decorView).mapNotNull { it.adapter as? CovidPhotoAdapter }.firstOrNull()
                    ?.takeIf { it.itemCount > 0 }?.getItem(0) as? CovidDocument.RemoteImage
            }
        }
        // The URL must point under the test server's files path, so the image came back from the
        // upload rather than from the local file.
        assertTrue(image.url.startsWith(server.baseUrl() + "files/"))
        // Any image view with a drawable other than the status icon shows that the photo has
        // loaded.
        await { onCovid { activity -> viewsOf<ImageView>(activity.window.decorView).any { it.drawable != null && it.id != R.id.statusIcon } }.takeIf { it } }
        // The status that the page shows is the server's answer to the update.
        assertTrue(runBlocking { app.dataStore.covidData.first() }!!.body.contains("last updated"))
    }

    @Test
    fun partlyVaccinatedAndTestedWithoutPhotosIsConfirmedAsVaccinatedOrTested() {
        dashboard()
        drawerItem("COVID-19 Status")
        val covid = launch<CovidStatusActivity>(assertHandedOverTo(CovidStatusActivity::class.java))
        fun <T> onCovid(block: (FragmentActivity) -> T): T { var result: T? = null; covid.onActivity { result = block(it) }; return result!! }
        // click waits for the view to exist first, so callers need no separate wait between
        // screens.
        fun click(id: Int) {
            await { onCovid { it.findViewById<android.view.View>(id) != null }.takeIf { it } }
            onCovid { it.findViewById<android.view.View>(id).performClick() }
        }
        // Each date is picked in the calendar dialog that its field opens, a month ago.
        fun pickDate(field: Int) {
            // Keeps the dialog shown before the click, so the wait can tell the new calendar
            // dialog apart from an older one.
            val before = ShadowDialog.getLatestDialog()
            click(field)
            val dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it !== before } }
            // Sets the date directly on the calendar view, one month back from today.
            dialog.findViewById<NspCalendar>(R.id.nspCalendar).selectedDate = LocalDate.now().minusMonths(1).parseDate()
            // The OK button is found by the text of R.string.ok_btn_text, not by its id.
            viewsOf<Button>(dialog.window!!.decorView).first { it.text == app.getString(R.string.ok_btn_text) }.performClick()
        }
        // The path runs through one dose of a vaccine and then a negative test, and each pickDate
        // fills the date that its step asks for.
        click(R.id.updateButton)
        click(R.id.partiallyVaccinatedButton)
        click(R.id.pfizerButton)
        pickDate(R.id.vaccinationFirstDoseDateText)
        click(R.id.nextButton)
        click(R.id.proceedButton)
        click(R.id.negativeButton)
        pickDate(R.id.testResultDateText)
        click(R.id.nextButton)
        click(R.id.proceedButton)

        await { onCovid { it.findViewById<android.view.View>(R.id.confirmationStatusImage) != null }.takeIf { it } }
        onCovid {
            // Both views are checked in one block on the activity: the confirmation must show its
            // status image and hide its status icon.
            assertEquals(android.view.View.VISIBLE, it.findViewById<android.view.View>(R.id.confirmationStatusImage).visibility)
            assertEquals(android.view.View.GONE, it.findViewById<android.view.View>(R.id.confirmationStatusIcon).visibility)
        }
    }
}
