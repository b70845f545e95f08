/*
 * Orders search results by the first address's distance, nearest first, counting a missing
 * distance as 0.0. Results with no addresses sort after those with addresses, and a null result
 * compares as -1. For example, distances 2.5 and null compare as 1, putting the null one first.
 */
package com.quabetix.designwizards.ui.main.advertizers

import com.quabetix.designwizards.data.sources.remote.requestandreponses.SearchResult

internal object ClosestComparator : Comparator<SearchResult?> {
    override fun compare(startResult: SearchResult?, endResult: SearchResult?): Int = when {
        startResult == null || endResult == null -> {
            -1
        }
        // Companies without addresses have no distance: they go last
        startResult.company.addresses.isNullOrEmpty() || endResult.company.addresses.isNullOrEmpty() ->
            startResult.company.addresses.isNullOrEmpty().compareTo(endResult.company.addresses.isNullOrEmpty())
        (startResult.company.addresses[0].distance ?: 0.0) ==  (endResult.company.addresses[0].distance ?: 0.0)-> 0
        (startResult.company.addresses[0].distance ?: 0.0) > (endResult.company.addresses[0].distance ?: 0.0)-> 1
        else -> -1
    }
}
