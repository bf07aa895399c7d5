/*
 * Builds the networking stack that the app shares. The Context feeds a persistent cookie jar, the
 * jar and the data store feed one OkHttpClient, and the client and one Gson feed a single Retrofit
 * that turns each API interface into a proxy. As a result, every API except DownloadApi shares the
 * same cookies, timeouts, interceptors and JSON rules. Picasso reuses the same client with one
 * extra interceptor. Cookies saved from any response are also copied into the WebView cookie
 * store, so web content and API calls run on one session.
 */
package com.raltavo.escmobile.dagger.modules

import android.content.Context

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.raltavo.escmobile.datasource.api.AccountActivationApi
import com.raltavo.escmobile.datasource.api.AccountApi
import com.raltavo.escmobile.datasource.api.BenefitApi
import com.raltavo.escmobile.datasource.api.ContactApi
import com.raltavo.escmobile.datasource.api.DownloadApi
import com.raltavo.escmobile.datasource.api.PayrollApi
import com.raltavo.escmobile.datasource.api.PerformanceApi
import com.raltavo.escmobile.datasource.api.PtoApi
import com.raltavo.escmobile.datasource.api.RetirementApi
import com.raltavo.escmobile.datasource.api.TimeEntryApi
import com.raltavo.escmobile.datasource.api.TimeOffApi
import com.raltavo.escmobile.datasource.api.TimePunchApi
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import com.raltavo.escmobile.model.punch.PunchList
import com.raltavo.escmobile.model.timesheet.DollarList
import com.raltavo.escmobile.model.timesheet.HoursList
import com.raltavo.escmobile.model.timesheet.deserializer.DollarListDeserializer
import com.raltavo.escmobile.model.timesheet.deserializer.HoursListDeserializer
import com.raltavo.escmobile.model.timesheet.deserializer.PunchListDeserializer
import com.raltavo.escmobile.net.gson.CovidStatus
import com.raltavo.escmobile.net.gson.CovidVaccine
import com.raltavo.escmobile.net.gson.TestResult
import com.raltavo.escmobile.net.service.AccountRetrofitService
import com.raltavo.escmobile.util.CrashlyticsInterceptor
import com.raltavo.escmobile.util.RaltavoInterceptor
import com.raltavo.escmobile.util.PicassoInterceptor
import com.raltavo.escmobile.util.ToStringConverterFactory
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

import dagger.Module
import dagger.Provides

