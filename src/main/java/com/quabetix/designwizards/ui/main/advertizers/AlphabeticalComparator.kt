/*
 * Orders search results by company name, case-sensitively. A null result on either side compares
 * as -1, and a null name throws.
 */
package com.quabetix.designwizards.ui.main.advertizers

import com.quabetix.designwizards.data.sources.remote.requestandreponses.SearchResult

internal object AlphabeticalComparator : Comparator<SearchResult?> {
    override fun compare(startResult: SearchResult?, endResult: SearchResult?): Int = when {
        startResult == null || endResult == null -> {
            -1
        }
        else -> {
            startResult.company.name!!.compareTo(endResult.company.name!!)
        }
    }
}
