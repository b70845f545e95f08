/*
 * Checks what the splash does on each start. It registers the visitor with the listings API and
 * stores the visit. It then opens the area list when no area is stored, or the main screen when
 * one is. It still moves on when the API cannot be reached.
 */
package com.quabetix.designwizards

import com.quabetix.designwizards.ui.main.MainActivity
import com.quabetix.designwizards.ui.selectlocation.SelectLocationActivity
import listings.ListingsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun startListings() = ListingsServer.start()

    @Test
    fun firstStartRegistersANewVisitorAndOpensTheAreaList() {
        val opened = startSplash()

        assertEquals(SelectLocationActivity::class.java.name, opened.component!!.className)
        assertTrue(ListingsServer.requests().contains("POST api.listings.example /visitor/Android"))
        assertTrue(storedVisit()!!.visitID > 0)
    }

    @Test
    fun laterStartRegistersTheSameVisitorAgainAndOpensTheMainScreen() {
        startSplash()
        val first = storedVisit()!!
        // A stored area makes the next start open the main screen instead of the area list.
        storeArea("Alpha Valley", "alpha.example")

        val opened = startSplash()

        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        // On a later start the stored visitor's id is added to the path, and the answer keeps that
        // visitor but gives a new visit.
        assertTrue(ListingsServer.requests().contains("POST api.listings.example /visitor/Android/${first.visitorID}"))
        assertEquals(first.visitorID, storedVisit()!!.visitorID)
        assertNotEquals(first.visitID, storedVisit()!!.visitID)
    }

    @Test
    fun unreachableApiStillMovesOn() {
        ListingsServer.stop()
        try {
            val opened = startSplash()
            assertEquals(SelectLocationActivity::class.java.name, opened.component!!.className)
            assertNull(storedVisit())
        } finally {
            // Restarts the server even when an assertion fails.
            ListingsServer.start()
        }
    }
}
