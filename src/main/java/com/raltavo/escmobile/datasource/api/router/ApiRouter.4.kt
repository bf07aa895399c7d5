package com.raltavo.escmobile.datasource.api.router

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.R
import com.raltavo.escmobile.datasource.api.AccountApi
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.dashboard.AimsPtoWidget
import com.raltavo.escmobile.model.dashboard.FsaWidget
import com.raltavo.escmobile.model.dashboard.RetirementWidget
import com.raltavo.escmobile.model.inbox.AnnouncementDetail
import com.raltavo.escmobile.model.inbox.InboxData
import com.raltavo.escmobile.model.inbox.InboxItem
import com.raltavo.escmobile.model.inbox.PerformanceNoteDetail
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import timber.log.Timber

// Demo-aware getters for the dashboard widgets, the inbox data, and the performance note
// and announcement details. Each getter serves canned demo responses when demo mode is
// active and otherwise calls the account API.
@Singleton
class ApiRouter @Inject constructor(
    private val gson: Gson,
    private val demoManager: ApiDemoManager,
    private val dataStore: AppDataStore,
    private val accountApi: AccountApi,
) {
    /**
     * A named subclass of TypeToken keeps the full generic type, Response<AimsPtoWidget>, so Gson
     * can read it at runtime despite type erasure. The other *DemoResponseType classes do the
     * same.
     */
    private class ApiRouterGetAimsPtoWidgetDemoResponseType: TypeToken<Response<AimsPtoWidget>>()
    suspend fun getAimsPtoWidget(): Response<AimsPtoWidget> {
        return apiCallWrapperRaw {
            // first() takes the current demo flag once per call, so switching demo mode affects
            // only later calls, not a request already running.
            if (dataStore.isDemoActive().first()) {
                fromRaw(R.raw.demo_account_dashboard_aims_pto_response).let {
                    // Simulate network latency
                    delay(500L)
                    val type = ApiRouterGetAimsPtoWidgetDemoResponseType().type
                    // A demo file that does not match the type throws from Gson here, inside the
                    // wrapper block rather than outside it.
                    val object1: Response<AimsPtoWidget> = gson.fromJson(it, type)
                    // Logs the whole canned JSON body along with the resolved type.
                    Timber.i("DEMO RESPONSE ($type) --> %s", it)
                    object1
                }
            } else {
                accountApi.getAimsPtoWidget()
            }
        }
    }

    private class ApiRouterGetRetirementWidgetDemoResponseType: TypeToken<Response<RetirementWidget>>()
    suspend fun getRetirementWidget(): Response<RetirementWidget> {
        return apiCallWrapperRaw {
            if (dataStore.isDemoActive().first()) {
                fromRaw(R.raw.demo_account_dashboard_retirement_response).let {
                    // Simulate network latency
                    delay(500L)
                    val type = ApiRouterGetRetirementWidgetDemoResponseType().type
                    val object1: Response<RetirementWidget> = gson.fromJson(it, type)
                    Timber.i("DEMO RESPONSE ($type) --> %s", it)
                    object1
                }
            } else {
                accountApi.getRetirementWidget()
            }
        }
    }

    private class ApiRouterGetFsaWidgetDemoResponseType: TypeToken<Response<FsaWidget>>()
    suspend fun getFsaWidget(): Response<FsaWidget> {
        return apiCallWrapperRaw {
            if (dataStore.isDemoActive().first()) {
                fromRaw(R.raw.demo_account_dashboard_fsa_response).let {
                    // Simulate network latency
                    delay(500L)
                    val type = ApiRouterGetFsaWidgetDemoResponseType().type
                    val object1: Response<FsaWidget> = gson.fromJson(it, type)
                    Timber.i("DEMO RESPONSE ($type) --> %s", it)
                    object1
                }
            } else {
                accountApi.getFsaWidget()
            }
        }
    }

    /**
     * The inbox demo file holds a bare list of items, not a Response envelope, unlike the widget
     * and detail files.
     */
    private class ApiRouterGetInboxDataDemoResponseType: TypeToken<List<InboxItem>>()
    suspend fun getInboxData(): InboxData {
        return apiCallWrapper {
            if (dataStore.isDemoActive().first()) {
                fromRaw(R.raw.demo_account_dashboard_inbox_response).let {
                    // Simulate network latency
                    delay(500L)

                    val type = ApiRouterGetInboxDataDemoResponseType().type
                    val object1: List<InboxItem> = gson.fromJson(it, type)
                    Timber.i("DEMO RESPONSE ($type) --> %s", it)
                    // The parsed items go to demoManager, which builds the InboxData instead of
                    // Gson producing it directly.
                    demoManager.getInboxData(object1)
                }
            } else {
                accountApi.getInboxData()
            }
        }
    }

    private class ApiRouterGetPerformanceNoteDetailsDemoResponseType : TypeToken<Response<PerformanceNoteDetail>>()
    suspend fun getPerformanceNoteDetails(id: Int): PerformanceNoteDetail {
        return apiCallWrapper {
            if (dataStore.isDemoActive().first()) {
                // Only id 23456 has its own demo file. Every other id, not just 34567, gets the
                // 34567 note.
                fromRaw(if (id == 23456) R.raw.demo_account_inbox_performance_note_details_23456_response else R.raw.demo_account_inbox_performance_note_details_34567_reponse).let {
                    // Simulate network latency
                    delay(500L)
                    val type = ApiRouterGetPerformanceNoteDetailsDemoResponseType().type
                    val object1: Response<PerformanceNoteDetail> = gson.fromJson(it, type)
                    Timber.i("DEMO RESPONSE ($type) --> %s", it)
                    object1
                }
            } else {
                accountApi.getPerformanceNoteDetails(id)
            }
        }
    }

    private class ApiRouterGetAnnouncementDetailsDemoResponseType : TypeToken<Response<AnnouncementDetail>>()
    suspend fun getAnnouncementDetails(id: Int): AnnouncementDetail {
        return apiCallWrapper {
            if (dataStore.isDemoActive().first()) {
                // Only id 12345 has its own demo file. Every other id falls back to the 45678
                // announcement.
                fromRaw(if (id == 12345) R.raw.demo_account_inbox_announcement_details_12345_response else R.raw.demo_account_inbox_announcement_details_45678_response).let {
                    // Simulate network latency
                    delay(500L)
                    val type = ApiRouterGetAnnouncementDetailsDemoResponseType().type
                    val object1: Response<AnnouncementDetail> = gson.fromJson(it, type)
                    Timber.i("DEMO RESPONSE ($type) --> %s", it)
                    object1
                }
            } else {
                accountApi.getAnnouncementDetails(id)
            }
        }
    }
}
