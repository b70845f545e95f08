/*
 * Declares the Retrofit endpoints for search, autocomplete, favorites, company details, action
 * logging, categories, the home screen and people lookup. Each suspend method returns a Response,
 * so HTTP error statuses reach the caller as a Response to inspect rather than as a thrown
 * exception. The overloads that take latitude and longitude add the coordinates as extra path
 * segments.
 */
package com.quabetix.designwizards.data.sources.remote

import com.quabetix.designwizards.data.models.Ad
import com.quabetix.designwizards.data.models.AutoCompleteItem
import com.quabetix.designwizards.data.models.CategoryContent
import com.quabetix.designwizards.data.models.Company
import com.quabetix.designwizards.data.models.People
import com.quabetix.designwizards.data.sources.remote.requestandreponses.ResponseHome
import com.quabetix.designwizards.data.sources.remote.requestandreponses.ResponseSearchResult

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface APIServiceDynamic {
    @GET("company/autocomplete/{term}")
    suspend fun getAutocomplete(
        @Path("term") term: String,
        @Query("vid") vid: String,
    ): Response<List<AutoCompleteItem>>

    /**
     * With coordinates, searchDealers("oak", 40.1, -3.2, "v1", 2) builds
     * company/Search/oak/40.1/-3.2/?vid=v1&searchType=2, and the overload below drops the two
     * coordinate segments.
     */
    @GET("company/Search/{term}/{latitude}/{longitude}/")
    suspend fun searchDealers(
        @Path("term") term: String,
        @Path("latitude") latitude: Double,
        @Path("longitude") longitude: Double,
        @Query("vid") vid: String,
        @Query("searchType") searchType: Int
    ): Response<ResponseSearchResult>

    @GET("company/Search/{term}/")
    suspend fun searchDealers(
        @Path("term") term: String,
        @Query("vid") vid: String,
        @Query("searchType") searchType: Int
    ): Response<ResponseSearchResult>

    /**
     * ids is sent as a single query value exactly as the caller formats it, and no list joining
     * happens here.
     */
    @GET("company/favorites/")
    suspend fun getFavorites(
        @Query("ids") ids: String,
        @Query("vid") vid: String,
    ): Response<ResponseSearchResult>

    @GET("company/{id}/{latitude}/{longitude}/")
    suspend fun getCompanyById(
        @Path("id") id: Int,
        @Path("latitude") latitude: Double,
        @Path("longitude") longitude: Double,
        @Query("vid") vid: Int
    ): Response<Company>

    @GET("company/{id}")
    suspend fun getCompanyById(
        @Path("id") id: Int,
        @Query("vid") vid: Int
    ): Response<Company>

    @POST("ActionLog/{actionID}")
    suspend fun postApplicationActionLog(
        @Path("actionID") actionID: Int,
        @Query("vid") visitorID: Int
    ): Response<ResponseBody>

    /**
     * The companyIds parameter fills the companyId path segment, and vid carries the visitor id as
     * a query parameter, as in postApplicationActionLog.
     */
    @POST("Company/{companyId}/ActionLog/{actionID}")
    suspend fun postCompanyActionLog(
        @Path("companyId") companyIds: String,
        @Path("actionID") actionID: Int,
        @Query("vid") visitorID: Int
    ): Response<ResponseBody>

    @GET("category/{subcategory}")
    suspend fun getCategory(
        @Path("subcategory") subcategory: String
    ): Response<List<CategoryContent>>

    @GET("home")
    suspend fun getHome(): Response<ResponseHome>

    @GET("home/ad")
    suspend fun getHomeScreenAd(): Response<Ad>

    /**
     * Retrofit percent-encodes path values by default, so a search term that contains spaces is
     * sent with %20 in their place.
     */
    @GET("people/{searchTerm}")
    suspend fun findPeople(
        @Path("searchTerm") searchTerm: String,
        @Query("vid") vid: Int
    ): Response<List<People>>
}
