/*
 * Single entry point for data. Class delegation forwards every DataSource member to the remote
 * source except the six overridden here, which go to device storage. A member added to DataSource
 * therefore goes to the network source unless it is also overridden below.
 */
package com.quabetix.designwizards.data.sources

import com.quabetix.designwizards.data.models.Location
import com.quabetix.designwizards.data.models.VisitData
import com.quabetix.designwizards.data.sources.local.LocalDataSource
import com.quabetix.designwizards.data.sources.remote.RemoteDataSource
import javax.inject.Inject

/**
 * Hands what is stored on the device to [localDataSource] and network calls to [remoteDataSource].
 */
class DesignWizardsRepository @Inject constructor(
    private val localDataSource: LocalDataSource,
    remoteDataSource: RemoteDataSource
) : DataSource by remoteDataSource {

    override fun saveSelectedLocation(location: Location) = localDataSource.saveSelectedLocation(location)

    override fun getSelectedLocation(): Location? = localDataSource.getSelectedLocation()

    override fun saveVisitData(visitData: VisitData) = localDataSource.saveVisitData(visitData)

    override fun getVisitData(): VisitData? = localDataSource.getVisitData()

    override fun saveFavorites(ids: List<Int>) = localDataSource.saveFavorites(ids)

    override fun getFavoriteIds(): List<Int> = localDataSource.getFavoriteIds()
}
