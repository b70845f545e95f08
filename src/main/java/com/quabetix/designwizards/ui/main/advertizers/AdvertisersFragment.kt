/*
 * Shows the result list for an advertiser search, together with a map, a search box with
 * suggestions and per-company actions. Arguments are read into a search term and a search type,
 * then a location is requested, and whichever location callback arrives runs the search; the
 * favorites argument instead loads saved favorites with no location. Each non-empty result builds
 * a fresh adapter, which the sort, map and action handlers then read and change in place.
 * Suggestions come from a second view model stream observed in the options menu. Picking a
 * suggestion either opens a company or reruns the search, and most user actions also post a
 * company or application log.
 */
package com.quabetix.designwizards.ui.main.advertizers

import android.app.SearchManager
import android.location.Location
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.core.content.getSystemService
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.quabetix.designwizards.MyApp
import com.quabetix.designwizards.R
import com.quabetix.designwizards.base.BaseFragment
import com.quabetix.designwizards.common.ApplicationAction
import com.quabetix.designwizards.common.CompanyAction
import com.quabetix.designwizards.common.EXTRAS_AUTO_COMPLETE_SEARCH_TERM
import com.quabetix.designwizards.common.EXTRAS_COMPANY_ID
import com.quabetix.designwizards.common.EXTRAS_GET_FAVORITES
import com.quabetix.designwizards.common.EXTRAS_HEADERICON
import com.quabetix.designwizards.common.EXTRAS_SUB_CATEGORY
import com.quabetix.designwizards.common.MatchTypes
import com.quabetix.designwizards.common.SearchTypes
import com.quabetix.designwizards.common.appendUrlData
import com.quabetix.designwizards.common.call
import com.quabetix.designwizards.common.openDirectionMap
import com.quabetix.designwizards.common.shareText
import com.quabetix.designwizards.common.showMessage
import com.quabetix.designwizards.data.models.AutoCompleteItem
import com.quabetix.designwizards.data.models.HeadingIcon
import com.quabetix.designwizards.data.sources.Result
import com.quabetix.designwizards.data.sources.remote.requestandreponses.ResponseSearchResult
import com.quabetix.designwizards.data.sources.remote.requestandreponses.SearchResult
import java.util.Collections

/**
 * The adapter's row and action callbacks land here, and the map callback hands over the GoogleMap.
 */
