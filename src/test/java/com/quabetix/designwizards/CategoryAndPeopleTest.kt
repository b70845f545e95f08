/*
 * Drives the category and people tabs of the main screen through the UI. Before each test the
 * listings server runs, location is granted and alpha.example's area is stored. Category tests tap
 * down the levels and check each list's names, the company list at the bottom and the action-log
 * posts the server receives. People tests search by name and check the names, the joined
 * addresses, the call flow and the alerts shown for a missing phone or no match.
 */
package com.quabetix.designwizards

import android.Manifest
import android.content.Intent
import androidx.appcompat.widget.SearchView
import com.quabetix.designwizards.ui.main.MainActivity
import com.quabetix.designwizards.ui.main.advertizers.AdvertisersFragment
import com.quabetix.designwizards.ui.main.category.CategoryFragment
import listings.ListingsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CategoryAndPeopleTest {

    private lateinit var main: MainActivity

    @Before
    fun startHome() {
        ListingsServer.start()
        giveLocation()
        main = startMain()
    }

    private fun categories() = main.list(R.id.listCategory)

    private fun tapCategory(name: String) {
        val before = main.currentFragment()
        categories().itemWithText(R.id.txtCategoryName, name).performClick()
        // Fragment instances are compared, not types, so a tap that opens another CategoryFragment
        // still counts. Without this wait, categories() would read the previous level's list.
        idleUntil { main.currentFragment().takeIf { it != before && it.view != null } }
    }

    @Test
    fun categoriesOpenTheirSubLevelsAndHeadingsListTheirCompanies() {
        main.openTab(R.id.navigation_category)
        assertEquals(listOf("Food & Drink", "Automotive", "Health & Home"), categories().texts(R.id.txtCategoryName))

        tapCategory("Food & Drink")
        assertTrue(main.currentFragment() is CategoryFragment)
        assertEquals(listOf("Coffee & Tea", "Restaurants", "Bakeries"), categories().texts(R.id.txtCategoryName))

        // Bakeries is a bottom level, so the tap opens the company list instead of another
        // category level.
        tapCategory("Bakeries")
        assertTrue(main.currentFragment() is AdvertisersFragment)
        assertEquals(listOf("Sunrise Bakery"), main.list(R.id.searchResultList).texts(R.id.tv_company_name))
        assertRequested("POST api.alpha.example /ActionLog/6?")
        assertRequested("POST api.alpha.example /ActionLog/7?")
    }

    @Test
    fun anEmptyLevelSaysNoCategoryFound() {
        // Replaces the screen from setup with one whose stored area is gamma.example, where the
        // Outdoors level used here is listed.
        main = startMain("gamma.example")
        main.openTab(R.id.navigation_category)
        tapCategory("Outdoors")

        // messageOf skips dialogs shown before the tap, so only an alert raised by opening Winter
        // Sports is read.
        assertEquals(main.getString(R.string.msg_no_category_found), messageOf { tapCategory("Winter Sports") })
    }

    private fun findPeople(name: String) {
        main.openTab(R.id.navigation_people)
        main.findViewById<SearchView>(R.id.searchPeople).setQuery(name, true)
    }

    private fun people() = main.list(R.id.listPeople)

    @Test
    fun peopleSearchListsNamesPhonesAndJoinedAddressesAndCalls() {
        findPeople("Mar")

        assertEquals(listOf("Alice Martin", "Carla Martinez", "Erin Martin"), people().texts(R.id.tv_name))
        assertRequested("POST api.alpha.example /ActionLog/0?")
        val addresses = people().texts(R.id.tv_address)
        // Both patterns need non-empty parts joined by ", " and ending in digits. The second item
        // has one part fewer, so a missing part is dropped rather than leaving an empty slot
        // between commas.
        assertTrue(addresses[0], addresses[0].matches(Regex("[^,]+, [^,]+, \\d+")))
        assertTrue(addresses[1], addresses[1].matches(Regex("[^,]+, \\d+")))

        people().getChildAt(0).performClick()
        // Without CALL_PHONE granted, the first tap asks for that permission instead of calling.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).lastRequestedPermission.requestedPermissions[0])

        shadowOf(MyApp.instance).grantPermissions(Manifest.permission.CALL_PHONE)
        // After the grant, the same tap starts the call itself.
        people().getChildAt(0).performClick()
        val call = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel", call.data!!.scheme)
    }

    @Test
    fun aPersonWithoutPhoneOrNoMatchSaysSo() {
        findPeople("Bob")
        val bob = people().itemWithText(R.id.tv_name, "Bob Carter")
        // Bob Carter is listed but has no phone number, so tapping him shows this alert.
        assertEquals(main.getString(R.string.msg_no_phone_number), messageOf { bob.performClick() })

        assertEquals(main.getString(R.string.msg_no_people_found), messageOf { findPeople("Nobody") })
    }
}
