/*
 * Hosts a LocationFragment from its layout and registers itself as that fragment's selection
 * listener, so picking any location closes this screen and opens MainActivity.
 */
package com.quabetix.designwizards.ui.selectlocation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quabetix.designwizards.R
import com.quabetix.designwizards.data.models.Location
import com.quabetix.designwizards.ui.main.MainActivity
import com.quabetix.designwizards.ui.main.location.AdapterLocation
import com.quabetix.designwizards.ui.main.location.LocationFragment

class SelectLocationActivity : AppCompatActivity(), AdapterLocation.OnLocationSelectedListener {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SelectLocationActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast below needs the view with id fragment in this layout to be a LocationFragment,
        // or it throws during onCreate.
        setContentView(R.layout.activity_select_location)
        (supportFragmentManager.findFragmentById(R.id.fragment) as LocationFragment)
            .setOnLocationSelectedListener(this)
    }

    override fun onLocationSelected(position: Int, location: Location) {
        // Position and location are not used here; selecting only switches screens.
        finish()
        MainActivity.startActivity(this)
    }

}
