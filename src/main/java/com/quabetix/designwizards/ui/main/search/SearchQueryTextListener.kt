/*
 * Forwards search text from the SearchView to searchViewModel.queryChannel. A submit and every
 * text change each launch a coroutine in the fragment's lifecycleScope, because send can suspend.
 * Only text of two or more characters is sent: "a" is dropped and "ab" is sent. Both callbacks
 * return true.
 */
package com.quabetix.designwizards.ui.main.search

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SearchQueryTextListener(
    private val fragment: SearchFragment
) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        fragment.lifecycleScope.launch {
            if (!query.isNullOrEmpty() && query.length>1) {
                fragment.searchViewModel.queryChannel.send(query)
            }
        }
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        fragment.lifecycleScope.launch {
            if (!newText.isNullOrEmpty() && newText.length>1) {
                fragment.searchViewModel.queryChannel.send(newText)
            }
        }
        return true
    }
}
