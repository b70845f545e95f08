/*
 * Robolectric tests of the company page. Each test sets a device location where needed, starts
 * MainActivity and reaches the page from a home-screen heading, the home-screen ad or the About
 * menu item. They check the detail rows, the intents the row actions start, the stored favorites,
 * the requests and action logs sent, and the nearby-locations list and map.
 */
package com.quabetix.designwizards

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.SupportMapFragment
import com.quabetix.designwizards.ui.main.MainActivity
import com.quabetix.designwizards.ui.main.advertiserscreen.AdvertiserScreenFragment
import com.quabetix.designwizards.ui.main.advertiserscreen.NearByLocationsFragment
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import listings.ListingsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdvertiserScreenFragmentTest {

    /**
     * Set by each test through startMain; the helpers below read it, so they work only after that.
     */
    private lateinit var main: MainActivity

    /**
     * Runs before every test, so each one starts with ListingsServer running.
     */
    @Before
    fun startListings() = ListingsServer.start()

    /** Opens the page of the first company that a home-screen heading lists. */
    private fun openFromHeading(heading: String): AdvertiserScreenFragment {
        main.openHeading(heading)
        main.list(R.id.searchResultList).texts(R.id.tv_company_name)
        // The tap goes to the linearLayout inside the first card of the result list.
        main.list(R.id.searchResultList).getChildAt(0).findViewById<View>(R.id.linearLayout).performClick()
        // idleUntil is used for its non-null value: here, the company page once it is the current
        // fragment.
        return idleUntil { main.currentFragment() as? AdvertiserScreenFragment }
    }

    private fun openAd() {
        val ad = main.findViewById<ImageView>(R.id.imgAd)
        // takeIf yields null until SearchFragment.showAd has made the ad visible, so the click
        // waits for the ad.
        idleUntil { ad.takeIf { it.visibility == View.VISIBLE } }.performClick()
        idleUntil { main.currentFragment() as? AdvertiserScreenFragment }
    }

    private fun rows(): List<View> {
        val details = main.currentFragment().requireView().findViewById<LinearLayout>(R.id.mainDetailsList)
        idleUntil { details.takeIf { it.childCount > 0 } }
        return (0 until details.childCount).map { details.getChildAt(it) }
    }

    private fun row(title: String) = rows().first { it.findViewById<TextView>(R.id.txtTitle).text == title }

    private fun description(title: String) = row(title).findViewById<TextView>(R.id.txtDescription).text

    /** Taps [row] and picks the item at [position] of the list it shows. */
    private fun pickFromList(row: View, position: Int) {
        row.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, position, 0)
    }

    @Test
    fun aCompanyPageShowsEveryDetailAndItsActionsWork() {
        giveLocation()
        shadowOf(MyApp.instance).grantPermissions(Manifest.permission.CALL_PHONE)
        main = startMain()
        openFromHeading("Restaurants")

        // All twelve rows, in this order; any missing, extra or moved row fails here.
        assertEquals(
            listOf("Get Direction", "Call", "Nearby Locations", "Email", "Website", "Facebook", "Kitchen tour",
                "Favorite", "Share", "Hours of Operation", "Description", "Categories"),
            rows().map { it.findViewById<TextView>(R.id.txtTitle).text.toString() }
        )
        idleUntil { main.findViewById<ImageView>(R.id.imgAdvertiser).drawable }
        assertTrue(description("Get Direction").startsWith("100 Main St\n"))
        assertEquals("- Restaurants", description("Categories").toString())
        assertEquals("Wood-fired steaks and burgers since 1998.", description("Description").toString().trim())
        val hours = description("Hours of Operation") as Spanned
        val today = LocalDate.now().dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH)
        // The weekday comes from the test machine's clock, in English, so the check follows the
        // real current day.
        assertTrue(hours.toString(), hours.startsWith("Today - $today"))
        // single fails unless exactly one color span exists, and that span must be red.
        assertEquals(Color.RED, hours.getSpans(0, hours.length, ForegroundColorSpan::class.java).single().foregroundColor)

        // Index 2 of the directions list gives the 40.09,-105.2 navigation URI.
        pickFromList(row("Get Direction"), 2)
        assertTrue(shadowOf(main).nextStartedActivity.data.toString().startsWith("google.navigation:q=40.09,-105.2"))
        pickFromList(row("Call"), 1)
        // Uri.decode turns the encoded tel: URI back into the readable number.
        assertEquals("tel:(303) 555-0111", Uri.decode(shadowOf(main).nextStartedActivity.data.toString()))
        row("Email").performClick()
        assertTrue(shadowOf(main).nextStartedActivity.data.toString().endsWith("&to=eat@valleygrill.example"))
        row("Website").performClick()
        assertEquals("https://valleygrill.example", shadowOf(main).nextStartedActivity.data.toString())
        row("Share").performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).nextStartedActivity.action)
        row("Favorite").performClick()
        // After the tap, the eighth row, formerly Favorite, reads Favorited, and the favorites
        // preference holds [101].
        assertEquals("Favorited", rows()[7].findViewById<TextView>(R.id.txtTitle).text)
        assertEquals("[101]", preferences().getString("favorites", null))
        // Each of these six action codes must have been posted for company 101.
        listOf(20, 19, 15, 14, 18, 23).forEach { assertRequested("POST api.alpha.example /Company/101/ActionLog/$it?") }
    }

    @Test
    fun addressesWithoutCoordinatesAreLeftOutOfDirectionsAndNearbyLocations() {
        giveLocation()
        main = startMain("gamma.example")
        openFromHeading("Campgrounds")

        // With gamma.example, index 0 of the directions list already carries 45.55,-122.6, and the
        // nearby list below shows only 2 North Shore Rd.
        pickFromList(row("Get Direction"), 0)
        assertTrue(shadowOf(main).nextStartedActivity.data.toString().startsWith("google.navigation:q=45.55,-122.6"))
        row("Nearby Locations").performClick()
        idleUntil { main.currentFragment() as? NearByLocationsFragment }
        assertEquals(listOf("2 North Shore Rd"), main.list(R.id.listNearByLocations).texts(R.id.txtNearByAddress).map { it.lines().first() })
    }

    @Test
    fun nearbyLocationsListTheAddressesAndPutTheSelectedOneOnTheMap() {
        giveLocation()
        main = startMain()
        openFromHeading("Restaurants")
        row("Nearby Locations").performClick()
        val nearby = idleUntil { main.currentFragment() as? NearByLocationsFragment }
        // Opening the nearby list posts action 17 for company 101.
        assertRequested("POST api.alpha.example /Company/101/ActionLog/17?")

        val addresses = main.list(R.id.listNearByLocations).texts(R.id.txtNearByAddress)
        assertEquals(listOf("100 Main St", "2500 Canyon Blvd", "8 Lakeview Dr"), addresses.map { it.lines().first() })
        val map = (nearby.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).map
        // At first the map holds one marker, for the first address.
        assertEquals(listOf("100 Main St"), map.markers.map { it.title })

        main.list(R.id.listNearByLocations).getChildAt(2).performClick()
        // Tapping the third row swaps the marker for that address and moves the camera to latitude
        // 40.09 exactly.
        assertEquals(listOf("8 Lakeview Dr"), map.markers.map { it.title })
        assertEquals(40.09, map.camera.target.latitude, 0.0)
    }

    @Test
    fun aCompanyByIdLoadsWithAndWithoutTheDeviceLocation() {
        giveLocation()
        main = startMain()
        openAd()
        assertEquals("Get Direction", rows()[0].findViewById<TextView>(R.id.txtTitle).text)
        // With a location, the company request carries 40.0/-105.0, the position giveLocation()
        // sets when called without arguments.
        assertRequested("GET api.alpha.example /company/101/40.0/-105.0/?vid=")

        // Denying fine location and answering the permission prompt with false makes the page load
        // through the path without coordinates.
        shadowOf(MyApp.instance).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        main = startMain()
        openAd()
        main.answerPermission(false)
        assertEquals("Get Direction", rows()[0].findViewById<TextView>(R.id.txtTitle).text)
        assertRequested("GET api.alpha.example /company/101?vid=")
    }

    @Test
    fun aboutShowsTheAboutCompanyFromTheFixedHost() {
        giveLocation()
        main = startMain()
        shadowOf(main).clickMenuItem(R.id.action_about)
        val page = idleUntil { (main.currentFragment() as? AdvertiserScreenFragment)?.company }

        assertEquals("Design Wizards", page.name)
        assertEquals("Design Wizards", main.supportActionBar!!.title)
        // Company 1000 is requested from api.listings.example rather than the api.alpha.example
        // used elsewhere here, together with its SparkImage request.
        assertRequested("GET api.listings.example /company/1000/40.0/-105.0/?vid=")
        assertRequested("GET api.listings.example /Company/1000/SparkImage/term/")
        assertEquals("- Web Design", description("Categories").toString())
    }
}