import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.Cookie
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetModule {

    /**
     * Each LocalDate and ZonedDateTime registration covers one direction, and Gson uses both.
     * LocalDate is read with LocalDate.parse and written with ISO_DATE in yyyy-MM-dd form.
     * ZonedDateTime is read with ZonedDateTime.parse and written with ISO_ZONED_DATE_TIME, an
     * offset plus a bracketed zone id, so both types round-trip. A malformed date string makes
     * parse throw, which fails the whole parse.
     */
    @Provides
    @Singleton
    internal fun provideGson(): Gson {
        // UPPER_CAMEL_CASE maps property names to capitalized JSON keys, so firstName is read and
        // written as FirstName. The three ReferenceData types are read by their own deserializers
        // instead of by field reflection. CovidStatus, CovidVaccine and TestResult have
        // serializers only: each writes its toString() as a JSON string, and reading them uses
        // Gson's default handling. Pretty printing indents every body this Gson writes, request
        // bodies included.
        return GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
            .registerTypeAdapter(HoursList.ReferenceData::class.java, HoursListDeserializer())
            .registerTypeAdapter(PunchList.ReferenceData::class.java, PunchListDeserializer())
            .registerTypeAdapter(DollarList.ReferenceData::class.java, DollarListDeserializer())
            .registerTypeAdapter(
                LocalDate::class.java,
                JsonDeserializer<LocalDate> { json, _, _ -> LocalDate.parse(json.asString) }
            )
            .registerTypeAdapter(
                LocalDate::class.java,
                JsonSerializer<LocalDate> { localDate, _, _ ->
                    JsonPrimitive(localDate.format(DateTimeFormatter.ISO_DATE))
                }
            )
            .registerTypeAdapter(
                ZonedDateTime::class.java,
                JsonDeserializer<ZonedDateTime> { json, _, _ -> ZonedDateTime.parse(json.asString) }
            )
            .registerTypeAdapter(
                ZonedDateTime::class.java,
                JsonSerializer<ZonedDateTime> { zonedDateTime, _, _ ->
                    JsonPrimitive(zonedDateTime.format(DateTimeFormatter.ISO_ZONED_DATE_TIME))
                }
            )
            .registerTypeAdapter(
                CovidStatus::class.java,
                JsonSerializer<CovidStatus> { status, _, _ ->
                    JsonPrimitive(status.toString())
                }
            )
            .registerTypeAdapter(
                CovidVaccine::class.java,
                JsonSerializer<CovidVaccine> { vaccine, _, _ ->
                    JsonPrimitive(vaccine.toString())
                }
            )
            .registerTypeAdapter(
                TestResult::class.java,
                JsonSerializer<TestResult> { result, _, _ ->
                    JsonPrimitive(result.toString())
                }
            )
            .setPrettyPrinting()
            .create()
    }

    @Provides
    @Singleton
    internal fun provideOkHttpClient(cookieJar: PersistentCookieJar, dataStore: AppDataStore): OkHttpClient {
        // Application interceptors run in the order they are added: first the interceptor built on
        // AppDataStore, then the BASIC logger, then CrashlyticsInterceptor. So the logger sees
        // requests after the first interceptor has changed them. Stetho is a network interceptor,
        // so it sees each request as it is sent on the wire, once per network hop, redirects
        // included. Connect and read timeouts come from the companion constants, 20 s and 40 s,
        // and the write timeout stays at OkHttp's default. BASIC logs the request line, response
        // code, time and size, without headers or bodies.
        return OkHttpClient.Builder()
            .cookieJar(cookieJar)
            .connectTimeout(RELEASE_CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(RELEASE_READ_TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(RaltavoInterceptor(dataStore))
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor(HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
                .setLevel(HttpLoggingInterceptor.Level.BASIC)
            )
            .addInterceptor(CrashlyticsInterceptor())
            .build()
    }

    @Provides
    @Singleton
    internal fun provideCookieJar(context: Context): PersistentCookieJar {
        // Extends the library jar so that every cookie it stores from a response is also pushed
        // into the WebView CookieManager.
        return object : PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context)) {
            @Synchronized
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                super.saveFromResponse(url, cookies)
                val cookieManager = android.webkit.CookieManager.getInstance()
                // Acceptance is switched on before copying so the WebView store takes the cookies.
                if (!cookieManager.acceptCookie()) cookieManager.setAcceptCookie(true)
                for (cookie in cookies) {
                    // Only name, value and domain are copied. For example, a cookie named sid with
                    // value abc and domain d becomes "sid=abc; domain=d", set for d. Path, expiry,
                    // Secure and HttpOnly are not carried over, so the WebView keeps each copy as
                    // a session cookie.
                    cookieManager.setCookie(
                        cookie.domain,
                        "%s=%s; domain=%s".format(cookie.name, cookie.value, cookie.domain)
                    )
                }
                // flush() writes the WebView cookies to storage now rather than on the store's own
                // schedule.
                cookieManager.flush()
            }
        }
    }

    @Provides
    @Singleton
    internal fun provideRetrofit(gson: Gson, client: OkHttpClient): Retrofit {
        // Retrofit tries converter factories in the order added, so ToStringConverterFactory gets
        // each type first and Gson handles the types it declines.
        // RxJava2CallAdapterFactory.create() makes synchronous observables that run the call on
        // whichever thread subscribes, so callers choose the thread with subscribeOn. The default
        // base URL ends with a slash, which Retrofit requires when a base URL has a path, and
        // relative endpoint paths resolve under it.
        return Retrofit.Builder()
            .addConverterFactory(ToStringConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            // The system property escmobile.baseUrl points the app at another server, such as the
            // stand-in backend of stubs/ on this machine.
            .baseUrl(System.getProperty("escmobile.baseUrl") ?: "https://portalapps.company.example/NativeMobileService/")
            .client(client)
            .build()
    }

    @Provides
    @Singleton
    internal fun provideAccountService(retrofit: Retrofit): AccountRetrofitService {
        // This provider and the API providers below each return a Retrofit proxy of their
        // interface, created once. All of them share this Retrofit and therefore the same client,
        // cookie jar and Gson.
        return retrofit.create(AccountRetrofitService::class.java)
    }

    @Provides
    @Singleton
    internal fun provideAccountApi(retrofit: Retrofit): AccountApi {
        return retrofit.create(AccountApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideAccountActivationApi(retrofit: Retrofit): AccountActivationApi {
        return retrofit.create(AccountActivationApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideTimePunchApi(retrofit: Retrofit): TimePunchApi {
        return retrofit.create(TimePunchApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideTimeEntryApi(retrofit: Retrofit): TimeEntryApi {
        return retrofit.create(TimeEntryApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providePtoApi(retrofit: Retrofit): PtoApi {
        return retrofit.create(PtoApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideTimeOffItaApi(retrofit: Retrofit): TimeOffApi {
        // Dagger binds by return type, so this provider supplies TimeOffApi whatever its method
        // name says.
        return retrofit.create(TimeOffApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideContactApi(retrofit: Retrofit): ContactApi {
        return retrofit.create(ContactApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providePerformanceApi(retrofit: Retrofit): PerformanceApi {
        return retrofit.create(PerformanceApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideRetirementApi(retrofit: Retrofit): RetirementApi {
        return retrofit.create(RetirementApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideBenefitApi(retrofit: Retrofit): BenefitApi {
        return retrofit.create(BenefitApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providePayrollApi(retrofit: Retrofit): PayrollApi {
        return retrofit.create(PayrollApi::class.java)
    }

    @Provides
    @Singleton
    internal fun provideDownloadApi(): DownloadApi {
        // This client has no cookie jar, no RaltavoInterceptor and default timeouts. With no
        // Gson converter or RxJava adapter, its methods are limited to Retrofit's built-in body
        // and return types.
        return Retrofit.Builder()
            .baseUrl("http://localhost") //placeholder base URL, required to build a Retrofit object
            .client(OkHttpClient.Builder()
                .addNetworkInterceptor(StethoInterceptor())
                .addInterceptor(HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
                    .setLevel(HttpLoggingInterceptor.Level.BASIC)
                )
                .addInterceptor(CrashlyticsInterceptor())
                .build()
            )
            .build()
            .create(DownloadApi::class.java)
    }

    @Provides
    @Singleton
    internal fun providePicasso(context: Context, client: OkHttpClient): Picasso {
        // newBuilder() copies the shared client's settings and shares its connection pool and
        // dispatcher. PicassoInterceptor is appended after the others and affects only image
        // downloads, so the injected client stays unchanged and images carry the same cookies and
        // interceptors as API calls.
        return Picasso.Builder(context)
            .downloader(OkHttp3Downloader(client.newBuilder()
                .addInterceptor(PicassoInterceptor())
                .build()
            ))
            .build()
    }

    /**
     * Timeouts are in seconds and are applied with TimeUnit.SECONDS in provideOkHttpClient.
     */
    companion object {
        private const val RELEASE_CONNECT_TIMEOUT = 20L
        private const val DEBUG_CONNECT_TIMEOUT = 20L
        private const val RELEASE_READ_TIMEOUT = 40L
        private const val DEBUG_READ_TIMEOUT = 60L
    }
}
