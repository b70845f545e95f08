/*
 * Search response: company hits plus a flag for whether more results exist.
 */
package com.quabetix.designwizards.data.sources.remote.requestandreponses

data class ResponseSearchResult(
    val additionalResults: Boolean,
    val results: List<SearchResult>
)
