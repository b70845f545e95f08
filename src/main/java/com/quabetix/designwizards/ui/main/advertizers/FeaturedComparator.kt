/*
 * Orders SearchResult values by ascending featuredSortOrder through the difference of the two
 * orders: 2 against 5 gives -3, so the first sorts earlier.
 */
package com.quabetix.designwizards.ui.main.advertizers

import com.quabetix.designwizards.data.sources.remote.requestandreponses.SearchResult

internal object FeaturedComparator : Comparator<SearchResult?> {
    override fun compare(startResult: SearchResult?, endResult: SearchResult?): Int = when {
        // A null on either side yields -1, putting the first argument first.
        startResult == null || endResult == null -> {
            -1
        }

        else -> {
            startResult.featuredSortOrder - endResult.featuredSortOrder
        }
    }
}
