/*
 * Response body for the home request, holding a list of heading icons.
 */
package com.quabetix.designwizards.data.sources.remote.requestandreponses

import com.quabetix.designwizards.data.models.HeadingIcon

data class ResponseHome(
    val icons: List<HeadingIcon>
)
