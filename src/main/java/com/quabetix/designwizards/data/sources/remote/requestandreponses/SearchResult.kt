/*
 * One search hit: a company paired with its featured sort position.
 */
package com.quabetix.designwizards.data.sources.remote.requestandreponses

import com.quabetix.designwizards.data.models.Company

data class SearchResult(
    val company: Company,
    val featuredSortOrder: Int
)
