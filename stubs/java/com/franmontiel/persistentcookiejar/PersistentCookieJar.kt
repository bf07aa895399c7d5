/*
 * Stand-in for PersistentCookieJar (not served by Maven Central): an OkHttp cookie jar that keeps
 * cookies in a cache for the process and writes the persistent ones through a persistor.
 * Written for this project from its callers (dagger/modules/NetModule.kt, SessionRepository).
 */
package com.franmontiel.persistentcookiejar

import com.franmontiel.persistentcookiejar.cache.CookieCache
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

open class PersistentCookieJar(
    private val cache: CookieCache,
    private val persistor: CookiePersistor,
) : CookieJar {

    init {
        cache.addAll(persistor.loadAll())
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cache.addAll(cookies)
        persistor.saveAll(cookies.filter { it.persistent })
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        val expired = cache.filter { it.expiresAt < now }
        if (expired.isNotEmpty()) {
            cache.removeAll(expired)
            persistor.removeAll(expired)
        }
        return cache.filter { it.matches(url) }
    }

    @Synchronized
    fun clear() {
        cache.clear()
        persistor.clear()
    }
}
