/*
 * Checks area selection in two places. On first run the splash leads to the area list, and a pick
 * there opens the main screen and stores the site. A later pick from the main screen's location
 * tab sends the next category requests to that area's host.
 */
package com.quabetix.designwizards

import androidx.recyclerview.widget.RecyclerView
import com.quabetix.designwizards.ui.main.MainActivity
import com.quabetix.designwizards.ui.selectlocation.SelectLocationActivity
import listings.ListingsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationTest {

    @Before
    fun startListings() = ListingsServer.start()

    @Test
    fun firstRunListsTheAreasAndAPickOpensTheMainScreen() {
        // No area is stored yet, so the splash's intent opens the area list, and building from
        // that intent keeps what the splash passed along.
        val activity = Robolectric.buildActivity(SelectLocationActivity::class.java, startSplash()).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.listLocation)

        assertEquals(listOf("Alpha Valley", "Beta Coast", "Gamma Hills"), list.texts(android.R.id.text1))
        list.itemWithText(android.R.id.text1, "Beta Coast").performClick()

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // The stored value is the area's JSON, so finding the site in it shows that the pick was
        // saved.
        assertTrue(preferences().getString("selected_location", "")!!.contains("beta.example"))
    }

    @Test
    fun aNewPickInsideTheAppSendsTheNextSearchesToThatArea() {
        val main = startMain("alpha.example")
        main.openTab(R.id.navigation_location)
        main.findViewById<RecyclerView>(R.id.listLocation).itemWithText(android.R.id.text1, "Gamma Hills").performClick()

        main.openTab(R.id.navigation_category)

        assertEquals(listOf("Outdoors", "Health"), main.findViewById<RecyclerView>(R.id.listCategory).texts(R.id.txtCategoryName))
        // The request goes to the gamma host, not to the alpha one stored at start.
        assertTrue(ListingsServer.requests().contains("GET api.gamma.example /category/"))
    }
}
