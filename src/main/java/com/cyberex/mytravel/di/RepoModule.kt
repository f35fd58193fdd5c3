/*
 * Binds MapsRepository to MapsRepositoryImpl as a singleton, built from the AddressApi and
 * MapBoxApi singletons that AppModule creates from its shared Retrofit.
 */
package com.cyberex.mytravel.di

import com.cyberex.mytravel.data.network.api.AddressApi
import com.cyberex.mytravel.data.network.api.MapBoxApi
import com.cyberex.mytravel.data.repository.MapsRepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import repository.MapsRepository

@Module
@InstallIn(SingletonComponent::class)
object RepoModule {

    @Provides
    @Singleton
    fun provideMapsRepository(
        addressApi: AddressApi,
        mapBoxApi: MapBoxApi
    ): MapsRepository = MapsRepositoryImpl(addressApi, mapBoxApi)
}
