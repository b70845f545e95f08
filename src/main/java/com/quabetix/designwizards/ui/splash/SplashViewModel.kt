/*
 * Splash-screen view model that passes visit-data reads and writes and the selected-location
 * lookup straight to DesignWizardsRepository, and wraps visitor registration in resultLiveData for
 * observing.
 */
package com.quabetix.designwizards.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.quabetix.designwizards.data.models.Location
import com.quabetix.designwizards.data.models.VisitData
import com.quabetix.designwizards.data.sources.DesignWizardsRepository
import com.quabetix.designwizards.data.sources.Result
import com.quabetix.designwizards.data.sources.resultLiveData
import javax.inject.Inject

class SplashViewModel @Inject constructor(
    private val designWizardsRepository: DesignWizardsRepository
) : ViewModel() {


    /**
     * A null return here makes newVisitor register without an id.
     */
    fun getVisitData(): VisitData? {
        return designWizardsRepository.getVisitData()
    }

    // Reuses the stored visitor id when there is one, otherwise registers a new visitor
    fun newVisitor(): LiveData<Result<VisitData>> = resultLiveData {
        val oldVisitData = getVisitData()
        if (oldVisitData == null)
            designWizardsRepository.newVisitor()
        else
            designWizardsRepository.newVisitor(oldVisitData.visitorID)
    }

    fun saveVisitData(data: VisitData) {
        designWizardsRepository.saveVisitData(data)
    }

    /**
     * A null result sends SplashActivity to SelectLocationActivity instead of MainActivity.
     */
    fun getSelectedLocation(): Location? {
        return designWizardsRepository.getSelectedLocation()
    }
}
