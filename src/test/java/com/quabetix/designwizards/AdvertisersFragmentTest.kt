/*
 * Robolectric tests of the advertisers result list. Each test sets the device location when it
 * needs one, starts MainActivity and opens a heading. It then checks the search requests and
 * action logs sent, how cards show distance, logo and priority, the three sort orders, the map
 * toggle and its markers, empty results, toolbar autocomplete, swipe actions and the favorites
 * list.
 */
package com.quabetix.designwizards

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.location.LocationManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.SupportMapFragment
import com.quabetix.designwizards.common.commonpicker.CommonPicker
import com.quabetix.designwizards.ui.main.MainActivity
import com.quabetix.designwizards.ui.main.advertiserscreen.AdvertiserScreenFragment
import listings.ListingsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdvertisersFragmentTest {

    /**
     * Set by each test through startMain; every helper reads it.
     */
    private lateinit var main: MainActivity

    @Before
    fun startListings() = ListingsServer.start()

    private fun results() = main.list(R.id.searchResultList)

    private fun companies() = results().texts(R.id.tv_company_name)

    private fun card(position: Int): View = results().getChildAt(position)

    /**
     * The map of the SupportMapFragment held under R.id.map in the current fragment.
     */
    private fun map() = (main.currentFragment().childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).map

    private fun mapVisibility() = main.currentFragment().requireView().findViewById<View>(R.id.map_container).visibility

    /**
     * Taps the sort icon, waits for the dialog fragment tagged CommonPicker to have a view, then
     * taps the row whose text is name; the names are the labels SortClickListener offers.
     */
    private fun sortBy(name: String) {
        main.findViewById<ImageView>(R.id.imgSort).performClick()
        val picker = idleUntil {
            main.currentFragment().childFragmentManager.findFragmentByTag("CommonPicker")?.view
        }
        picker.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_commonpicker_list)
            .itemWithText(R.id.txt_common_picker_display_text, name).performClick()
        idleUntil { true }
    }

    @Test
    fun aHeadingListsItsCompaniesWithDistancesLogosAndPriorities() {
        // These coordinates reappear in the search path checked below, with the space in the
        // heading encoded as %20.
        giveLocation(40.04, -105.23)
        main = startMain()
        main.openHeading("Auto Repair")

        assertEquals(listOf("Precision Auto Repair", "Alpha Motors"), companies())
        assertRequested("GET api.alpha.example /company/Search/Auto%20Repair/40.04/-105.23/?")
        results().drag(0f, -100f)
        // After the list is dragged, one log with action 0 names both companies, 105 and 106,
        // joined by a comma.
        assertRequested("POST api.alpha.example /Company/105,106/ActionLog/0?")
        assertTrue(card(0).findViewById<TextView>(R.id.tv_distance).text.endsWith(" km"))
        // Only the first card has a logo; the second has no yellow bar and the priority_minus_one
        // background.
        assertEquals(View.VISIBLE, card(0).findViewById<View>(R.id.im_logo).visibility)
        assertEquals(View.GONE, card(1).findViewById<View>(R.id.im_logo).visibility)
        assertEquals(View.GONE, card(1).findViewById<View>(R.id.left_yellow_bar).visibility)
        assertEquals(
            ContextCompat.getColor(main, R.color.priority_minus_one),
            card(1).findViewById<CardView>(R.id.front_layout).cardBackgroundColor.defaultColor
        )
    }

    @Test
    fun sortOrdersReorderTheListAndTheMapShowsTheSelectedCompany() {
        giveLocation(40.04, -105.23)
        main = startMain()
        main.openHeading("Auto Repair")
        companies()

        // A-Z sorts by name, Featured restores the first order, and Closest from 40.04,-105.23
        // puts Alpha Motors first.
        sortBy("A-Z")
        assertEquals(listOf("Alpha Motors", "Precision Auto Repair"), companies())
        sortBy("Featured")
        assertEquals(listOf("Precision Auto Repair", "Alpha Motors"), companies())
        sortBy("Closest")
        assertEquals(listOf("Alpha Motors", "Precision Auto Repair"), companies())

        // Opening the map selects row 0, which turns light gray, and the map shows a marker only
        // for that company.
        main.findViewById<ImageView>(R.id.imgMap).performClick()
        idleUntil { true }
        assertEquals(View.VISIBLE, mapVisibility())
        assertEquals(Color.LTGRAY, card(0).findViewById<CardView>(R.id.front_layout).cardBackgroundColor.defaultColor)
        assertEquals(listOf("Alpha Motors"), map().markers.map { it.title })
    }

    @Test
    fun companiesWithoutAddressesSortLastAndWithoutCoordinatesStayOffTheMap() {
        giveLocation()
        main = startMain("gamma.example")
        main.openHeading("Campgrounds")
        // The third company, without an address, shows no distance because tv_distance is
        // INVISIBLE, and it stays last under Closest too.
        assertEquals(listOf("Lakeside Campground", "Pine Ridge Campground", "Backcountry Camp Booking"), companies())
        assertEquals(View.INVISIBLE, card(2).findViewById<View>(R.id.tv_distance).visibility)

        sortBy("Closest")
        assertEquals(listOf("Lakeside Campground", "Pine Ridge Campground", "Backcountry Camp Booking"), companies())

        main.findViewById<ImageView>(R.id.imgMap).performClick()
        idleUntil { true }
        // With the map open, none of these companies gives a marker.
        assertTrue(map().markers.isEmpty())
    }

    @Test
    fun aNewSearchWithoutResultsEmptiesTheListAndSaysSo() {
        giveLocation()
        main = startMain("gamma.example")
        main.openHeading("Hiking Gear")
        assertEquals(listOf("Summit Outfitters"), companies())

        // Picking the Winter Sports suggestion runs a search with no results; messageOf returns
        // the message that appears.
        val message = messageOf { main.findViewById<SearchView>(R.id.searchView).pickSuggestion("Winter", "Winter Sports") }
        assertEquals(main.getString(R.string.msg_no_data_found), message)
        assertEquals(0, results().childCount)
        main.findViewById<ImageView>(R.id.imgMap).performClick()
        results().drag(0f, -100f)
        // Toggling the map and dragging the empty list leaves the map shown.
        assertEquals(View.VISIBLE, mapVisibility())
    }

    @Test
    fun aToolbarSearchRunsWithItsAutocompleteAndATapOpensTheCompany() {
        giveLocation()
        main = startMain()
        main.openHeading("Auto Repair")
        companies()

        main.findViewById<SearchView>(R.id.searchView).pickSuggestion("Bean", "Bean There Coffee")
        // Waits until the list holds exactly the two cards named Bean There Coffee.
        idleUntil { results().takeIf { companies() == listOf("Bean There Coffee", "Bean There Coffee") } }
        // Picking the suggestion posts action 8 with no company in the path.
        assertRequested("POST api.alpha.example /ActionLog/8?")

        card(0).findViewById<View>(R.id.linearLayout).performClick()
        val page = idleUntil { main.currentFragment() as? AdvertiserScreenFragment }
        assertEquals(103, page.company!!.id)
        // Tapping the first card opens company 103 and posts action 2 for it.
        assertRequested("POST api.alpha.example /Company/103/ActionLog/2?")
    }

    @Test
    fun aSwipedCardCallsGivesDirectionsAndSharesOrSaysWhatIsMissing() {
        giveLocation()
        shadowOf(MyApp.instance).grantPermissions(Manifest.permission.CALL_PHONE)
        main = startMain()
        main.openHeading("Auto Repair")
        companies()

        // Dragging left by 80% of the card width opens its actions; a negative left edge of
        // front_layout shows that the card slid.
        card(0).let { it.drag(-it.width * 0.8f, 0f) }
        assertTrue(card(0).findViewById<View>(R.id.front_layout).left < 0)

        card(0).findViewById<View>(R.id.btn_call).performClick()
        assertEquals(Intent.ACTION_CALL, shadowOf(main).nextStartedActivity.action)
        card(0).findViewById<View>(R.id.btn_direction).performClick()
        assertTrue(shadowOf(main).nextStartedActivity.data.toString().startsWith("google.navigation:q=40.03,-105.24"))
        // Sharing the first card shows the no-website message; sharing the second card starts a
        // chooser.
        assertEquals(main.getString(R.string.msg_no_website_found), messageOf { card(0).findViewById<View>(R.id.btn_share).performClick() })
        card(1).findViewById<View>(R.id.btn_share).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).nextStartedActivity.action)
        // Call and directions post actions 5 and 6 for company 105; the share on company 106 posts
        // action 7.
        listOf("105/ActionLog/5", "105/ActionLog/6", "106/ActionLog/7").forEach { log ->
            assertRequested("POST api.alpha.example /Company/$log?")
        }
    }

    @Test
    fun withoutADeviceLocationTheSearchRunsWithoutCoordinates() {
        main = startMain()
        main.openHeading("Restaurants")
        // Without giveLocation and with the permission refused, the search path has no coordinates
        // and no distance is shown.
        main.answerPermission(false)

        assertEquals(listOf("Valley Grill"), companies())
        assertRequested("GET api.alpha.example /company/Search/Restaurants/?")
        assertEquals(View.INVISIBLE, card(0).findViewById<View>(R.id.tv_distance).visibility)

        giveLocation()
        // A location is set but the GPS provider is disabled, and the search again runs without
        // coordinates.
        shadowOf(MyApp.instance.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        main = startMain()
        main.openHeading("Plumbers")
        assertEquals(listOf("Flow Right Plumbing"), companies())
        assertRequested("GET api.alpha.example /company/Search/Plumbers/?")
    }

    @Test
    fun favouritesListExactlyTheMarkedCompaniesAndUnmarkingTakesOneOff() {
        giveLocation()
        main = startMain()
        main.openHeading("Auto Repair")
        companies()
        // Both cards are marked; marking posts action 8 for company 106.
        card(0).findViewById<View>(R.id.btn_favorite).performClick()
        card(1).findViewById<View>(R.id.btn_favorite).performClick()
        assertRequested("POST api.alpha.example /Company/106/ActionLog/8?")

        shadowOf(main).clickMenuItem(R.id.action_favorites)
        idleUntil { main.currentFragment().view }
        assertEquals(listOf("Precision Auto Repair", "Alpha Motors"), companies())
        results().drag(0f, -100f)
        // Dragging the favorites list posts action 1 for both marked companies.
        assertRequested("POST api.alpha.example /Company/105,106/ActionLog/1?")
        // Unmarking the first card and reopening favorites leaves only Alpha Motors, fetched by
        // ids=106.
        card(0).findViewById<View>(R.id.btn_favorite).performClick()

        shadowOf(main).clickMenuItem(R.id.action_favorites)
        idleUntil { main.currentFragment().view }
        assertEquals(listOf("Alpha Motors"), companies())
        assertRequested("GET api.alpha.example /company/favorites/?ids=106&")
    }
}
