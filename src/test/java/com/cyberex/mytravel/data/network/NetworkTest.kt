/*
 * Runs the repositories and location provider that AppModule and RepoModule build (Retrofit over
 * OkHttp with the app's JSON) against local stub servers. Each test sets a system property with
 * the stub's base URL before it first touches a lazy property, so the objects are built after the
 * URL is known. tearDown closes every server started and clears both properties, so the next test
 * does not inherit them. The error cases expect null results rather than exceptions.
 */
package com.cyberex.mytravel.data.network

import android.app.Application
import com.cyberex.mytravel.di.AppModule
import com.cyberex.mytravel.di.RepoModule
import com.google.android.gms.maps.model.LatLng
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import models.LocationResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.GeocodingStubServer
import stubserver.IpLocationStubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkTest {
    private val servers = mutableListOf<AutoCloseable>()

    /**
     * Lazy, so nothing is built before the test has set its URL property.
     */
    private val retrofit by lazy { AppModule.provideRetrofit(AppModule.provideOkHttpClient(), AppModule.provideJson()) }
    private val mapsRepository by lazy {
        RepoModule.provideMapsRepository(AppModule.provideAddressApi(retrofit), AppModule.provideMapBoxApi(retrofit))
    }
    private val locationProvider by lazy { AppModule.provideLocationProvider(AppModule.provideIpApi(retrofit)) }

    @After
    fun tearDown() {
        // Each test appends its server here, so one loop closes them all.
        servers.forEach { it.close() }
        System.clearProperty("mytravel.geocoding.url")
        System.clearProperty("mytravel.ipapi.url")
    }

    @Test
    fun placeSearchListsTheGeocodingServiceMatches() = runBlocking {
        val server = GeocodingStubServer().start().also { servers += it }
        System.setProperty("mytravel.geocoding.url", server.baseUrl())

        // The !! fails the test if the search returns null rather than a list.
        val places = mapsRepository.getMapBoxPlaces("bru")!!

        // places only (not the region), in the service's order
        assertEquals(
            listOf("Brussels, Brussels-Capital Region, Belgium", "Bruges, West Flanders, Belgium", "Brussels, Ontario, Canada"),
            places.map { it.name })
        // The first match's coordinates come back as a LatLng built from the service's position.
        assertEquals(LatLng(50.8505, 4.3488), places[0].location)
    }

    @Test
    fun ipLocationIsTheCallersPlace() = runBlocking {
        val server = IpLocationStubServer().start().also { servers += it }
        System.setProperty("mytravel.ipapi.url", server.baseUrl())

        // The whole LocationResult is compared: coordinates, city name and country code.
        assertEquals(LocationResult(LatLng(50.8505, 4.3488), "Brussels", "BE"), locationProvider.getLocation())
    }

    @Test
    fun anAddressTheServiceCannotPlaceGivesNoLocation() = runBlocking {
        // A ranges file whose only line is a comment, so the stub can place no address, including
        // the caller's.
        val noRanges = Files.createTempFile("ip-locations", ".tsv").toFile().apply { writeText("# none\n") }
        val server = IpLocationStubServer(noRanges.toPath()).start().also { servers += it }
        System.setProperty("mytravel.ipapi.url", server.baseUrl())

        assertNull(locationProvider.getLocation())
    }

    @Test
    fun anUnknownHostGivesNullInsteadOfAnError() = runBlocking {
        // The .invalid top-level domain never resolves, so the request fails before any server is
        // reached.
        System.setProperty("mytravel.geocoding.url", "http://no-such-host.invalid/")

        assertNull(mapsRepository.getMapBoxPlaces("Paris"))
    }
}
