/*
 * Parcelable company record. Only id and priority are non-null, so every other field may be null,
 * including the address list that screens and comparators read by index.
 */
package com.quabetix.designwizards.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Company(
    val id: Int,
    val name: String?,
    val addresses: List<Address>?,
    val website: String?,
    val email: String?,
    val logo: Boolean?,
    val sparkImage: Boolean?,
    val priority: Int,
    val externalResources: List<ExternalResource>?,
    val displayHours: Boolean?,
    val hours: String?,
    val currentHours: String?,
    val description: String?,
    val headings: List<String>?
) : Parcelable
