/*
 * Supplies the network, coroutine and preference objects for the Dagger graph. Both API providers
 * build a Moshi converter using Kotlin reflection and a default OkHttp client, then let Retrofit
 * create the service interface. The dynamic one reads its host from the stored selected location.
 * None of the providers is scoped, so Dagger calls them again for each injection.
 */
package com.quabetix.designwizards.di

import android.content.Context
import android.content.SharedPreferences

import com.quabetix.designwizards.MyApp
import com.quabetix.designwizards.data.sources.local.LocalDataSource
import com.quabetix.designwizards.data.sources.remote.APIService
import com.quabetix.designwizards.data.sources.remote.APIServiceDynamic
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import dagger.Module
import dagger.Provides

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
class MyModule {

    @Provides
    fun provideAPIService() : APIService{
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        val client = OkHttpClient.Builder()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.listings.example/")
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(client.build())
            .build()
        return retrofit.create(APIService::class.java)
    }

    @Provides
    fun provideAPIServiceDynamic(
        localDataSource: LocalDataSource
    ) : APIServiceDynamic{
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        val client = OkHttpClient.Builder()
        val retrofit = Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl("https://api." + localDataSource.getSelectedLocation()?.site)
            .client(client.build())
            .build()
        return retrofit.create(APIServiceDynamic::class.java)
    }

    @Provides
    fun provideCoroutineScopeIO(): CoroutineScope {
        // Each call returns a new scope running on the IO dispatcher.
        return CoroutineScope(Dispatchers.IO)
    }

    @Provides
    fun provideSharePreferences(): SharedPreferences {
        return MyApp.instance.getSharedPreferences("DesignWizards", Context.MODE_PRIVATE)
        }



}
