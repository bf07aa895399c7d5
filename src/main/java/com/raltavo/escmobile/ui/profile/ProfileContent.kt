/*
 * Builds a Compose profile screen: a company selector on top and, once profile data is present, a
 * header, a tab row and a horizontal pager of detail pages. A single pager state is shared by the
 * tabs, the pager and a LaunchedEffect. Tapping a tab animates the pager, and every page change
 * re-registers the top bar edit action and reports the page index through callbacks. Page 0 shows
 * personal information and any other page shows emergency contacts. Both pages are built from
 * phone, email and address sections that drop out entirely when all their values are blank, and
 * these sections lay out labelled values through DataPairRow or DataPairColumn.
 */
package com.raltavo.escmobile.ui.profile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Business
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.company.CompanyList
import com.raltavo.escmobile.model.profile.Profile
import com.raltavo.escmobile.ui.component.CompanySelector
import com.raltavo.escmobile.ui.component.ErrorFooter
import com.raltavo.escmobile.ui.component.IconAction
import com.raltavo.escmobile.ui.component.TopBarAction
import com.raltavo.escmobile.ui.theme.backgroundGrey
import com.raltavo.escmobile.ui.theme.colorBlue
import com.raltavo.escmobile.ui.theme.colorGrey
import com.raltavo.escmobile.ui.theme.colorWhite
import com.raltavo.escmobile.ui.theme.fillGrey
import com.raltavo.escmobile.ui.theme.RaltavoTheme
import com.raltavo.escmobile.ui.theme.textDisabled
import com.raltavo.escmobile.util.StringUtil
import kotlinx.coroutines.launch

/**
 * Stateless entry point: the caller supplies the companies, the possibly null profile and every
 * callback, and only the selected page is kept here in remembered pager state. When data is null,
 * only the company selector is drawn, but the edit action is still registered and the tab is still
 * reported.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProfileContent(
    companyList: List<CompanyList.Company>,
    data: Profile?,
    onCompanySelected: (CompanyList.Company) -> Unit,
    setOptionAction: (TopBarAction) -> Unit,
    showPersonalEditScreen: () -> Unit,
    showEmergencyEditScreen: () -> Unit,
    trackTabSelection: (Int) -> Unit
) {
    // animateScrollToPage is a suspend function and Tab's onClick is not, so tab clicks launch it
    // in this composition-bound scope, which is cancelled when ProfileContent leaves the
    // composition.
    val coroutineScope = rememberCoroutineScope()
    // The same array sets both the number of tabs and the page count, so the two always match and
    // tabPositions[pagerState.currentPage] in the indicator stays in range.
    val titles = stringArrayResource(id = R.array.profile_tabs)
    val pagerState = rememberPagerState { titles.size }

    // Updates the edit action and reports the tab whenever the page changes
    LaunchedEffect(pagerState.currentPage) {
        // Only page 0 maps to the personal editor; any other index, for example page 1, wires the
        // edit icon to showEmergencyEditScreen.
        setOptionAction(
            IconAction(
                Icons.Filled.Edit,
                if (pagerState.currentPage == 0) showPersonalEditScreen else showEmergencyEditScreen
            )
        )
        // The effect also runs when it first enters composition, so page 0 is reported once before
        // any swipe or tap.
        trackTabSelection(pagerState.currentPage)
    }

    // The whole screen scrolls vertically, which lets a tall page push the content below the
    // header and tabs off screen instead of being clipped.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState())
    ) {
        // The selector sits outside the null check, so it stays usable while the profile is
        // missing.
        CompanySelector(companyList, onCompanySelected)
        data?.let {
            // workInformation is nullable, so the job title can arrive as null; ProfileHeader
            // turns it into an empty line.
            ProfileHeader(
                data.personalInformation.employeeName,
                data.workInformation?.jobTitle
            )
            // The minimum height comes from the app bar dimension, and the empty divider lambda
            // removes the default line under the tabs.
            TabRow(
                selectedTabIndex = pagerState.currentPage,
                modifier = Modifier.heightIn(min = dimensionResource(id = R.dimen.app_bar_height)),
                backgroundColor = colorBlue,
                indicator = { tabPositions ->
                    TabRowDefaults.Indicator(
                        Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage])
                    )
                },
                divider = {}
            ) {
                // Tab index equals page index, which is what the click handler, the bold selected
                // title and the test tags "tab_0", "tab_1" and so on rely on.
                titles.forEachIndexed { index, title ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = {
                            coroutineScope.launch { pagerState.animateScrollToPage(index) }
                        },
                        modifier = Modifier.semantics { testTag = "tab_$index" },
                        text = {
                            Text(
                                text = title,
                                fontWeight = if (pagerState.currentPage == index) FontWeight.Bold else FontWeight.Normal
                            )
                        }
                    )
                }
            }
            // Pages are aligned to the top so that a short page does not sit centred beside a
            // taller one while swiping.
            HorizontalPager(
                state = pagerState,
                verticalAlignment = Alignment.Top
            ) { page ->
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    // The branch uses the page index rather than the title, so reordering the
                    // title array would not change which content each page shows.
                    if (page == 0)
                        PersonalPage(data.personalInformation)
                    else
                        EmergencyPage(
                            data.isAllowedAlternateContact,
                            data.emergencyContact,
                            data.alternateEmergencyContact
                        )
                }
            }
        }
    }
}

/**
 * Blue banner with a placeholder avatar, the name in bold and the job title as a caption. The job
 * title Text is always composed, even when empty, so its 4dp and 8dp padding keeps the header the
 * same height with or without a title.
 */
