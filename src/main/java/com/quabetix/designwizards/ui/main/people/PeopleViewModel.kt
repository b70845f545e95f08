/*
 * Looks up people by name for the current visit and exposes the lookup as LiveData of Result.
 */
package com.quabetix.designwizards.ui.main.people

import androidx.lifecycle.LiveData

import com.quabetix.designwizards.base.BaseViewModel
import com.quabetix.designwizards.data.models.People
import com.quabetix.designwizards.data.sources.DesignWizardsRepository
import com.quabetix.designwizards.data.sources.Result
import com.quabetix.designwizards.data.sources.resultLiveData

import javax.inject.Inject

class PeopleViewModel @Inject constructor(private val repository: DesignWizardsRepository) :
    BaseViewModel(repository) {

    fun findPeople(name: String): LiveData<Result<List<People>>> = resultLiveData {
        // Needs visit data to be stored already; if getVisitData returns null, the !! throws
        // before any search runs.
        val visitId = repository.getVisitData()!!.visitID
        repository.findPeople(name, visitId)
    }
}
