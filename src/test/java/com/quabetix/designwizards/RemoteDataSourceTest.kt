package com.quabetix.designwizards

import com.quabetix.designwizards.common.MatchTypes
import com.quabetix.designwizards.common.SearchTypes
import com.quabetix.designwizards.data.sources.Result
import com.quabetix.designwizards.data.sources.local.LocalDataSource_Factory
import com.quabetix.designwizards.data.sources.remote.RemoteDataSource
import com.quabetix.designwizards.data.sources.remote.RemoteDataSource_Factory
import com.quabetix.designwizards.di.MyModule
import com.quabetix.designwizards.di.MyModule_ProvideAPIServiceDynamicFactory
import com.quabetix.designwizards.di.MyModule_ProvideAPIServiceFactory
import com.quabetix.designwizards.di.MyModule_ProvideSharePreferencesFactory
import kotlinx.coroutines.runBlocking
import listings.ListingsServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteDataSourceTest {

    private lateinit var remote: RemoteDataSource

    /** The remote source of the stored area, wired as DaggerMyComponent wires it. */
    @Before
    fun wire() {
        ListingsServer.start()
        storeArea("Alpha Valley", "alpha.example")
        val module = MyModule()
        val local = LocalDataSource_Factory.create(MyModule_ProvideSharePreferencesFactory.create(module))
        remote = RemoteDataSource_Factory.create(
            MyModule_ProvideAPIServiceFactory.create(module),
            MyModule_ProvideAPIServiceDynamicFactory.create(module, local)
        ).get()
    }

    private fun ids(term: String, searchType: Int) =
        runBlocking { remote.searchDealers(term, "1", searchType) }.data!!.results.map { it.company.id }

    @Test
    fun answersAreComputedFromTheRequest() = runBlocking {
        assertEquals(listOf(101), ids("Restaurants", SearchTypes.STANDARD))
        assertEquals(listOf(105, 106), ids("Auto Repair", SearchTypes.STANDARD))
        assertEquals(listOf(105), ids("Precision", SearchTypes.COMPANY_ONLY))
        assertEquals(emptyList<Int>(), ids("Nothing like it", SearchTypes.STANDARD))

        val near = remote.searchDealers("Restaurants", 40.015, -105.27, "1", SearchTypes.STANDARD)
        assertEquals(0.0, near.data!!.results[0].company.addresses!![0].distance!!, 0.0)
        assertEquals(
            listOf(MatchTypes.MULTIPLE_COMPANY),
            remote.getAutocomplete("Bean", "1").data!!.map { it.matchType }
        )
        assertEquals(listOf("Alpha Valley", "Beta Coast", "Gamma Hills"), remote.getLocations().data!!.map { it.name })
        assertEquals(1000, remote.getAboutCompanyById(1000, 1).data!!.id)
        assertEquals(Result.Status.ERROR, remote.getCompanyById(999, 1).status)
    }
}
