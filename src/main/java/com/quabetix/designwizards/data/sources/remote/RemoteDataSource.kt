/*
 * Answers the app's data requests over the network by forwarding each one to one of two injected
 * API services and wrapping the call in getResult, so callers get a Result rather than the raw
 * service response. Calls for locations, new visitors and "about" company details go through
 * apiService; home, search, autocomplete, ads, favorites, company, logging, category and people
 * calls go through apiServiceDynamic. The class holds no state of its own between calls, so the
 * suspend methods can be called in any order.
 */
package com.quabetix.designwizards.data.sources.remote

import com.quabetix.designwizards.base.BaseDataSource
import com.quabetix.designwizards.common.SearchTypes
import com.quabetix.designwizards.data.models.Ad
import com.quabetix.designwizards.data.models.AutoCompleteItem
import com.quabetix.designwizards.data.models.CategoryContent
import com.quabetix.designwizards.data.models.Company
import com.quabetix.designwizards.data.models.Location
import com.quabetix.designwizards.data.models.People
import com.quabetix.designwizards.data.models.VisitData
import com.quabetix.designwizards.data.sources.DataSource
import com.quabetix.designwizards.data.sources.Result
import com.quabetix.designwizards.data.sources.remote.requestandreponses.ResponseHome
import com.quabetix.designwizards.data.sources.remote.requestandreponses.ResponseSearchResult

import javax.inject.Inject

/**
 * Both services are supplied by injection, so the choice of service per call below decides which
 * client each request uses.
 */
class RemoteDataSource @Inject constructor(
    private val apiService: APIService,
    private val apiServiceDynamic: APIServiceDynamic
) : BaseDataSource(), DataSource {

    /**
     * The home payload comes from the dynamic service, not the fixed one.
     */
    override suspend fun getHome(): Result<ResponseHome> = getResult {
        apiServiceDynamic.getHome()
    }

    /**
     * Locations are fetched through apiService.
     */
    override suspend fun getLocations(): Result<List<Location>> = getResult {
        apiService.getLocations()
    }

    override fun saveSelectedLocation(location: Location) {
        TODO("Not yet implemented")
    }

    override fun getSelectedLocation(): Location {
        TODO("Not yet implemented")
    }

    /**
     * With no visitor ID the service is asked for fresh visit data; the overload below passes an
     * existing ID on.
     */
    override suspend fun newVisitor(): Result<VisitData> = getResult {
        apiService.newVisitor()
    }

    override suspend fun newVisitor(visitorID: Int): Result<VisitData> = getResult {
        apiService.newVisitor(visitorID)
    }

    override fun saveVisitData(visitData: VisitData) {
        TODO("Not yet implemented")
    }

    override fun getVisitData(): VisitData {
        TODO("Not yet implemented")
    }

    /**
     * Both term and vid are forwarded unchanged, with vid as a String here while the company
     * lookups take it as an Int.
     */
    override suspend fun getAutocomplete(
        term: String,
        vid: String
    ): Result<List<AutoCompleteItem>> = getResult {
        apiServiceDynamic.getAutocomplete(term, vid)
    }

    override suspend fun getHomeScreenAd(): Result<Ad> = getResult {
        apiServiceDynamic.getHomeScreenAd()
    }

    /**
     * This overload sends the caller's coordinates along with the search; the one below searches
     * without them.
     */
    override suspend fun searchDealers(
        term: String,
        latitude: Double,
        longitude: Double,
        vid: String,
        @SearchTypes searchType: Int
    ): Result<ResponseSearchResult> = getResult {
        apiServiceDynamic.searchDealers(term, latitude, longitude, vid, searchType)
    }

    override suspend fun searchDealers(
        term: String,
        vid: String,
        searchType: Int
    ): Result<ResponseSearchResult> = getResult {
        apiServiceDynamic.searchDealers(term, vid, searchType)
    }

    /**
     * ids is a single String handed straight to the service, so callers must build it in whatever
     * form the endpoint expects.
     */
    override suspend fun getFavorites(
        ids: String,
        vid: String
    ): Result<ResponseSearchResult> = getResult {
        apiServiceDynamic.getFavorites(ids, vid)
    }

    /**
     * The "about" variant goes through apiService, while getCompanyById below uses
     * apiServiceDynamic, so swapping them changes which client answers.
     */
    override suspend fun getAboutCompanyById(
        id: Int,
        latitude: Double,
        longitude: Double,
        vid: Int
    ): Result<Company> = getResult {
        apiService.getAboutCompanyById(id, latitude, longitude, vid)
    }

    override suspend fun getCompanyById(
        id: Int,
        latitude: Double,
        longitude: Double,
        vid: Int
    ): Result<Company> = getResult {
        apiServiceDynamic.getCompanyById(id, latitude, longitude, vid)
    }

    /**
     * Same split as above, without coordinates.
     */
    override suspend fun getAboutCompanyById(id: Int, vid: Int): Result<Company> = getResult {
        apiService.getAboutCompanyById(id, vid)
    }

    override suspend fun getCompanyById(id: Int, vid: Int): Result<Company> = getResult {
        apiServiceDynamic.getCompanyById(id, vid)
    }

    /**
     * No return type is written, so this override's type is inferred from what getResult produces
     * for the service call; changing the service method's return type changes this signature.
     */
    override suspend fun postApplicationActionLog(actionID: Int, visitorID: Int) = getResult {
        apiServiceDynamic.postApplicationActionLog(actionID, visitorID)
    }

    /**
     * Likewise inferred; companyId is a String here although the company lookups take an Int id.
     */
    override suspend fun postCompanyActionLog(companyId: String, actionID: Int, visitorID: Int) =
        getResult {
            apiServiceDynamic.postCompanyActionLog(companyId, actionID, visitorID)
        }

    override fun saveFavorites(ids: List<Int>) {
        TODO("Not yet implemented")
    }

    override fun getFavoriteIds(): List<Int> {
        TODO("Not yet implemented")
    }

    /**
     * The subcategory string is passed through as given.
     */
    override suspend fun getCategory(subcategory: String): Result<List<CategoryContent>> =
        getResult {
            apiServiceDynamic.getCategory(subcategory)
        }

    /**
     * People search pairs the term with an Int vid.
     */
    override suspend fun findPeople(searchTerm: String, vid: Int): Result<List<People>> =
        getResult {
            apiServiceDynamic.findPeople(searchTerm, vid)
        }
}
