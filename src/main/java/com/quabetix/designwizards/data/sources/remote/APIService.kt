/*
 * Declares Retrofit endpoints for company details, the location list and visitor registration.
 * Retrofit fills @Path values into the URL and appends @Query values, so getAboutCompanyById(5,
 * 40.1, -3.2, 9) requests company/5/40.1/-3.2/?vid=9.
 */
package com.quabetix.designwizards.data.sources.remote

import com.quabetix.designwizards.data.models.Company
import com.quabetix.designwizards.data.models.Location
import com.quabetix.designwizards.data.models.VisitData

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface APIService {
    @GET("company/{id}/{latitude}/{longitude}/")
    suspend fun getAboutCompanyById(
        @Path("id") id: Int,
        @Path("latitude") latitude: Double,
        @Path("longitude") longitude: Double,
        @Query("vid") vid: Int
    ): Response<Company>

    @GET("company/{id}")
    suspend fun getAboutCompanyById(
        @Path("id") id: Int,
        @Query("vid") vid: Int
    ): Response<Company>

    @GET("location")
    suspend fun getLocations(): Response<List<Location>>

    /**
     * The two newVisitor overloads differ only in whether a visitor id is added as a path segment.
     */
    @POST("visitor/Android/{visitorID}")
    suspend fun newVisitor(@Path("visitorID") visitorID: Int): Response<VisitData>

    @POST("visitor/Android")
    suspend fun newVisitor(): Response<VisitData>
}
