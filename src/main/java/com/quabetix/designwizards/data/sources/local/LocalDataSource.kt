/*
 * Persists a few small app values in SharedPreferences and reads them back. The selected location
 * and the visit data are stored as JSON strings under their own preference keys, and favorite ids
 * are stored as a JSON array under a fixed key. Each save overwrites the previous value. Each
 * getter parses the stored string with a freshly built Moshi adapter, and returns null (or an
 * empty list for favorites) when nothing has been stored yet. Dependency injection supplies the
 * SharedPreferences instance, and the class can be used wherever a DataSource is expected.
 */
package com.quabetix.designwizards.data.sources.local

import android.content.SharedPreferences

import com.quabetix.designwizards.common.PREF_SELECTED_LOCATION
import com.quabetix.designwizards.common.PREF_VISIT_DATA
import com.quabetix.designwizards.common.convertToJson
import com.quabetix.designwizards.data.models.Ad
import com.quabetix.designwizards.data.models.AutoCompleteItem
import com.quabetix.designwizards.data.models.CategoryContent
import com.quabetix.designwizards.data.models.Company
import com.quabetix.designwizards.data.models.Location
import com.quabetix.designwizards.data.models.People
import com.quabetix.designwizards.data.models.VisitData
import com.quabetix.designwizards.data.sources.DataSource
import com.quabetix.designwizards.data.sources.Result
import com.quabetix.designwizards.data.sources.remote.requestandreponses.ResponseHome
import com.quabetix.designwizards.data.sources.remote.requestandreponses.ResponseSearchResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Type
import java.util.ArrayList

import javax.inject.Inject

import okhttp3.ResponseBody

import org.json.JSONArray

/**
 * Only the preferences handle is held, so every read goes to SharedPreferences and nothing is
 * cached between calls.
 */
class LocalDataSource @Inject constructor(
    private val sharedPreferences: SharedPreferences
) : DataSource {

    override suspend fun getHome(): Result<ResponseHome> {
        TODO("Not yet implemented")
    }

    override suspend fun getLocations(): Result<List<Location>> {
        TODO("Not yet implemented")
    }

    override fun saveSelectedLocation(location: Location) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getSelectedLocation call right after this already sees the new value.
        sharedPreferences.edit().putString(PREF_SELECTED_LOCATION, location.convertToJson()).apply()
    }

    override fun getSelectedLocation(): Location? {
        // Inside apply, this is the stored String?, so a missing key and an empty string both
        // return null before any parsing. A value that parses to null falls through to the final
        // return, and malformed JSON throws from fromJson without being caught here.
        sharedPreferences.getString(PREF_SELECTED_LOCATION, null).apply {
            if (isNullOrEmpty()) return null
            Moshi.Builder().build().adapter(Location::class.java).fromJson(this)?.let {
                return it
            }
        }
        return null
    }

    override suspend fun newVisitor(): Result<VisitData> {
        TODO("Not yet implemented")
    }

    override suspend fun newVisitor(visitorID: Int): Result<VisitData> {
        TODO("Not yet implemented")
    }

    override fun saveVisitData(visitData: VisitData) {
        sharedPreferences.edit().putString(PREF_VISIT_DATA, visitData.convertToJson()).apply()
    }

    override fun getVisitData(): VisitData? {
        // Same read path as getSelectedLocation, with VisitData as the target type.
        sharedPreferences.getString(PREF_VISIT_DATA, null).apply {
            if (isNullOrEmpty()) return null
            Moshi.Builder().build().adapter(VisitData::class.java).fromJson(this)?.let {
                return it
            }
        }
        return null
    }

    override suspend fun getAutocomplete(term: String, vid: String): Result<List<AutoCompleteItem>> {
        TODO("Not yet implemented")
    }

    override suspend fun getHomeScreenAd(): Result<Ad> {
        TODO("Not yet implemented")
    }

    override suspend fun searchDealers(
        term: String,
        latitude: Double,
        longitude: Double,
        vid: String,
        searchType: Int
    ): Result<ResponseSearchResult> {
        TODO("Not yet implemented")
    }

    override suspend fun searchDealers(
        term: String,
        vid: String,
        searchType: Int
    ): Result<ResponseSearchResult> {
        TODO("Not yet implemented")
    }

    override suspend fun getFavorites(ids: String, vid: String): Result<ResponseSearchResult> {
        TODO("Not yet implemented")
    }

    override suspend fun getAboutCompanyById(
        id: Int,
        latitude: Double,
        longitude: Double,
        vid: Int
    ): Result<Company> {
        TODO("Not yet implemented")
    }

    override suspend fun getCompanyById(
        id: Int,
        latitude: Double,
        longitude: Double,
        vid: Int
    ): Result<Company> {
        TODO("Not yet implemented")
    }

    override suspend fun getAboutCompanyById(id: Int, vid: Int): Result<Company> {
        TODO("Not yet implemented")
    }

    override suspend fun getCompanyById(id: Int, vid: Int): Result<Company> {
        TODO("Not yet implemented")
    }

    override suspend fun postApplicationActionLog(actionID: Int, visitorID: Int): Result<ResponseBody> {
        TODO("Not yet implemented")
    }

    override suspend fun postCompanyActionLog(
        companyId: String,
        actionID: Int,
        visitorID: Int
    ): Result<ResponseBody> {
        TODO("Not yet implemented")
    }

    override fun saveFavorites(ids: List<Int>) {
        // org.json serializes the ids as a JSON array, so listOf(3, 7, 12) is stored as [3,7,12],
        // and an empty list still stores [] rather than an empty string.
        JSONArray(ids).let {
            sharedPreferences.edit().putString("favorites", it.toString()).apply()
        }
    }

    override fun getFavoriteIds(): List<Int> {
        val idsStr = sharedPreferences.getString("favorites", null)
        // Only a missing or empty value takes this branch; a stored [] goes on to Moshi and also
        // yields an empty list.
        if (idsStr.isNullOrEmpty()) return ArrayList()
        val moshi: Moshi = Moshi.Builder().build()
        // Integer::class.java is the boxed java.lang.Integer type that Moshi's list adapter needs
        // for its elements, so the stored [3,7,12] comes back as the list 3, 7, 12.
        val listType: Type = Types.newParameterizedType(List::class.java, Integer::class.java)
        val jsonAdapter: JsonAdapter<List<Int>> = moshi.adapter(listType)
        return jsonAdapter.fromJson(idsStr)!!
    }

    override suspend fun getCategory(subcategory: String): Result<List<CategoryContent>> {
        TODO("Not yet implemented")
    }

    override suspend fun findPeople(searchTerm: String, vid: Int): Result<List<People>> {
        TODO("Not yet implemented")
    }
}
