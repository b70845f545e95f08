/*
 * Wraps repository.getCategory(subCategory) in resultLiveData, exposing it as LiveData of Result.
 * The fragment switches on that Result's status and calls this with "" to ask for the top level.
 */
package com.quabetix.designwizards.ui.main.category

import androidx.lifecycle.LiveData

import com.quabetix.designwizards.base.BaseViewModel
import com.quabetix.designwizards.data.models.CategoryContent
import com.quabetix.designwizards.data.sources.DesignWizardsRepository
import com.quabetix.designwizards.data.sources.Result
import com.quabetix.designwizards.data.sources.resultLiveData

import javax.inject.Inject

class CategoryViewModel @Inject constructor(private val repository: DesignWizardsRepository) : BaseViewModel(repository) {

    fun getCategory(subCategory: String): LiveData<Result<List<CategoryContent>>> = resultLiveData { repository.getCategory(subCategory) }
}
