/*
 * Parcelable link of a company, with a label, a url and a kind limited to ResourceTypes.
 */
package com.quabetix.designwizards.data.models

import android.os.Parcelable
import com.quabetix.designwizards.common.ResourceTypes
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExternalResource(
    val id: Int,
    val label: String?,
    @ResourceTypes val type: Int,
    val url: String?
) : Parcelable
