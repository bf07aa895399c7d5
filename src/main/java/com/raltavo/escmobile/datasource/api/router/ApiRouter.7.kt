package com.raltavo.escmobile.datasource.api.router

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltavo.escmobile.R
import com.raltavo.escmobile.datasource.api.TimePunchApi
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.api.Response
import com.raltavo.escmobile.model.punch.GimbalMetadata
import com.raltavo.escmobile.model.punch.HomeDefaultList
import com.raltavo.escmobile.model.punch.OrgHierarchyList
import com.raltavo.escmobile.model.punch.OrgLevelList
import com.raltavo.escmobile.model.punch.PunchCategoryList
import com.raltavo.escmobile.model.punch.ServerTime
import java.lang.reflect.Type
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import timber.log.Timber

// In demo mode each call waits briefly and parses a canned response from a raw resource
// instead of calling the API.
@Singleton
class ApiRouter @Inject constructor(
    private val gson: Gson,
    private val timePunchApi: TimePunchApi,
    private val dataStore: AppDataStore,
) {

    // Punch

    suspend fun getServerTime(token: String): ServerTime {
        // Both branches yield a Response that the wrapper turns into the bare result, so demo and
        // live calls go through the same handling.
        return apiCallWrapper {
            // Demo mode is read once per call, so switching it affects only later calls.
            if (dataStore.isDemoActive().first()) {
                // The raw JSON is a format string filled with the current epoch second, so the
                // demo server time follows the device clock; any literal percent sign in that file
                // must be written as %%.
                val json = fromRaw(R.raw.demo_punch_server_time_response)
                    .format(Instant.now().epochSecond)
                // Suspends without blocking a thread, to mimic network latency; cancelling the
                // coroutine ends the wait.
                delay(500)
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                // Response<ServerTime> rather than a Response with untyped data.
                val type: Type = object : TypeToken<Response<ServerTime>>() {}.type
                val response: Response<ServerTime> = gson.fromJson(json, type)
                // Logs the whole canned body at info level.
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                timePunchApi.getServerTime(token)
            }
        }
    }

    suspend fun getPunchCategories(token: String): PunchCategoryList {
        return apiCallWrapper {
            if (dataStore.isDemoActive().first()) {
                // Unlike server time, this file is parsed as is, with no placeholders filled in.
                val json = fromRaw(R.raw.demo_punch_categories_response)
                delay(500)
                val type: Type = object : TypeToken<Response<PunchCategoryList>>() {}.type
                val response: Response<PunchCategoryList> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                timePunchApi.getPunchCategories(token)
            }
        }
    }

    suspend fun getGimbalMetadata(token: String): GimbalMetadata {
        return apiCallWrapper {
            if (dataStore.isDemoActive().first()) {
                val json = fromRaw(R.raw.demo_punch_gimbal_response)
                delay(500)
                val type: Type = object : TypeToken<Response<GimbalMetadata>>() {}.type
                val response: Response<GimbalMetadata> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                timePunchApi.getGimbalMetadata(token)
            }
        }
    }

    suspend fun getOrgLevels(token: String): OrgLevelList {
        return apiCallWrapper {
            if (dataStore.isDemoActive().first()) {
                val json = fromRaw(R.raw.demo_punch_org_levels_response)
                delay(500)
                val type: Type = object : TypeToken<Response<OrgLevelList>>() {}.type
                val response: Response<OrgLevelList> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                timePunchApi.getOrgLevels(token)
            }
        }
    }

    suspend fun getOrgHierarchy(token: String): OrgHierarchyList {
        return apiCallWrapper {
            if (dataStore.isDemoActive().first()) {
                val json = fromRaw(R.raw.demo_punch_org_hierarchy_response)
                delay(500)
                val type: Type = object : TypeToken<Response<OrgHierarchyList>>() {}.type
                val response: Response<OrgHierarchyList> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                timePunchApi.getOrgHierarchy(token)
            }
        }
    }

    suspend fun getOrgMainDefault(token: String): HomeDefaultList {
        return apiCallWrapper {
            if (dataStore.isDemoActive().first()) {
                val json = fromRaw(R.raw.demo_punch_org_main_default_response)
                delay(500)
                val type: Type = object : TypeToken<Response<HomeDefaultList>>() {}.type
                val response: Response<HomeDefaultList> = gson.fromJson(json, type)
                Timber.i("DEMO RESPONSE ($type) --> %s", json)
                response
            } else {
                timePunchApi.getOrgMainDefault(token)
            }
        }
    }
}