@Composable
private fun ProfileHeader(
    name: String,
    jobTitle: String?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorBlue),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Modifier order matters: the padding sits outside the 80dp box, the 2dp white border is
        // drawn on a circle, and clip then background fill only the inside of that circle.
        Image(
            painter = painterResource(R.drawable.ic_account_placeholder),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 8.dp, bottom = 16.dp)
                .size(80.dp)
                .border(
                    width = 2.dp,
                    color = colorWhite,
                    shape = CircleShape
                )
                .clip(CircleShape)
                .background(colorBlue)
        )
        Text(
            text = name,
            style = MaterialTheme.typography.subtitle1.copy(
                color = colorWhite,
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = jobTitle ?: "",
            style = MaterialTheme.typography.caption.copy(color = colorWhite),
            modifier = Modifier.padding(top = 4.dp, bottom = 8.dp)
        )
    }
}

/**
 * The employee ID, birth date and SSN rows are always drawn, even when empty, while the phone,
 * email and address sections below can disappear when their values are blank.
 */
@Composable
private fun PersonalPage(information: Profile.PersonalInformation) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorWhite)
            .padding(horizontal = 16.dp)
    ) {
        Row(
            modifier = Modifier.padding(vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.Business,
                contentDescription = null,
                tint = colorGrey
            )
            DataPairRow(
                modifier = Modifier.semantics { testTag = "employee_id" },
                key = stringResource(R.string.employee_id_text),
                value = information.employeeId
            )
        }
        Divider(color = backgroundGrey)
        Row(
            modifier = Modifier.padding(vertical = 16.dp),
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                imageVector = Icons.Filled.Person,
                contentDescription = null,
                tint = colorGrey
            )
            Column {
                DataPairRow(
                    modifier = Modifier.padding(bottom = 8.dp),
                    key = stringResource(R.string.date_of_birth_text),
                    value = information.formattedBirthDate
                )
                DataPairRow(
                    key = stringResource(R.string.ssn_text),
                    value = information.ssn
                )
            }
        }
        // linkedMapOf keeps insertion order, so entries appear as home, mobile, fax; keys are
        // string resource IDs that the section resolves when it renders.
        PhoneDataRow(
            linkedMapOf(
                R.string.home_text to StringUtil.numberToPhoneNumber(information.homePhone),
                R.string.mobile_text to StringUtil.numberToPhoneNumber(information.mobilePhone),
                R.string.fax_text to StringUtil.numberToPhoneNumber(information.fax)
            )
        )
        EmailDataRow(
            linkedMapOf(
                R.string.home_text to StringUtil.numberToPhoneNumber(information.homeEmail),
                R.string.work_text to StringUtil.numberToPhoneNumber(information.workEmail)
            )
        )
        // homeAddress is read without a null check, so this page expects it to be present; a blank
        // fullAddress hides the address section.
        AddressDataRow(information.homeAddress.fullAddress)
    }
}

/**
 * With isAllowedAlternateContact false, only the single emergency contact or
 * emergency_contact_not_found_text is shown, and alternateEmergencyContact is ignored even when it
 * is non-null. With the flag true, the page shows a primary header, the primary card or
 * no_primary_contact_text, an 8dp grey band, an alternate header, and then the alternate card or
 * no_alternate_contact_text.
 */
@Composable
private fun EmergencyPage(
    isAllowedAlternateContact: Boolean,
    emergencyContact: Profile.EmergencyContact?,
    alternateEmergencyContact: Profile.EmergencyContact?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorWhite)
    ) {
        if (isAllowedAlternateContact) {
            Text(
                text = stringResource(R.string.primary_contact_header_text),
                style = MaterialTheme.typography.subtitle2,
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .semantics { testTag = "primary_contact" }
            )
        }
        // A missing contact is reported inline through ErrorFooter, so the page still shows a
        // message.
        if (emergencyContact != null) {
            EmergencyContactCard(emergencyContact)
        } else {
            ErrorFooter(
                if (isAllowedAlternateContact) {
                    R.string.no_primary_contact_text
                } else {
                    R.string.emergency_contact_not_found_text
                }
            )
        }
        if (isAllowedAlternateContact) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
                    .background(fillGrey)
            )
            Text(
                text = stringResource(R.string.alternate_contact_header_text),
                style = MaterialTheme.typography.subtitle2,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
            )
            if (alternateEmergencyContact != null) {
                EmergencyContactCard(alternateEmergencyContact)
            } else {
                ErrorFooter(R.string.no_alternate_contact_text)
            }
        }
    }
}

