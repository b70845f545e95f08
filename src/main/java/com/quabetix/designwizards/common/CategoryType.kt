/*
 * Limits an annotated Int to two values: 0 for a category and 1 for a heading.
 */
package com.quabetix.designwizards.common

import androidx.annotation.IntDef

@IntDef(
    CategoryType.Category,
    CategoryType.Heading
)
@Retention(AnnotationRetention.RUNTIME)
annotation class CategoryType {
    companion object {
        const val Category = 0
        const val Heading = 1
    }
}
