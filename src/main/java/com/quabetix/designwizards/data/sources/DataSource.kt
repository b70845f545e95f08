/*
 * Contract for every data operation the app uses, mixing device storage with network calls.
 * Suspending members return a Result whose status tells success from error. The plain members read
 * or write local state synchronously. The repository implements it by sending most members to the
 * remote source and the storage members to the local one.
 */
package com.quabetix.designwizards.data.sources

import com.quabetix.designwizards.data.models.Ad
import com.quabetix.designwizards.data.models.AutoCompleteItem
import com.quabetix.designwizards.data.models.CategoryContent
import com.quabetix.designwizards.data.models.Company
import com.quabetix.designwizards.data.models.Location
import com.quabetix.designwizards.data.models.People
import com.quabetix.designwizards.data.models.VisitData
import com.quabetix.designwizards.data.sources.remote.requestandreponses.ResponseHome
import com.quabetix.designwizards.data.sources.remote.requestandreponses.ResponseSearchResult
import okhttp3.ResponseBody

interface DataSource {
    suspend fun getHome(): Result<ResponseHome>
    suspend fun getLocations(): Result<List<Location>>
    fun saveSelectedLocation(location: Location)
    fun getSelectedLocation(): Location?
    suspend fun newVisitor(): Result<VisitData>
    suspend fun newVisitor(visitorID: Int): Result<VisitData>
    fun saveVisitData(visitData: VisitData)
    fun getVisitData(): VisitData?
    suspend fun getAutocomplete(term: String, vid: String): Result<List<AutoCompleteItem>>
    suspend fun getHomeScreenAd(): Result<Ad>
    /**
     * Search comes in two overloads, with and without coordinates, so a search works whether or
     * not a position is known.
     */
    suspend fun searchDealers(
        term: String,
        latitude: Double,
        longitude: Double,
        vid: String,
        searchType: Int
    ): Result<ResponseSearchResult>

    suspend fun searchDealers(term: String, vid: String, searchType: Int): Result<ResponseSearchResult>
    suspend fun getFavorites(ids: String, vid: String): Result<ResponseSearchResult>
    /**
     * Each company lookup likewise exists with and without coordinates.
     */
    suspend fun getAboutCompanyById(id: Int, latitude: Double, longitude: Double, vid: Int): Result<Company>
    suspend fun getCompanyById(id: Int, latitude: Double, longitude: Double, vid: Int): Result<Company>
    suspend fun getAboutCompanyById(id: Int, vid: Int): Result<Company>
    suspend fun getCompanyById(id: Int, vid: Int): Result<Company>
    /**
     * The parameter is named visitorID, but BaseViewModel passes the stored visitID here.
     */
    suspend fun postApplicationActionLog(actionID: Int, visitorID: Int): Result<ResponseBody>
    suspend fun postCompanyActionLog(companyId: String, actionID: Int, visitorID: Int): Result<ResponseBody>
    fun saveFavorites(ids: List<Int>)
    fun getFavoriteIds(): List<Int>
    suspend fun getCategory(subcategory: String): Result<List<CategoryContent>>
    suspend fun findPeople(searchTerm: String, vid: Int): Result<List<People>>
}
