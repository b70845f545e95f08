/*
 * Base fragment that injects its view-model factory on attach and looks up the device location for
 * subclasses. requestLocation checks the fine-location permission and asks for it when missing.
 * Once the permission is granted, onRequestPermissionsResult calls requestLocation again. Results
 * arrive through the overridable onNewLocationFound and onFailedLocation hooks. When live updates
 * had to be requested, cancelLocationRequest is the only code here that stops them.
 */
package com.quabetix.designwizards.base

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.quabetix.designwizards.MyApp
import com.quabetix.designwizards.common.LOCATION_PERMISSION
import javax.inject.Inject

open class BaseFragment : Fragment() {

    @Inject
    lateinit var modelFactory: ViewModelProvider.Factory

    /**
     * One listener instance is kept, so cancelLocationRequest removes exactly the one registered
     * in requestLocation.
     */
    private val locationListener = LocationListener { onNewLocationFound(it) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before the fragment's own setup, so modelFactory is filled before subclasses build
        // view models.
        MyApp.appComponent.inject(this)
    }

    /**
     * Asks for the device's location, first for the permission when it is missing. The answer comes to
     * [onNewLocationFound], or to [onFailedLocation] when the permission is refused or no location provider is on.
     */
    fun requestLocation() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION)
            return
        }
        val locationManager = requireContext().getSystemService(LocationManager::class.java)
        // GPS is preferred, and the network provider is used only when GPS is off. With both off,
        // the lookup fails at once.
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { locationManager.isProviderEnabled(it) }
        if (provider == null) {
            onFailedLocation()
            return
        }
        val lastLocation = locationManager.getLastKnownLocation(provider)
        if (lastLocation != null) {
            onNewLocationFound(lastLocation)
        } else {
            // No cached fix, so live updates are requested; with minimum time 0 and distance 0,
            // the listener may fire on every fix until cancelled.
            locationManager.requestLocationUpdates(provider, 0L, 0f, locationListener)
        }
    }

    fun cancelLocationRequest() {
        context?.getSystemService(LocationManager::class.java)?.removeUpdates(locationListener)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != LOCATION_PERMISSION) return
        // An empty grantResults, as from an interrupted request, counts as a refusal because
        // firstOrNull returns null.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) requestLocation() else onFailedLocation()
    }

    open fun onNewLocationFound(location: Location) {}

    open fun onFailedLocation() {}
}
