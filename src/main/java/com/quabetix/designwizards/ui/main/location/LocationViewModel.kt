/*
 * Lets LocationFragment read the location list and store the chosen location, both through
 * DesignWizardsRepository. Each call to getLocations builds a new LiveData with resultLiveData
 * around repository.getLocations.
 */
package com.quabetix.designwizards.ui.main.location

import androidx.lifecycle.LiveData
import com.quabetix.designwizards.base.BaseViewModel
import com.quabetix.designwizards.data.models.Location
import com.quabetix.designwizards.data.sources.DesignWizardsRepository
import com.quabetix.designwizards.data.sources.Result
import com.quabetix.designwizards.data.sources.resultLiveData
import javax.inject.Inject

class LocationViewModel @Inject constructor(
    private val repository: DesignWizardsRepository
) : BaseViewModel(repository) {

    fun getLocations(): LiveData<Result<List<Location>>> = resultLiveData { repository.getLocations() }

    fun saveSelectedLocation(location: Location) {
        repository.saveSelectedLocation(location)
    }
}
