/*
 * Builds the remote data source by hand from the generated factories, after storing the area.
 * Checks that an unsuccessful answer comes back as an ERROR result.
 */
package com.quabetix.designwizards

import com.quabetix.designwizards.data.sources.Result
import com.quabetix.designwizards.data.sources.local.LocalDataSource_Factory
import com.quabetix.designwizards.data.sources.remote.RemoteDataSource_Factory
import com.quabetix.designwizards.di.MyModule
import com.quabetix.designwizards.di.MyModule_ProvideAPIServiceDynamicFactory
import com.quabetix.designwizards.di.MyModule_ProvideAPIServiceFactory
import com.quabetix.designwizards.di.MyModule_ProvideSharePreferencesFactory
import kotlinx.coroutines.runBlocking
import listings.ListingsServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteDataSourceTest {

    /** The remote source of the stored area, wired as DaggerMyComponent wires it. */
    @Test
    fun aNonSuccessfulAnswerIsAnError() = runBlocking {
        ListingsServer.start()
        storeArea("Alpha Valley", "alpha.example")
        val module = MyModule()
        // The dynamic API service is built from this local source, which sits on the module's
        // shared preferences; the other service takes the module alone.
        val local = LocalDataSource_Factory.create(MyModule_ProvideSharePreferencesFactory.create(module))
        val remote = RemoteDataSource_Factory.create(
            MyModule_ProvideAPIServiceFactory.create(module),
            MyModule_ProvideAPIServiceDynamicFactory.create(module, local)
        ).get()

        // The answer for company 999 is not successful, and the call must return it as an
        // ERROR-status result; a thrown exception would fail the test.
        assertEquals(Result.Status.ERROR, remote.getCompanyById(999, 1).status)
    }
}
