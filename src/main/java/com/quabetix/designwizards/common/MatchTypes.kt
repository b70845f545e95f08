/*
 * Integer constants for three match kinds, kept in an annotation retained at runtime.
 */
package com.quabetix.designwizards.common

@Retention(AnnotationRetention.RUNTIME)
annotation class MatchTypes {
    companion object {
        const val CATEGORY = 0
        const val SINGLE_COMPANY = 1
        const val MULTIPLE_COMPANY = 2
    }
}
