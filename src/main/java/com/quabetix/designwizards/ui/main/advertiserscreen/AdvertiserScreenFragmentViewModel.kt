/*
 * Exposes one company lookup to the screen as an observable result, plus pass-through access to
 * the repository's selected location, visit data and favorite ids. Each lookup wraps a repository
 * call in resultLiveData and reads the current visit id inside that call. All four lookups share
 * one cached LiveData.
 */
package com.quabetix.designwizards.ui.main.advertiserscreen

import androidx.lifecycle.LiveData
import com.quabetix.designwizards.base.BaseViewModel
import com.quabetix.designwizards.data.models.Company
import com.quabetix.designwizards.data.models.Location
import com.quabetix.designwizards.data.sources.DesignWizardsRepository
import com.quabetix.designwizards.data.sources.Result
import com.quabetix.designwizards.data.sources.resultLiveData
import javax.inject.Inject

class AdvertiserScreenFragmentViewModel @Inject constructor(
    private val repository: DesignWizardsRepository
) : BaseViewModel(repository) {

    /**
     * Shared by all four lookups. The first call creates it, and every later call returns that
     * same instance, whatever id or coordinates it passes.
     */
    private var companyData: LiveData<Result<Company>>? = null

    fun getCompanyById(id: Int,latitude: Double, longitude: Double): LiveData<Result<Company>> {
        if (companyData == null) {
            // The visit id is read when the network call runs, not when this method is called. If
            // getVisitData returns null, the !! throws a NullPointerException inside that call.
            companyData = resultLiveData(networkCall = {
                val visitID = repository.getVisitData()!!.visitID
                repository.getCompanyById(id, latitude, longitude, visitID)
            })
        }
        return companyData!!
    }
    /**
     * Same caching as the variant above: calling this after getCompanyById(5, lat, lng) still
     * returns the LiveData built for id 5 with those coordinates.
     */
    fun getCompanyById(id: Int): LiveData<Result<Company>> {
        if (companyData == null) {
            companyData = resultLiveData(networkCall = {
                val visitID = repository.getVisitData()!!.visitID
                repository.getCompanyById(id, visitID)
            })
        }
        return companyData!!
    }
    /**
     * This also fills companyData, so it yields nothing new if a getCompanyById variant ran first,
     * and the reverse holds too.
     */
    fun getAboutCompanyById(id: Int,latitude: Double, longitude: Double): LiveData<Result<Company>> {
        if (companyData == null) {
            companyData = resultLiveData(networkCall = {
                val visitID = repository.getVisitData()!!.visitID
                repository.getAboutCompanyById(id, latitude, longitude, visitID)
            })
        }
        return companyData!!
    }
    fun getAboutCompanyById(id: Int): LiveData<Result<Company>> {
        if (companyData == null) {
            companyData = resultLiveData(networkCall = {
                val visitID = repository.getVisitData()!!.visitID
                repository.getAboutCompanyById(id, visitID)
            })
        }
        return companyData!!
    }
    fun getSelectedLocation(): Location? {
      return repository.getSelectedLocation()
    }
    /**
     * Throws a NullPointerException when the repository holds no visit data.
     */
    fun getVisitId(): Int {
        return repository.getVisitData()!!.visitID
    }
    fun getFavoriteIds(): List<Int> {
        return repository.getFavoriteIds()
    }
    fun addToFavorites(list:List<Int>) {
        repository.saveFavorites(list)
    }
}
