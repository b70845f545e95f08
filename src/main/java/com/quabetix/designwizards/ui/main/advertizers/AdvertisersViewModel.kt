/*
 * Turns typed search text into debounced autocomplete results, and loads dealer search or
 * favorites results from the repository, tagging each request with the stored visit's ID. Queries
 * are sent into queryChannel, and searchResult turns them into lookups. The three loading methods
 * share one cached data field: whichever runs first creates it, and later calls return that same
 * LiveData whatever arguments they pass.
 */
package com.quabetix.designwizards.ui.main.advertizers

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import com.quabetix.designwizards.base.BaseViewModel
import com.quabetix.designwizards.data.models.AutoCompleteItem
import com.quabetix.designwizards.data.models.Location
import com.quabetix.designwizards.data.models.VisitData
import com.quabetix.designwizards.data.sources.DesignWizardsRepository
import com.quabetix.designwizards.data.sources.Result
import com.quabetix.designwizards.data.sources.remote.requestandreponses.ResponseSearchResult
import com.quabetix.designwizards.data.sources.resultLiveData

import javax.inject.Inject

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapLatest

class AdvertisersViewModel @Inject constructor(
    private val repository: DesignWizardsRepository
) : BaseViewModel(repository) {

    /**
     * Conflated, so only the newest unread query is kept when several are sent quickly.
     */
    val queryChannel = BroadcastChannel<String>(Channel.CONFLATED)

    @OptIn(ExperimentalCoroutinesApi::class, kotlinx.coroutines.FlowPreview::class)
    val searchResult: LiveData<Result<List<AutoCompleteItem>>> = queryChannel
        .asFlow()
        .debounce(500)
        .mapLatest { query ->
            repository.getAutocomplete(
                query,
                repository.getVisitData()!!.visitID.toString()
            )
        }
        .asLiveData()


    fun searchDealers(term: String, latitude: Double, longitude: Double, searchType: Int): LiveData<Result<ResponseSearchResult>> {
        if (data == null) {
            data = resultLiveData {
                repository.searchDealers(term, latitude, longitude, repository.getVisitData()!!.visitID.toString(), searchType)
            }
        }
        return data!!
    }

    /**
     * Works like the overload with coordinates, but sends none.
     */
    fun searchDealers(term: String, searchType: Int): LiveData<Result<ResponseSearchResult>> {
        if (data == null) {
            data = resultLiveData {
                repository.searchDealers(term, repository.getVisitData()!!.visitID.toString(), searchType)
            }
        }
        return data!!
    }

    fun getVisitData(): VisitData? {
        return repository.getVisitData()
    }

    fun getSelectedLocation(): Location {
        return repository.getSelectedLocation()!!
    }


    /**
     * Never reset here, so a new search term is ignored once this holds a value.
     */
    var data: LiveData<Result<ResponseSearchResult>>? = null

    fun getFavoriteIds(): List<Int> {
        return repository.getFavoriteIds()
    }

    fun addToFavorites(list: List<Int>) {
        repository.saveFavorites(list)
    }

    fun getFavorites(): LiveData<Result<ResponseSearchResult>> {
        if (data == null) {
            data = resultLiveData {
                // Favorite IDs go as one comma-joined string: [3, 7] becomes "3,7".
                repository.getFavorites(getFavoriteIds().joinToString(","), repository.getVisitData()!!.visitID.toString())
            }
        }
        return data!!
    }
}
