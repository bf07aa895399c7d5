/*
 * Holds the contact screen's state as a Compose-observable UiState of ContactData and fills it
 * from ContactRepository inside launched jobs. The initial load fetches companies. Choosing a
 * company loads its contacts and employees, then rebuilds the employee groups. Employee detail can
 * be loaded and cleared on its own. Every update except the initial load runs under state.mutex
 * and copies the current data, so overlapping jobs don't drop each other's changes.
 */
package com.raltavo.escmobile.ui.contact

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.raltavo.escmobile.model.contact.ContactData
import com.raltavo.escmobile.model.contact.EmployeeContact
import com.raltavo.escmobile.model.contact.EmployeeGroup
import com.raltavo.escmobile.model.ui.LoadData
import com.raltavo.escmobile.model.ui.UiState
import com.raltavo.escmobile.model.ui.clearInfo
import com.raltavo.escmobile.model.ui.loadData
import com.raltavo.escmobile.repository.ContactRepository
import com.raltavo.escmobile.ui.component.launch
import com.raltavo.escmobile.ui.drawer.DrawerRoute
import kotlinx.coroutines.sync.withLock
import javax.inject.Inject

class ContactViewModel @Inject constructor(
    private val repository: ContactRepository,
) : ViewModel() {

    /**
     * Starts in the loading feedback state with no data. The private setter means only this class
     * replaces it, always with a copy.
     */
    var state: UiState<ContactData> by mutableStateOf(UiState(LoadData.FeedbackLoading))
        private set

    init {
        // Keeps the existing state fields and replaces only data, with a ContactData built from
        // the companies for the contacts drawer route.
        launch(retryable = true, onLoadData = (::state)::loadData) {
            val oldData = state
            val contacts = repository.getCompanies(DrawerRoute.Contacts.route)
            state = oldData.copy(data = ContactData(contacts.companies))
        }
    }

    fun getContacts(companyId: Int) = launch(onLoadData = (::state)::loadData) {
        val contacts = repository.getContacts(companyId)
        state.mutex.withLock {
            // If nothing has loaded yet, the fetched contacts are dropped. Employees are sorted by
            // last name, then first name, so each later group keeps that order.
            val newData = state.data?.copy(
                raltavoContacts = contacts.contacts,
                employeeContacts = contacts.employees.sortedWith(
                    compareBy(EmployeeContact::lastName, EmployeeContact::firstName)
                )
            ) ?: return@withLock

            state = state.copy(data = newData)
        }
        // Create employee groupings
        filterEmployees("").join()
    }

    fun getEmployeeDetail(fullName: String, contactId: String) = launch(onLoadData = (::state)::loadData) {
        state.mutex.withLock {
            val data = state.data ?: return@withLock
            val oldState = state

            // The fetch runs while the lock is held, so other state updates wait for it; the
            // passed fullName replaces the one returned.
            var detail = repository.getEmployeeDetail(contactId)
            detail = detail.copy(fullName = fullName)

            state = oldState.copy(data = data.copy(employeeDetail = detail))
        }
    }

    fun filterEmployees(query: String) =
        launch {
            state.mutex.withLock {
                val newData = state.data?.let { data ->
                    val employeeGroups = data.employeeContacts
                        ?.let { contacts ->
                            val filteredContacts =
                                if (query.isBlank()) contacts
                                else contacts.filter {
                                    // The match is case-insensitive, so the query "ann" matches
                                    // both Anna and Joanne.
                                    it.getFullName().contains(query, true)
                                }
                            // groupBy keeps the order in which keys first appear, so groups follow
                            // the alphabetical sort. With no employee list, the groups become
                            // empty.
                            filteredContacts.groupBy(EmployeeContact::getLastNameInitial)
                                .values
                                .map { EmployeeGroup(it) }
                        }.orEmpty()

                    data.copy(employeeGroups = employeeGroups)
                } ?: return@withLock

                state = state.copy(data = newData)
            }
        }

    fun clearInfo() = ::state.clearInfo()

    fun clearEmployeeDetail() =
        launch {
            state.mutex.withLock {
                val newData = state.data?.copy(employeeDetail = null) ?: return@withLock
                state = state.copy(data = newData)
            }
        }

}
