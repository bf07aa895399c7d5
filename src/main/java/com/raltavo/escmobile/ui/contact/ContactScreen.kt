/*
 * Renders the contacts screen: a company selector, company contacts filtered by search text,
 * employee contacts grouped under sticky headers, and a detail dialog for the chosen contact.
 * ContactScreen gets ContactViewModel from the given store owner and factory and reads its state.
 * It reports loading state and a search action to the host through callbacks. Local search text
 * drives both model.filterEmployees and an in-place title filter of the Raltavo contacts. Email
 * and phone taps start system intents, and taps and screens are recorded through Tracker.
 */
package com.raltavo.escmobile.ui.contact

import android.content.Context
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltavo.escmobile.model.contact.EmployeeContact
import com.raltavo.escmobile.model.contact.EmployeeGroup
import com.raltavo.escmobile.model.contact.RaltavoContact
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.net.analytics.Tracker
import com.raltavo.escmobile.ui.component.CompanySelector
import com.raltavo.escmobile.ui.component.LazyColumnWithScrollbar
import com.raltavo.escmobile.ui.component.SearchAction
import com.raltavo.escmobile.ui.component.TopBarAction

@Composable
fun ContactScreen(
    storeOwner: ViewModelStoreOwner,
    viewModelFactory: ViewModelProvider.Factory,
    setOptionAction: (TopBarAction) -> Unit,
    onLoadData: (LoadData) -> Unit,
    tracker: Tracker
) {
    val context = LocalContext.current

    // Passes the owner's default creation extras when it offers them, so the factory can read
    // them; any other owner gets CreationExtras.Empty.
    val model: ContactViewModel = viewModel(
        viewModelStoreOwner = storeOwner,
        factory = viewModelFactory,
        extras = if (storeOwner is HasDefaultViewModelProviderFactory) {
            (storeOwner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    )

    val state = model.state

    // Held across recompositions and written only by the search action's query callback; both the
    // model's employee filter and the local title filter read it.
    var searchQuery: String by remember { mutableStateOf("") }
    // Set to true when a company is picked. The effect below then hands it to SearchAction and
    // sets it back to false.
    var shouldResetSearch: Boolean by remember { mutableStateOf(false) }

    // The contact that is currently shown in the detail screen.
    var selectedRaltavoContact: RaltavoContact? by remember { mutableStateOf<RaltavoContact?>(null) }

    // Restarts on every query change, including the first composition, when the query is an empty
    // string, so filterEmployees("") and a search event with an empty term run once at start.
    LaunchedEffect(searchQuery) {
        model.filterEmployees(searchQuery)
        tracker.track("view_search_results", "search_term", searchQuery)
    }

    // Relaunches when the reset flag or loadData changes, and publishes a fresh SearchAction each
    // time. The action is enabled only while nothing is loading.
    LaunchedEffect(shouldResetSearch, state.loadData) {
        onLoadData(state.loadData)
        setOptionAction(
            SearchAction(
                { },
                { query: String ->
                    searchQuery = query
                },
                shouldResetSearch,
                !state.loadData.loading
            )
        )
        // Setting the flag back to false changes this effect's key, so the effect runs one more
        // time and republishes the action with the flag false.
        shouldResetSearch = false
        // Runs after every publication, so info in the model is cleared each time this effect
        // runs.
        model.clearInfo()
    }

    LaunchedEffect(Unit) {
        tracker.trackScreenView("Contacts")
    }

    // Until the model has data, nothing below is composed, but the effects above have already been
    // launched.
    val data = state.data
    if (data == null) {
        return
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Picking a company raises the reset flag before asking the model for that company's
        // contacts by id.
        CompanySelector(data.companies) {
            shouldResetSearch = true
            model.getContacts(it.id)
        }
        ContactContent(
            raltavoContacts = data.raltavoContacts?.filter {
                // Case-insensitive substring match on title. An empty query keeps every contact,
                // because contains("") is true. The query "sales" keeps a contact titled "Regional
                // Sales".
                val title = it.title
                val searchTerm = searchQuery
                title.contains(
                    other = searchTerm,
                    ignoreCase = true,
                )
            } ?: emptyList(),
            employeeContacts = data.employeeGroups ?: emptyList(),
            onRaltavoContactClicked = {
                selectedRaltavoContact = it
                tracker.trackEvent("Contact", "Load Details", it.title)
                tracker.track(
                    "view_item",
                    "item_category",
                    "Raltavo Contact Detail",
                    "item_name",
                    it.title
                )
            },
            onEmployeeContactClicked = {
                model.getEmployeeDetail(it.getFullName(), it.contactId)
                tracker.track(
                    "view_item",
                    "item_category",
                    "Employee Contact Detail",
                    "item_name", it.getFullName()
                )
            },
            onEmailClicked = {
                openEmail(context, it.emailLink)
                tracker.trackEvent(
                    "Contact",
                    "Contact Raltavo",
                    it.name + ": Email"
                )
                tracker.track("select_content", "content_type", "Email")
            },
            onPhoneClicked = {
                openPhone(context, it.phoneLink)
                tracker.trackEvent(
                    "Contact",
                    "Contact Raltavo",
                    it.name + ": Phone"
                )
                tracker.track("select_content", "content_type", "Phone")
            },
        )
    }

    // The dialog stays while a contact is selected, and onDismiss clears it. The screen-view
    // effect is keyed on Unit, so it fires each time this block enters composition, not on every
    // recomposition.
    selectedRaltavoContact?.let {
        LaunchedEffect(Unit) {
            tracker.trackScreenView("Raltavo Contact Details")
        }

        ContactDetailScreen(
            title = it.title,
            fullName = it.name,
            formattedPhone = it.formattedPhone,
            email = it.email,
            onDismiss = {
                selectedRaltavoContact = null
            },
            onEmailClicked = {
                openEmail(context, it.emailLink)
                tracker.trackEvent(
                    "Contact",
                    "Contact Raltavo",
                    it.name + ": Email"
                )
                tracker.track("select_content", "content_type", "Email")
            },
            onPhoneClicked = {
                openPhone(context, it.phoneLink)
                tracker.trackEvent(
                    "Contact",
                    "Contact Raltavo",
                    it.name + ": Phone"
                )
                tracker.track("select_content", "content_type", "Phone")
            }
        )
    }

    // Shown whenever the model state holds employee detail; dismissal goes through
    // model.clearEmployeeDetail so the state and the dialog stay in step.
    data.employeeDetail?.let { detail ->
        LaunchedEffect(Unit) {
            tracker.trackScreenView("Employee Contact Detail")
        }

        ContactDetailScreen(
            title = detail.fullName,
            fullName = detail.title,
            formattedPhone = detail.getFormattedPhone(),
            email = detail.email,
            showDetails = true,
            onDismiss = {
                model.clearEmployeeDetail()
            },
            onEmailClicked = {
                openEmail(context, detail.getEmailLink())
                tracker.trackEvent(
                    "Contact",
                    "Contact Employee",
                    detail.fullName + ": Email"
                )
                tracker.track("select_content", "content_type", "Email")
            },
            onPhoneClicked = {
                openPhone(context, detail.getPhoneLink())
                tracker.trackEvent(
                    "Contact",
                    "Contact Employee",
                    detail.fullName + ": Phone"
                )
                tracker.track("select_content", "content_type", "Phone")
            }
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ContactContent(
    raltavoContacts: List<RaltavoContact>,
    employeeContacts: List<EmployeeGroup>,
    onRaltavoContactClicked: (RaltavoContact) -> Unit,
    onEmployeeContactClicked: (EmployeeContact) -> Unit,
    onEmailClicked: (RaltavoContact) -> Unit,
    onPhoneClicked: (RaltavoContact) -> Unit,
) {
    // Builds one lazy list: an optional Raltavo section followed by every employee group.
    LazyColumnWithScrollbar {
        // The Raltavo header is shown only when at least one contact passes the filter.
        if (raltavoContacts.isNotEmpty()) {
            item {
                RaltavoContactHeader()
            }
            // Items are addressed by index into the already filtered list passed in.
            items(raltavoContacts.size) {
                ContactItem(
                    raltavoContact = raltavoContacts[it],
                    onContactClicked = onRaltavoContactClicked,
                    onEmailClicked = onEmailClicked,
                    onPhoneClicked = onPhoneClicked
                )
            }
        }

        // Each group gets a sticky header followed by its employees. A group with no employees
        // still shows its header.
        for (group in employeeContacts) {
            stickyHeader {
                GroupHeader(group)
            }
            val employees = group.employees
            items(employees.size) {
                EmployeeItem(
                    employeeContact = employees[it],
                    onContactClicked = onEmployeeContactClicked
                )
            }
        }
    }
}

/**
 * Opens a send action typed as an email item, with the recipient taken from the link. The link
 * must be a mailto: URI, because MailTo.parse rejects anything else.
 */
private fun openEmail(context: Context, emailLink: String) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "vnd.android.cursor.item/email"
    // EXTRA_EMAIL expects a String array, so the single parsed recipient is wrapped in one.
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(MailTo.parse(emailLink).to))
    context.startActivity(intent)
}

/**
 * ACTION_DIAL opens the dialer with the number filled in but does not place the call. phoneLink is
 * parsed as a URI, such as a tel: link.
 */
private fun openPhone(context: Context, phoneLink: String) {
    val intent = Intent(Intent.ACTION_DIAL)
    intent.setData(Uri.parse(phoneLink))
    context.startActivity(intent)
}
