/*
 * Parcelable pairing of a heading name with an icon string and a search term.
 */
package com.quabetix.designwizards.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HeadingIcon(
    val name: String,
    val icon: String,
    val searchTerm: String
) : Parcelable
