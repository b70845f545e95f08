package com.quabetix.designwizards.ui.main.search

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SearchFragmentInitSearchUIClosure4(
    private val fragment: SearchFragment
) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        fragment.lifecycleScope.launch {
            if (!query.isNullOrEmpty() && query.length>1) {
                fragment.dashboardViewModel.queryChannel.send(query)
            }
        }
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        fragment.lifecycleScope.launch {
            if (!newText.isNullOrEmpty() && newText.length>1) {
                fragment.dashboardViewModel.queryChannel.send(newText)
            }
        }
        return true
    }
}
