/*
 * Top-level constants for the package: preference keys, request codes, extra keys and URL path
 * fragments.
 */
package com.quabetix.designwizards.common

//-----------------CACHE---------------------------
const val PREF_CURRENT_USER = "current_user"
const val PREF_SELECTED_LOCATION = "selected_location"
const val PREF_VISIT_DATA = "visit_data"
const val PREF_BASE_URL = "base_url"

const val POST_IMAGE_HEIGHT = 100 //default height for post images, scaled by AppUtils
/**
 * The codes 1000, 1001, 1002 and REQUEST_CHECK_SETTINGS (100) all differ, so a returned code
 * matches at most one of them.
 */
const val LOCATION_PERMISSION = 1000
const val CALL_PERMISSION = 1001
const val MY_PERMISSIONS = 1002
const val EXTRAS_SUB_CATEGORY = "sub_category"
const val EXTRAS_IS_ABOUT = "is_about"
const val EXTRAS_HEADERICON = "headericon"
const val EXTRAS_GET_FAVORITES = "get_favorites"
const val EXTRAS_COMPANY_ID = "company_id"
const val EXTRAS_AUTO_COMPLETE_SEARCH_TERM = "auto_complete_search_term"
const val URL_GET_COMPANY_LOGO = "/Company/"
const val REQUEST_CHECK_SETTINGS = 100

/**
 * The two %s slots are filled in order, so String.format(URL_HOME_SCREEN_AD, "a", "b") gives
 * "/Home/Ad/a/b/".
 */
const val URL_HOME_SCREEN_AD = "/Home/Ad/%s/%s/"
