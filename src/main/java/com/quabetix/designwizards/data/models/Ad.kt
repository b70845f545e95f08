/*
 * Plain data record holding an ad's id and its company id.
 */
package com.quabetix.designwizards.data.models

data class Ad(
    val id: Int,
    val companyId: Int
)
