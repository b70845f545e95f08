package com.quabetix.designwizards.ui.main.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.quabetix.designwizards.base.BaseViewModel
import com.quabetix.designwizards.data.models.Ad
import com.quabetix.designwizards.data.models.AutoCompleteItem
import com.quabetix.designwizards.data.models.Location
import com.quabetix.designwizards.data.sources.DesignWizardsRepository
import com.quabetix.designwizards.data.sources.Result
import com.quabetix.designwizards.data.sources.resultLiveData
import com.quabetix.designwizards.data.sources.remote.requestandreponses.ResponseHome
import javax.inject.Inject
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapLatest

class SearchViewModel @Inject constructor(
    private val repository: DesignWizardsRepository
) : BaseViewModel(repository) {

    /**
     * A [BroadcastChannel] that receives a new query when sent to it.
     */
    val queryChannel: BroadcastChannel<String> = BroadcastChannel(Channel.CONFLATED)

    /**
     * A [LiveData] which will be updated when [BroadcastChannel] receives a new query.
     */
    val searchResult: LiveData<Result<List<AutoCompleteItem>>> =
        queryChannel.asFlow()
            .debounce(500) // filter query
            .mapLatest {
                // whenever a new query is received and it persists for 500ms, map the query to the
                // search call and return its response
                repository.getAutocomplete(it, repository.getVisitData()!!.visitID.toString())
            }
            .asLiveData()

    fun getHome(): LiveData<Result<ResponseHome>> {
        return resultLiveData {
            repository.getHome()
        }
    }

    fun getHomeScreenAd(): LiveData<Result<Ad>> {
        return resultLiveData {
            repository.getHomeScreenAd()
        }
    }

    fun getSelectedLocation(): Location {
        return repository.getSelectedLocation()!!
    }
}
