/*
 * Shows the locations from LocationViewModel in a list and records the user's pick. The view model
 * is created in onCreateView, before onViewCreated observes getLocations. Loading calls
 * MyApp.instance.progressON and the other two states call progressOFF; a success also installs an
 * AdapterLocation with this fragment as its listener. A tapped location is saved through the view
 * model first, then passed to the listener given to setOnLocationSelectedListener, if there is
 * one.
 */
package com.quabetix.designwizards.ui.main.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quabetix.designwizards.MyApp
import com.quabetix.designwizards.R
import com.quabetix.designwizards.base.BaseFragment
import com.quabetix.designwizards.common.addGraySeparator
import com.quabetix.designwizards.data.models.Location
import com.quabetix.designwizards.data.sources.Result

class LocationFragment : BaseFragment(), AdapterLocation.OnLocationSelectedListener {

    private lateinit var locationViewModel: LocationViewModel
    /**
     * Stays null unless setOnLocationSelectedListener is called; taps are then only saved.
     */
    private var onLocationSelectedListener: AdapterLocation.OnLocationSelectedListener? = null

    fun setOnLocationSelectedListener(listener: AdapterLocation.OnLocationSelectedListener) {
        onLocationSelectedListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        locationViewModel = ViewModelProvider(this, modelFactory).get(LocationViewModel::class.java)
        return inflater.inflate(R.layout.fragment_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listLocation = requireView().findViewById<RecyclerView>(R.id.listLocation)
        listLocation.layoutManager = LinearLayoutManager(context)
        listLocation.addGraySeparator()
        locationViewModel.getLocations().observe(viewLifecycleOwner) {
            when (it.status) {
                Result.Status.LOADING -> MyApp.instance.progressON(activity, "Sending request...")
                Result.Status.SUCCESS -> {
                    MyApp.instance.progressOFF()
                    // Null data gives an empty list and so an empty adapter; each success replaces
                    // the adapter.
                    listLocation.adapter = AdapterLocation(it.data.orEmpty(), this)
                }
                // An error leaves whatever adapter the list already had.
                Result.Status.ERROR -> MyApp.instance.progressOFF()
            }
        }
    }

    override fun onLocationSelected(position: Int, location: Location) {
        locationViewModel.saveSelectedLocation(location)
        onLocationSelectedListener?.onLocationSelected(position, location)
    }
}
