/*
 * Base view model that posts activity logs for the current visit, wrapping each repository call in
 * a LiveData that emits loading and then the outcome.
 */
package com.quabetix.designwizards.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.quabetix.designwizards.data.sources.DesignWizardsRepository
import com.quabetix.designwizards.data.sources.Result
import com.quabetix.designwizards.data.sources.resultLiveData
import javax.inject.Inject
import okhttp3.ResponseBody

open class BaseViewModel @Inject constructor(
    private val repository: DesignWizardsRepository
) : ViewModel() {

    fun postApplicationLog(actionId: Int): LiveData<Result<ResponseBody>> = resultLiveData {
        // Needs visit data to have been saved first; with none, the !! throws inside the LiveData
        // block once it is observed.
        repository.postApplicationActionLog(actionId, repository.getVisitData()!!.visitID)
    }

    fun postCompanyLog(companyIds: String, actionId: Int): LiveData<Result<ResponseBody>> =
        resultLiveData {
            repository.postCompanyActionLog(companyIds, actionId, repository.getVisitData()!!.visitID)
        }
}