@Composable
private fun EmergencyContactCard(contact: Profile.EmergencyContact) {
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        Row(
            modifier = Modifier.padding(vertical = 16.dp),
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                imageVector = Icons.Filled.Person,
                contentDescription = null,
                tint = colorGrey
            )
            Column(modifier = Modifier
                .padding(start = 16.dp)
                .padding(vertical = 2.dp)) {
                Text(text = contact.fullName, style = MaterialTheme.typography.body2)
                Text(
                    text = contact.relationship,
                    style = MaterialTheme.typography.body2.copy(color = textDisabled)
                )
            }
        }
        // A blank extension gives "" and an extension of "123" gives " x 123". The suffix is
        // appended after numberToPhoneNumber, so it is not passed through that call.
        val workExtText = contact.phoneWorkExt.ifBlank { null }?.let { " x $it" } ?: ""
        PhoneDataRow(
            linkedMapOf(
                R.string.home_text to StringUtil.numberToPhoneNumber(contact.phoneHome),
                R.string.mobile_text to StringUtil.numberToPhoneNumber(contact.phoneCell),
                R.string.work_text to StringUtil.numberToPhoneNumber(contact.phoneWork) + workExtText
            )
        )
        EmailDataRow(linkedMapOf(R.string.email_text to StringUtil.numberToPhoneNumber(contact.email)))
        AddressDataRow(contact.fullAddress)
    }
}

/**
 * Draws nothing when every value is blank. Otherwise it draws a divider above the section, so it
 * is separated from whatever precedes it, then one DataPairRow per non-blank entry in map order.
 * For example, home "" and mobile "555" give only the mobile row.
 */
@Composable
private fun PhoneDataRow(phoneMap: LinkedHashMap<Int, String>) {
    if (phoneMap.values.any { it.isNotBlank() }) {
        Divider(color = backgroundGrey)
        Row(
            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                imageVector = Icons.Filled.Phone,
                contentDescription = null,
                tint = colorGrey
            )
            Column {
                phoneMap.forEach {
                    if (it.value.isNotBlank())
                        DataPairRow(
                            modifier = Modifier.padding(bottom = 8.dp),
                            key = stringResource(it.key),
                            value = it.value
                        )
                }
            }
        }
    }
}

/**
 * Uses the same blank filtering and ordering as PhoneDataRow, but each entry is a DataPairColumn,
 * so the label sits above the value.
 */
@Composable
private fun EmailDataRow(emailMap: LinkedHashMap<Int, String>) {
    if (emailMap.values.any { it.isNotBlank() }) {
        Divider(color = backgroundGrey)
        Row(
            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                imageVector = Icons.Filled.Email,
                contentDescription = null,
                tint = colorGrey
            )
            Column {
                emailMap.forEach {
                    if (it.value.isNotBlank())
                        DataPairColumn(
                            modifier = Modifier.padding(bottom = 8.dp),
                            key = stringResource(it.key),
                            value = it.value
                        )
                }
            }
        }
    }
}

/**
 * The section, including its divider, is left out when the address is blank, so no empty row or
 * stray divider appears.
 */
@Composable
private fun AddressDataRow(fullAddress: String) {
    if (fullAddress.isNotBlank()) {
        Divider(color = backgroundGrey)
        Row(
            modifier = Modifier.padding(vertical = 16.dp),
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                imageVector = Icons.Filled.Place,
                contentDescription = null,
                tint = colorGrey
            )
            DataPairColumn(key = stringResource(R.string.address_text), value = fullAddress)
        }
    }
}

/**
 * In a Row, children without weight are measured first, so the value Text takes its natural width
 * and the weighted label fills what remains. This pushes the value to the right edge.
 */
@Composable
private fun DataPairRow(modifier: Modifier = Modifier, key: String, value: String) {
    Row(
        modifier = modifier.padding(vertical = 2.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = key,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(1f),
            style = MaterialTheme.typography.body2.copy(color = textDisabled)
        )
        Text(text = value, style = MaterialTheme.typography.body2)
    }
}

/**
 * The start padding lines the stacked texts up with the label column of DataPairRow, which uses
 * 16dp horizontal padding.
 */
@Composable
private fun DataPairColumn(modifier: Modifier = Modifier, key: String, value: String) {
    Column(
        modifier = modifier
            .padding(start = 16.dp)
            .padding(vertical = 2.dp)
    ) {
        Text(
            text = key,
            style = MaterialTheme.typography.body2.copy(color = textDisabled)
        )
        Text(text = value, style = MaterialTheme.typography.body2)
    }
}

/**
 * Because data is null and the company list is empty, the preview shows only the company selector
 * and none of the tabs or pages.
 */
@Preview
@Composable
fun ProfileContentPreview() {
    RaltavoTheme {
        ProfileContent(
            companyList = emptyList(),
            data = null,
            onCompanySelected = {},
            setOptionAction = {},
            showPersonalEditScreen = {},
            showEmergencyEditScreen = {},
            trackTabSelection = {}
        )
    }
}
