/*
 * Autocomplete suggestion holding an id, display text and a kind limited to MatchTypes values.
 */
package com.quabetix.designwizards.data.models

import com.quabetix.designwizards.common.MatchTypes

data class AutoCompleteItem(
    val id: Int,
    val matchName: String,
    @MatchTypes val matchType: Int
)