class AdvertisersFragment : BaseFragment(),
    AdapterAdvertiserSearchResult.OnAdvertiserItemClickListener, OnMapReadyCallback,
    AdapterAdvertiserSearchResult.OnActionsListener {

    /**
     * Sort codes accepted by sort(); any other value sorts alphabetically.
     */
    companion object {
        const val FEATURED = 0
        const val CLOSEST = 1
        const val A_Z = 2
    }

    /**
     * Search mode sent with the next search; fillSearchCriteria and a picked suggestion overwrite
     * it, and it is internal so helpers given this fragment can reach it.
     */
    internal var searchType = SearchTypes.TIGHT
    private var searchView: SearchView? = null
    /**
     * Term for the next search; performSearch sends a null value as an empty string.
     */
    internal var searchTerm: String? = null
    /**
     * True only after the favorites path ran; it picks which company-shown action sendCompanyLog
     * posts.
     */
    private var isFavorite: Boolean = false
    /**
     * Last suggestion list received; the suggestion click handler looks up the clicked name in it.
     */
    private var searchResult: List<AutoCompleteItem>? = null
    /**
     * Set to true around the programmatic setText in the suggestion click handler and in
     * fillSearchCriteria, and readable by helpers given this fragment.
     */
    internal var isAutoCompleteItemSelected = false

    /**
     * Created in onCreateView, so every later callback that uses it must run after that.
     */
    internal lateinit var advertisersViewModel: AdvertisersViewModel

    /**
     * Adapter currently set on the result list, or null when the last search returned no results;
     * sort returns early while it is null.
     */
    internal var adapterAdvertiserSearchResult: AdapterAdvertiserSearchResult? = null

    /**
     * Null until onMapReady runs; showOnMap and sort skip map work until then.
     */
    private var googleMap: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu is called and the search box, sort icon and map icon
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        advertisersViewModel =
            ViewModelProvider(this, modelFactory).get(AdvertisersViewModel::class.java)
        return inflater.inflate(
            R.layout.fragment_advertisers, container, false
        )
    }

    /**
     * Set in onViewCreated; the company log scroll listener reads visible positions from it.
     */
    internal lateinit var layoutManager: LinearLayoutManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.actionBar?.run { title = " " }

        layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.searchResultList).layoutManager =
            layoutManager

        // Both listeners are added before any adapter exists; the company log one returns early
        // until a result adapter is set.
        requireView().findViewById<RecyclerView>(R.id.searchResultList)
            .addOnScrollListener(scrollListener)
        requireView().findViewById<RecyclerView>(R.id.searchResultList)
            .addOnScrollListener(scrollListenerForCompanyLog)

        // The cast fails if the layout has no map fragment with this id; getMapAsync reports back
        // through onMapReady.
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        // Runs last so the view model and list are ready before the first search starts.
        fillSearchCriteria()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_dealers_frag, menu)


        val item = menu.findItem(R.id.action_dealer_frag)

        // The menu item's action view holds the search box and the sort and map icons together.
        this.searchView =
            item.actionView.findViewById<SearchView>(R.id.searchView)

        val imgSort = item.actionView.findViewById<ImageView>(R.id.imgSort)
        val imgMap = item.actionView.findViewById<ImageView>(R.id.imgMap)

        // The SearchView's inner text field, used to show and pick suggestions.
        val searchAutoComplete =
            searchView!!.findViewById<View>(R.id.search_src_text) as AutoCompleteTextView

        val searchManager = requireContext().getSystemService<SearchManager>()!!

        searchView!!.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
        // Suggestion stream: a non-empty list of names fills and opens the dropdown, while an
        // empty list or an error removes the adapter so no stale suggestions remain.
        advertisersViewModel.searchResult.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Result.Status.LOADING -> {
                    MyApp.instance.progressON(activity, "Sending request...")
                }
                Result.Status.SUCCESS -> {
                    MyApp.instance.progressOFF()
                    // Kept so that a clicked name can be mapped back to its full item, including
                    // its id and match type.
                    this@AdvertisersFragment.searchResult = it.data
                    val result = (it.data ?: emptyList()).map { it.matchName }
                    if (result.isNotEmpty()) {
                        val adapter = ArrayAdapter<String>(
                            requireContext(),
                            android.R.layout.simple_list_item_1,
                            result
                        )
                        searchAutoComplete.setAdapter(adapter)
                        searchAutoComplete.showDropDown()
                    } else {
                        searchAutoComplete.setAdapter(null)
                    }
                }
                Result.Status.ERROR -> {
                    MyApp.instance.progressOFF()
                    searchAutoComplete.setAdapter(null)
                }
            }
        })
        searchAutoComplete.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, i, _ ->
                searchAutoComplete.dismissDropDown()
                if (!searchResult.isNullOrEmpty()) {
                    // Takes the first item whose name equals the clicked text, so with duplicate
                    // names the earlier item wins; first throws if none matches.
                    val item = searchResult!!.first { it.matchName == searchAutoComplete.adapter.getItem(i) }
                    // The flag is true only while setText runs here.
                    isAutoCompleteItemSelected = true
                    searchAutoComplete.setText(item.matchName)
                    searchAutoComplete.setSelection(item.matchName.length)
                    isAutoCompleteItemSelected = false
                    // Single-company matches open that company's screen by id. Category and
                    // multi-company matches become the new search term with TIGHT type, which
                    // requestLocation below reruns through the location callbacks.
                    if (item.matchType != MatchTypes.CATEGORY && item.matchType != MatchTypes.MULTIPLE_COMPANY) {
                        val bundle = bundleOf(EXTRAS_COMPANY_ID to item.id)
                        findNavController().navigate(
                            R.id.action_advertisersFragment_to_advertiserScreenFragment,
                            bundle
                        )
                    } else {
                        searchTerm = item.matchName
                        searchType = SearchTypes.TIGHT
                    }
                    // Clears suggestions and the view model's data field before the location
                    // request restarts the flow.
                    searchAutoComplete.setAdapter(null)
                    advertisersViewModel.data = null
                    advertisersViewModel.postApplicationLog(ApplicationAction.SearchExecutingFromResultListingScreen).observe(
                        viewLifecycleOwner,
                        AutoCompleteSearchLogObserver
                    )
                    requestLocation()
                }
            }
        searchView!!.setOnQueryTextListener(AdvertisersQueryTextListener(this))
        // Clicking the search icon expands the iconified SearchView; clearFocus then keeps the
        // keyboard from opening.
        searchView!!.findViewById<View>(R.id.search_button).performClick()
        searchView!!.clearFocus()

        imgMap.setOnClickListener(MapToggleClickListener(this))

        imgSort.setOnClickListener(SortClickListener(this))
    }

    /**
     * Handles dealer searches and favorites alike. A success with a non-empty results list builds
     * a new adapter, so selection and sort order start fresh; the double-bang calls require a
     * selected location with a site and visit data. An empty list clears the list and shows the
     * no-data message. An error only hides progress.
     */
    private val searchResultObserver: Observer<Result<ResponseSearchResult>> =
        Observer<Result<ResponseSearchResult>> {
            it?.run {
                when (status) {
                    Result.Status.LOADING -> {
                        MyApp.instance.progressON(activity, "Sending request...")
                    }
                    Result.Status.SUCCESS -> {
                        MyApp.instance.progressOFF()
                        data?.run {
                            if (!data.results.isNullOrEmpty()) {
                                adapterAdvertiserSearchResult = AdapterAdvertiserSearchResult(
                                    data.results,
                                    advertisersViewModel.getSelectedLocation()!!.site!!.appendUrlData(),
                                    advertisersViewModel.getVisitData()!!.visitID,
                                    advertisersViewModel.getFavoriteIds()
                                )
                                adapterAdvertiserSearchResult!!.onAdvertiserItemClickListener =
                                    this@AdvertisersFragment
                                adapterAdvertiserSearchResult!!.onActionsListener = this@AdvertisersFragment
                                requireView().findViewById<RecyclerView>(R.id.searchResultList).adapter =
                                    adapterAdvertiserSearchResult
                            } else {
                                adapterAdvertiserSearchResult = null
                                requireView().findViewById<RecyclerView>(R.id.searchResultList).adapter = null
                                requireContext().showMessage(R.string.msg_no_data_found)
                            }
                        }
                    }
                    Result.Status.ERROR -> {
                        MyApp.instance.progressOFF()
                    }
                }
            }
        }

    internal val scrollListener = MapSelectionScrollListener(this)
    /**
     * Logs only when the list settles idle, not on every scroll frame, using the first and last
     * visible positions.
     */
    private val scrollListenerForCompanyLog = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                sendCompanyLog(
                    layoutManager.findFirstVisibleItemPosition(),
                    layoutManager.findLastVisibleItemPosition()
                )
            }
        }
    }
    /**
     * Company ids already logged as shown. It is never cleared, so each id is logged at most once
     * per fragment instance, across new searches too.
     */
    private val companySentIds = SparseBooleanArray()

    /**
     * Walks visible positions from first to last inclusive, collecting ids not seen before and
     * marking them in companySentIds. Example: positions 3 to 5 with ids 10, 11 and 12, where 11
     * was sent earlier, give "10," and then "12", so "10,12". If 12 had been sent instead, the
     * string is "10," and the trailing comma is cut to "10". Returns without logging when nothing
     * is new or no result adapter is set.
     */
    private fun sendCompanyLog(firstVisibleItem: Int, lastVisiblePosition: Int) {
        var ids = ""
        val adapterAdvertiserSearchResult =
            requireView().findViewById<RecyclerView>(R.id.searchResultList).adapter as? AdapterAdvertiserSearchResult ?: return
        // The comma is left off only at the last visible position.
        if (firstVisibleItem <= lastVisiblePosition) {
            var position = firstVisibleItem
            while (true) {
                val id = adapterAdvertiserSearchResult.getItemAt(position).company.id
                if (!companySentIds[id]) {
                    companySentIds.put(id, true)
                    ids += "$id${if (position == lastVisiblePosition) "" else ","}"
                }
                if (position == lastVisiblePosition) break
                position++
            }
        }
        if (ids.isEmpty()) return
        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.lastIndexOf(","))
        }
        // Favorites lists log a different action and observer than standard results.
        if (!isFavorite) {
            advertisersViewModel.postCompanyLog(ids, CompanyAction.COMPANY_SHOWN_ON_A_STANDARD_RESULT_LIST)
                .observe(viewLifecycleOwner, CompanyShownLogObserver)
        } else {
            advertisersViewModel.postCompanyLog(ids, CompanyAction.COMPANY_SHOWN_FROM_A_RESULT_LIST_GENERATED_FROM_THE_USERS_FAVORITES)
                .observe(viewLifecycleOwner, FavoritesShownLogObserver)
        }
    }

    /**
     * Clears all markers, then marks only the selected item's first address when it has both
     * coordinates, and zooms to level 12. With no selection or no coordinates the map stays
     * cleared; before onMapReady nothing happens.
     */
    internal fun showOnMap() {
        if (googleMap != null) {
            googleMap?.clear()
            val adapterAdvertiserSearchResult =
                requireView().findViewById<RecyclerView>(R.id.searchResultList).adapter as? AdapterAdvertiserSearchResult
            adapterAdvertiserSearchResult?.getSelectedItem()?.run {
                if (!company.addresses.isNullOrEmpty() && company.addresses[0].latitude != null && company.addresses[0].longitude != null) {
                    val lat = company.addresses[0].latitude
                    val lon = company.addresses[0].longitude
                    val latLong = LatLng(lat!!, lon!!)
                    val markerOptions =
                        MarkerOptions().position(latLong).title(company.name)
                    googleMap?.addMarker(markerOptions)

                    val cameraPosition = CameraUpdateFactory.newLatLngZoom(latLong, 12f)
                    googleMap?.animateCamera(cameraPosition)
                }
            }
        }
    }

    /**
     * Sorting method according to parameter type
     * @param sortType one of FEATURED, CLOSEST or A_Z
     */
    internal fun sort(sortType: Int) {
        if (adapterAdvertiserSearchResult == null) return

        // Index -1 clears the selected row, and map markers are cleared, since row positions
        // change after sorting.
        adapterAdvertiserSearchResult!!.setSelectedItem(-1)
        if (googleMap != null) {
            googleMap?.clear()
        }
        val compare: Comparator<in SearchResult>
        when (sortType) {
            CLOSEST -> {
                compare = ClosestComparator
                println("Not given")
            }
            A_Z -> compare = AlphabeticalComparator
            FEATURED -> compare = FeaturedComparator
            else -> compare = AlphabeticalComparator
        }
        // Sorts the adapter's own list in place, so that list must be mutable;
        // notifyDataSetChanged then redraws every row.
        Collections.sort(adapterAdvertiserSearchResult!!.list, compare)
        adapterAdvertiserSearchResult!!.notifyDataSetChanged()
    }

    /**
     * Argument keys are checked in order: favorites, heading icon, auto-complete term, then
     * sub-category. Heading icons search with STANDARD and log a home screen search, auto-complete
     * terms use COMPANY_ONLY and sub-categories use TIGHT; a missing sub-category leaves the term
     * null. requireArguments throws when the fragment has no arguments.
     */
    private fun fillSearchCriteria() {
        isAutoCompleteItemSelected = true
        // Favorites skip the location request and load directly.
        if (requireArguments().containsKey(EXTRAS_GET_FAVORITES)) {
            getFavorites()
            return
        }
        if (requireArguments().containsKey(EXTRAS_HEADERICON)) {
            val data: HeadingIcon = arguments!!.getParcelable(EXTRAS_HEADERICON)!!
            searchTerm = data.searchTerm
            searchType = SearchTypes.STANDARD

            advertisersViewModel.postApplicationLog(ApplicationAction.SearchExecutedFromHomeScreen).observe(
                viewLifecycleOwner,
                HeadingIconSearchLogObserver
            )
        } else if (requireArguments().containsKey(EXTRAS_AUTO_COMPLETE_SEARCH_TERM)) {
            searchTerm = arguments!!.getString(EXTRAS_AUTO_COMPLETE_SEARCH_TERM)
            searchType = SearchTypes.COMPANY_ONLY
        } else {
            searchTerm = requireArguments().getString(EXTRAS_SUB_CATEGORY)
            searchType = SearchTypes.TIGHT
        }
        // The search itself starts from onNewLocationFound or onFailedLocation.
        requestLocation()
    }

    override fun onNewLocationFound(location: Location) {
        super.onNewLocationFound(location)
        // Stops further updates first so that one fix leads to one search.
        cancelLocationRequest()
        this.location = location
        performSearch()

    }

    override fun onFailedLocation() {
        // Searches anyway; location still holds any earlier fix, so the coordinate search is used
        // whenever a fix was ever found.
        performSearch()
    }

    private var location: Location? = null

    /**
     * Search method of Location onto search term
     */
    private fun performSearch() {
        // With a location, searches near its coordinates and sets the hint; otherwise the
        // term-only overload is used. Both deliver to searchResultObserver.
        location?.run {
            searchView?.queryHint = "Category Current Location"
            advertisersViewModel.searchDealers(
                searchTerm ?: "",
                latitude, longitude,
                searchType
            ).observe(viewLifecycleOwner, searchResultObserver)
            return
        }
        advertisersViewModel.searchDealers(searchTerm ?: "", searchType)
            .observe(viewLifecycleOwner, searchResultObserver)
    }

    /**
     * Retrieves favourite list
     */
    private fun getFavorites() {
        isFavorite = true
        // If getFavorites returns null, nothing is observed and the list stays as it is.
        advertisersViewModel.getFavorites()?.observe(viewLifecycleOwner, searchResultObserver)
    }

    /**
     * Interface implemenation.
     * Events for item selection onto map or open in details
     */
    override fun onItemClickListener(position: Int, searchResult: SearchResult) {
        val mapContainer: LinearLayout = requireView().findViewById(R.id.map_container)

        // A hidden map means list mode: log a details request and open the company screen, passing
        // the company object under the "company" key. A visible map means the tap selects the row
        // and shows its marker.
        if (mapContainer.visibility == View.GONE) {

            advertisersViewModel.postCompanyLog(
                searchResult.company.id.toString(), CompanyAction.COMPANY_DETAILS_REQUESTED_FROM_RESULT_LIST
            ).observe(viewLifecycleOwner, CompanyDetailsLogObserver)

            val bundle = bundleOf("company" to searchResult.company)
            findNavController().navigate(
                R.id.action_advertisersFragment_to_advertiserScreenFragment,
                bundle
            )
        } else {

            adapterAdvertiserSearchResult?.setSelectedItem(position)
            showOnMap()
        }
    }

    /**
     * Interface implemenation of OnMapReadyCallback
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        // May be null; it is stored as is, so map work stays skipped in that case.
        this.googleMap = googleMap
    }


    override fun onPause() {
        super.onPause()
        // Stops location updates while paused so that a late fix cannot start a search.
        cancelLocationRequest()
    }


    /**
     * Interface implementation
     * Invokes a method and show dial activity
     *
     */
    override fun onCallClick(position: Int, searchResult: SearchResult) {
        // Only the first address is used; a missing address list or an empty phone shows a message
        // and posts no log.
        if (searchResult.company.addresses.isNullOrEmpty() ||
            searchResult.company.addresses[0].phone.isNullOrEmpty()
        ) {
            requireContext().showMessage(R.string.msg_no_phone_number)
            return
        }
        advertisersViewModel.postCompanyLog(
            searchResult.company.id.toString(), CompanyAction.CALL_INITIATED_FROM_THE_RESULT_LIST_CONTEXT_PANEL
        ).observe(viewLifecycleOwner, CallLogObserver)
        if (context != null) {
            context!!.call(
                requireActivity(),
                searchResult.company.addresses[0].phone!!
            )
        }
    }

    /**
     * Interface implemenation
     * Listener method: used for redirection to google maps to show direction to selected address.
     *
     * @param position
     * @param searchResult
     */
    override fun onDirectionClick(position: Int, searchResult: SearchResult) {
        // An empty address list returns silently; missing coordinates, or both exactly 0.0, show a
        // message. For example latitude 0.0 with longitude 12.5 still passes.
        if (searchResult.company.addresses.isNullOrEmpty()) {
            return
        }

        if (searchResult.company.addresses[0].latitude == null || searchResult.company.addresses[0].longitude == null) {
            requireContext().showMessage(R.string.msg_no_location_found)
            return
        }

        if (searchResult.company.addresses[0].latitude == 0.0 && searchResult.company.addresses[0].longitude == 0.0) {
            requireContext().showMessage(R.string.msg_no_location_found)
            return
        }
        advertisersViewModel.postCompanyLog(
            searchResult.company.id.toString(), CompanyAction.MAP_DISPLAYED_FROM_THE_RESULT_LIST_CONTEXT_PANEL
        ).observe(viewLifecycleOwner, DirectionLogObserver)
        if (context != null) {
            context!!.openDirectionMap(
                searchResult.company.addresses[0].latitude!!,
                searchResult.company.addresses[0].longitude!!
            )
        }
    }

    override fun onFavoriteClick(position: Int, searchResult: SearchResult) {
        val favIds = advertisersViewModel.getFavoriteIds()

        // The favorites list is changed in place and must really be an ArrayList, or the cast
        // throws. An id already present is removed and an absent one is added.
        if (favIds.contains(searchResult.company.id)) {
            (favIds as ArrayList<Int>).remove(searchResult.company.id)
        } else {
            (favIds as ArrayList<Int>).add(searchResult.company.id)
        }

        advertisersViewModel.postCompanyLog(
            searchResult.company.id.toString(),
            CompanyAction.ADDED_TO_FAVORITES_FROM_THE_RESULT_LIST_CONTEXT_PANEL
        ).observe(viewLifecycleOwner, FavoriteLogObserver)

        // The toggled list is saved, then passed to the adapter so its rows reflect the change.
        advertisersViewModel.addToFavorites(favIds)

        adapterAdvertiserSearchResult?.updateFavoriteList(favIds)
    }

    /**
     * Interface implemenation
     * Listener for on click share icon
     */
    override fun onShareClick(position: Int, searchResult: SearchResult) {
        // A null or empty website shows a message without logging; otherwise the website text is
        // shared.
        if (searchResult.company.website == null || searchResult.company.website.isNullOrEmpty()) {
            requireContext().showMessage(R.string.msg_no_website_found)
            return
        }
        advertisersViewModel.postCompanyLog(
            searchResult.company.id.toString(), CompanyAction.SHARED_FROM_THE_RESULT_LIST_CONTEXT_PANEL
        ).observe(viewLifecycleOwner, ShareLogObserver)
        if (context != null) {
            context!!.shareText(searchResult.company.website)
        }
    }
}
