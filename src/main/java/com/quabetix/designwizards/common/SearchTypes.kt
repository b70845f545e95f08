/*
 * Runtime-retained annotation whose companion lists the search-type codes 0 to 3.
 */
package com.quabetix.designwizards.common

@Retention(AnnotationRetention.RUNTIME)
annotation class SearchTypes {
    companion object {
        const val STANDARD = 0
        const val TIGHT = 1
        const val FUZZY = 2
        const val COMPANY_ONLY = 3
    }
}
