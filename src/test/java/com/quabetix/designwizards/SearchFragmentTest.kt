/*
 * Exercises the home screen's search paths: typed suggestions, heading icons and the ad. Each path
 * must open a company page or a company list, checked by the fragment the navigation then shows
 * and the data it loads. Every test starts from alpha.example's main screen with location granted
 * and the listings server running.
 */
package com.quabetix.designwizards

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import com.quabetix.designwizards.ui.main.MainActivity
import com.quabetix.designwizards.ui.main.advertiserscreen.AdvertiserScreenFragment
import com.quabetix.designwizards.ui.main.advertizers.AdvertisersFragment
import com.quabetix.designwizards.ui.main.search.SearchFragment
import listings.ListingsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {

    private lateinit var main: MainActivity

    @Before
    fun startHome() {
        ListingsServer.start()
        giveLocation()
        main = startMain()
    }

    /** Types [text] into the home search and picks the suggestion named [pick], as a person would. */
    private fun pickSuggestion(text: String, pick: String) {
        main.findViewById<SearchView>(R.id.searchView).pickSuggestion(text, pick)
        // Picking a suggestion leaves the search screen, so this waits until a different fragment
        // with a view is shown.
        idleUntil { main.currentFragment().takeIf { it !is SearchFragment }?.view }
    }

    private fun shownCompanies() = main.list(R.id.searchResultList).texts(R.id.tv_company_name)

    @Test
    fun twoLettersOfACompanySuggestItAndPickingItOpensItsPage() {
        pickSuggestion("Gr", "Valley Grill")

        val page = main.currentFragment() as AdvertiserScreenFragment
        // The page loads its company after it opens; idleUntil returns once company is set.
        idleUntil { page.company }
        assertEquals(101, page.company!!.id)
    }

    @Test
    fun aSuggestionPickedFromTheNarrowedDropDownOpensThatOne() {
        val search = main.findViewById<SearchView>(R.id.searchView)
        val suggestions = search.findViewById<AutoCompleteTextView>(R.id.search_src_text)
        search.type("al")
        idleUntil { suggestions.adapter?.takeIf { it.count > 1 } }
        search.setQuery("alp", false)
        // Typing one more letter narrows the drop-down to a single entry. Waiting for exactly one
        // entry keeps the pick below from using the wider list.
        val shown = idleUntil { suggestions.adapter.takeIf { it.count == 1 } }
        assertEquals("Alpha Motors", shown.getItem(0))

        // Position 0 of the narrowed list must open Alpha Motors. Parent and view are passed as
        // null, as pickSuggestion also does.
        suggestions.onItemClickListener.onItemClick(null, null, 0, 0)
        val page = idleUntil { main.currentFragment() as? AdvertiserScreenFragment }
        assertEquals(106, idleUntil { page.company }.id)
    }

    @Test
    fun pickingACategorySuggestionListsItsCompanies() {
        pickSuggestion("Restau", "Restaurants")

        assertTrue(main.currentFragment() is AdvertisersFragment)
        // A category suggestion opens the company list for that category rather than a company
        // page.
        assertEquals(listOf("Valley Grill"), shownCompanies())
    }

    @Test
    fun headingIconsListTheirHeadingsCompanies() {
        main.openHeading("Plumbers")

        assertEquals(listOf("Flow Right Plumbing"), shownCompanies())
    }

    @Test
    fun theAdShowsAndOpensItsCompany() {
        val ad = main.findViewById<ImageView>(R.id.imgAd)
        // The click waits until the ad image is visible.
        idleUntil { ad.takeIf { it.visibility == View.VISIBLE } }

        ad.performClick()

        val page = idleUntil { main.currentFragment() as? AdvertiserScreenFragment }
        idleUntil { page.company }
        assertEquals(101, page.company!!.id)
        // Both requests must reach the server. assertRequested matches on prefix, so the query
        // string after "?" may hold anything.
        assertRequested("POST api.alpha.example /Company/101/ActionLog/21?")
        assertRequested("POST api.alpha.example /ActionLog/1?")
    }
}
