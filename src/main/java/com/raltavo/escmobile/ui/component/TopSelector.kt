/*
 * Renders a full-width app-bar row that shows the current option of a list and opens a dropdown to
 * change it, plus a wrapper for companies. TopSelector keeps the menu-open flag and the current
 * selection in remembered state. It reports the starting option once on first composition, and
 * afterwards only when the user picks a different option. CompanySelector shows TopSelector only
 * when there are at least two companies and otherwise reports the lone company itself, so callers
 * get a selection either way.
 */
package com.raltavo.escmobile.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.raltavo.escmobile.R
import com.raltavo.escmobile.model.company.CompanyList
import com.raltavo.escmobile.ui.theme.colorWhite

@Composable
fun ColumnScope.CompanySelector(
    companyList: List<CompanyList.Company>,
    onCompanySelected: (CompanyList.Company) -> Unit
) {
    // Fades the selector in when the list has two or more entries and out when it drops to one or
    // zero; once shown, TopSelector's own first-composition effect reports its first company.
    AnimatedVisibility(
        visible = companyList.size > 1,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        TopSelector(companyList, onOptionSelected = onCompanySelected)
    }
    // With a single company there is nothing to choose, so select it directly
    LaunchedEffect(companyList) {
        // The effect is keyed on the list, so it runs again whenever a different list arrives; an
        // empty list reports nothing.
        if (companyList.size == 1) {
            onCompanySelected(companyList.first())
        }
    }
}

@Composable
fun <T> TopSelector(
    optionList: List<T>,
    initialOption: T? = null,
    onOptionSelected: (T) -> Unit
) {
    // The row click sets this flag, and both dropdown callbacks clear it.
    var shouldOpenMenu by remember { mutableStateOf(false) }
    // remember has no keys, so later changes to initialOption or optionList do not reset the
    // selection; with no initialOption and an empty optionList, first() throws
    // NoSuchElementException.
    var selectedOption by remember { mutableStateOf(initialOption ?: optionList.first()) }

    // Report the initial selection once
    LaunchedEffect(Unit) {
        // Keyed on Unit, so recomposition does not rerun it; it fires again only if TopSelector
        // leaves and re-enters composition.
        onOptionSelected(selectedOption)
    }

    AnimatedVisibility(visible = selectedOption != null) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.app_bar_height))
                .background(MaterialTheme.colors.primary)
                .clickable { shouldOpenMenu = true }
                .semantics { testTag = "top_selector" },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = selectedOption.toString(),
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
                color = colorWhite,
                style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Bold)
            )
            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = "",
                modifier = Modifier
                    .padding(horizontal = 5.dp)
                    .size(35.dp),
                tint = colorWhite
            )
        }
        // Arguments are passed by position: modifier, expanded flag, options, a dismiss callback
        // that only closes the menu, and a selection callback that receives the chosen option.
        DropdownMenu(
            Modifier.fillMaxWidth(),
            shouldOpenMenu,
            optionList,
            { shouldOpenMenu = false },
            {
                shouldOpenMenu = false

                // Choosing the option that is already selected just closes the menu without
                // calling onOptionSelected again.
                if (selectedOption != it) {
                    selectedOption = it
                    onOptionSelected(it)
                }
            }
        )
    }
}
