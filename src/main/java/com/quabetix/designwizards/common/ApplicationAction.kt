/*
 * Declares an IntDef annotation that limits an annotated Int to eleven action codes, 0 through 10,
 * which lint checks at annotated parameters, fields and returns.
 */
package com.quabetix.designwizards.common

import androidx.annotation.IntDef

/**
 * Because flag = true is not set, lint treats these as single exclusive values, so combining them
 * with bitwise OR gets reported.
 */
@IntDef(
    ApplicationAction.PeopleSearchToggled,
    ApplicationAction.CompanySearchToggled,
    ApplicationAction.LocationSelectionScreenShown,
    ApplicationAction.LocationSelectionScreenShownWhenUserEnterNewLocation,
    ApplicationAction.LocationChanged,
    ApplicationAction.LocationChangedToDetectedArea,
    ApplicationAction.TopLevelCategoryShown,
    ApplicationAction.SubLevelCategoryOrHeadingShown,
    ApplicationAction.SearchExecutingFromResultListingScreen,
    ApplicationAction.SearchExecutedFromHomeScreen,
    ApplicationAction.SearchExecutedFromCompanyDetail
)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationAction {
    companion object {
        /**
         * Codes run from 0x0 to 0xA with no gaps, and a new code needs both a const here and an
         * entry in the IntDef list.
         */
        const val PeopleSearchToggled = 0x0
        const val CompanySearchToggled = 0x1
        const val LocationSelectionScreenShown = 0x2
        const val LocationSelectionScreenShownWhenUserEnterNewLocation = 0x3
        const val LocationChanged = 0x4
        const val LocationChangedToDetectedArea = 0x5
        const val TopLevelCategoryShown = 0x6
        const val SubLevelCategoryOrHeadingShown = 0x7
        const val SearchExecutingFromResultListingScreen = 0x8
        const val SearchExecutedFromHomeScreen = 0x9
        const val SearchExecutedFromCompanyDetail = 0xA
    }
}
