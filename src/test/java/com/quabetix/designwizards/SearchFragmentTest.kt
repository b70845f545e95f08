package com.quabetix.designwizards

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.quabetix.designwizards.ui.main.MainActivity
import com.quabetix.designwizards.ui.main.advertiserscreen.AdvertiserScreenFragment
import com.quabetix.designwizards.ui.main.advertizers.AdvertisersFragment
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
        val searchView = main.findViewById<SearchView>(R.id.searchView)
        val suggestions = searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text)
        searchView.setQuery(text, false)
        val names = idleUntil { suggestions.adapter?.takeIf { it.count > 0 } }
        val position = (0 until names.count).first { names.getItem(it) == pick }
        suggestions.onItemClickListener.onItemClick(null, null, position, 0)
        idleUntil { main.currentFragment().view }
    }

    private fun shownCompanies() = main.list(R.id.searchResultList).texts(R.id.tv_company_name)

    @Test
    fun twoLettersOfACompanySuggestItAndPickingItOpensItsPage() {
        pickSuggestion("Gr", "Valley Grill")

        val page = main.currentFragment() as AdvertiserScreenFragment
        idleUntil { page.company }
        assertEquals(101, page.company!!.id)
    }

    @Test
    fun pickingACategorySuggestionListsItsCompanies() {
        pickSuggestion("Restau", "Restaurants")

        assertTrue(main.currentFragment() is AdvertisersFragment)
        assertEquals(listOf("Valley Grill"), shownCompanies())
    }

    @Test
    fun headingIconsListTheirHeadingsCompanies() {
        val icons = main.findViewById<GridLayout>(R.id.gridHeadingIcons)
        idleUntil { icons.takeIf { it.childCount > 0 } }
        val plumbers = (0 until icons.childCount).map { icons.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.txtHeadingName).text == "Plumbers" }

        plumbers.performClick()
        idleUntil { main.currentFragment().view }

        assertEquals(listOf("Flow Right Plumbing"), shownCompanies())
    }

    @Test
    fun theAdShowsAndOpensItsCompany() {
        val ad = main.findViewById<ImageView>(R.id.imgAd)
        idleUntil { ad.takeIf { it.visibility == View.VISIBLE } }

        ad.performClick()

        val page = idleUntil { main.currentFragment() as? AdvertiserScreenFragment }
        idleUntil { page.company }
        assertEquals(101, page.company!!.id)
        assertRequested("POST api.alpha.example /Company/101/ActionLog/21?")
        assertRequested("POST api.alpha.example /ActionLog/1?")
    }
}
