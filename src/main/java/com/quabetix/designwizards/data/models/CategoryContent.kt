/*
 * Named entry of a category whose type is limited to CategoryType values.
 */
package com.quabetix.designwizards.data.models

import com.quabetix.designwizards.common.CategoryType

data class CategoryContent(
    val contentName: String,
    @CategoryType val type: Int
)
