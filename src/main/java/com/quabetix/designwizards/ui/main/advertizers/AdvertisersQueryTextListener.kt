/*
 * Search box listener that forwards queries of two or more characters to the advertisers view
 * model's query channel, using the fragment's lifecycle scope. A text change caused by picking an
 * autocomplete item is skipped once, and the fragment flag is cleared.
 */
package com.quabetix.designwizards.ui.main.advertizers

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

class AdvertisersQueryTextListener internal constructor(
    private val fragment: AdvertisersFragment
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        fragment.lifecycleScope.launch {
            if (!query.isNullOrEmpty() && query.length > 1) {
                fragment.advertisersViewModel.queryChannel.send(query)
            }
        }
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        if (fragment.isAutoCompleteItemSelected) {
            fragment.isAutoCompleteItemSelected = false
            return false
        }
        fragment.lifecycleScope.launch {
            if (!newText.isNullOrEmpty() && newText.length > 1) {
                // send may suspend until the channel accepts the text, which is why this runs in a
                // coroutine.
                fragment.advertisersViewModel.queryChannel.send(newText)
            }
        }

        return true
    }

}
