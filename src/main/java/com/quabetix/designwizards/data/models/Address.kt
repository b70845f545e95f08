/*
 * Parcelable company address whose fields are all nullable, so callers must handle a missing
 * phone, coordinates or distance.
 */
package com.quabetix.designwizards.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Address(
    val streetAddress: String?,
    val city: String?,
    val state: String?,
    val phone: String?,
    val latitude: Double?,
    val longitude: Double?,
    val distance: Double?
) : Parcelable
