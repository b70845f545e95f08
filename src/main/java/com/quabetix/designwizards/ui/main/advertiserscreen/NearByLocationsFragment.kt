/*
 * Shows a list of nearby addresses beside a map, keeping one address selected and marked on the
 * map. The view setup asks for the map asynchronously. Only once the map is ready are the
 * addresses read from the "nearbyLocations" argument, the adapter attached and the first item
 * selected, so the list stays empty until then. Selection changes come from item clicks or from
 * the list settling after a scroll, and each one goes through showOnMap, which redraws a single
 * marker for the adapter's selected address.
 */
package com.quabetix.designwizards.ui.main.advertiserscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.quabetix.designwizards.R
import com.quabetix.designwizards.base.BaseFragment
import com.quabetix.designwizards.data.models.Address

class NearByLocationsFragment : BaseFragment(), OnMapReadyCallback,
    AdapterNearByLocations.OnNearByItemClickListener {
    private var nearbyLocations: ArrayList<Address>? = null
    private var adapterNearByLocations: AdapterNearByLocations? = null
    private var googleMap: GoogleMap? = null
    private var layoutManager: LinearLayoutManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_near_by_locations, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must hold a child map fragment with id map. findFragmentById returns null
        // otherwise, and this non-null cast then throws.
        val mapFragment: SupportMapFragment =
            childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // Kept in a field because the scroll listener asks it for visible positions.
        layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.listNearByLocations).layoutManager =
            layoutManager
        requireView().findViewById<RecyclerView>(R.id.listNearByLocations).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.listNearByLocations)
            .addOnScrollListener(scrollListener)

    }

    // Once scrolling stops, select the first visible item and show it on the map
    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acting only on SCROLL_STATE_IDLE updates the selection once per scroll rather
                // than on every frame. The adapter check skips scrolls made before onMapReady
                // attached it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.adapter != null) {
                        (recyclerView.adapter as AdapterNearByLocations).setSelectedItem(
                            layoutManager!!.findFirstVisibleItemPosition())
                        // Unless the list's last item is in view, the first visible item is
                        // brought fully into view. For example, with 5 items and positions 2 to 3
                        // visible, item 2 is selected and aligned; with 3 to 4 visible, item 3 is
                        // selected and nothing moves.
                        if (layoutManager!!.findLastVisibleItemPosition() != adapterNearByLocations!!.itemCount - 1) {
                            recyclerView.scrollToPosition(layoutManager!!.findFirstVisibleItemPosition())
                        }
                        showOnMap()
                    }
                }
            }
        }

    /**
     * Clears every marker first, so only the selected address is drawn. Does nothing until
     * onMapReady has stored the map, and only clears when no item is selected.
     */
    private fun showOnMap() {
        if (googleMap != null) {
            googleMap?.clear()
            val recyclerView =
                requireView().findViewById<RecyclerView>(R.id.listNearByLocations)
            val adapter = recyclerView.adapter as AdapterNearByLocations
            val address = adapter.getSelectedItem()
            if (address != null) {
                // Null coordinates on the selected address throw here.
                val location = LatLng(address.latitude!!, address.longitude!!)
                val markerOptions: MarkerOptions = MarkerOptions()
                    .position(location)
                    .title(address.streetAddress)

                googleMap?.addMarker(markerOptions)
                googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 12f))
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // The arguments are read only once the map exists, so the showOnMap call below can place
        // its marker immediately.
        if (arguments != null && requireArguments().containsKey("nearbyLocations")) {
            nearbyLocations =
                requireArguments().getParcelableArrayList<Address>("nearbyLocations")
            // A missing or empty list attaches no adapter, so the scroll listener stays inactive
            // and there are no items to click.
            if (nearbyLocations != null && nearbyLocations!!.isNotEmpty()) {
                adapterNearByLocations = AdapterNearByLocations(nearbyLocations!!)
                requireView().findViewById<RecyclerView>(R.id.listNearByLocations).adapter =
                    adapterNearByLocations

                adapterNearByLocations!!.setOnNearByItemClickListener(this)
                adapterNearByLocations!!.setSelectedItem(0)
                showOnMap()
            }
        }
    }

    /**
     * Clicks use the same selection path as scrolling, so both keep the marker in step with the
     * adapter's selected item.
     */
    override fun onNearByItemClickListener(position: Int, address: Address) {
        adapterNearByLocations!!.setSelectedItem(position)
        showOnMap()
    }

}
