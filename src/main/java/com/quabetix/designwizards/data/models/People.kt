/*
 * One entry of the findPeople result; every field may be null.
 */
package com.quabetix.designwizards.data.models

data class People(
    val name: String?,
    val phone: String?,
    val address: String?,
    val city: String?,
    val zip: String?
)
