/*
 * Holds a row count and list of people; both default when absent.
 */
package com.quabetix.designwizards.data.sources.remote.requestandreponses

import com.quabetix.designwizards.data.models.People

data class ResponsePeopleResult(
    val rowCount: Int = 0,
    val results: List<People>? = null)
