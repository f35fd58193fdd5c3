package com.cyberex.mytravel.di

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the requests for an outside service to another base URL when a system property names
 * one; tests and the start example point them at the stub servers on this machine:
 * - mytravel.geocoding.url replaces https://api.mapbox.com/geocoding/v5/mapbox.places/
 * - mytravel.ipapi.url replaces http://ip-api.com/
 * The rest of the URL (path and query) is kept. With no property set, requests go out unchanged.
 */
object ApiUrlOverride : Interceptor {

    private val bases = listOf(
        "https://api.mapbox.com/geocoding/v5/mapbox.places/" to "mytravel.geocoding.url",
        "http://ip-api.com/" to "mytravel.ipapi.url"
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        for ((base, property) in bases) {
            val target = System.getProperty(property)
            if (target != null && url.startsWith(base)) {
                val redirected = target.trimEnd('/') + "/" + url.removePrefix(base)
                return chain.proceed(request.newBuilder().url(redirected.toHttpUrl()).build())
            }
        }
        return chain.proceed(request)
    }
}
