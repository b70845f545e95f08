/*
 * Activity whose bottom navigation is bound to the navigation graph and whose options menu jumps
 * to two destinations with argument flags. The favorites item reuses the advertisers list with
 * EXTRAS_GET_FAVORITES set. The about item reuses the advertiser screen with EXTRAS_IS_ABOUT set.
 */
package com.quabetix.designwizards.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quabetix.designwizards.R
import com.quabetix.designwizards.common.EXTRAS_GET_FAVORITES
import com.quabetix.designwizards.common.EXTRAS_IS_ABOUT

class MainActivity : AppCompatActivity() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    /**
     * Looked up on each access and valid only after setContentView has created the nav host
     * fragment; otherwise the cast fails.
     */
    private val navController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Bottom-navigation taps then switch destinations without any handling here.
        findViewById<BottomNavigationView>(R.id.nav_view).setupWithNavController(navController)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_favorites ->
                navController.navigate(R.id.advertisersFragment, bundleOf(EXTRAS_GET_FAVORITES to true))
            R.id.action_about ->
                navController.navigate(R.id.advertiserScreenFragment, bundleOf(EXTRAS_IS_ABOUT to true))
            else -> return super.onOptionsItemSelected(item)
        }
        // Reached only for the two handled items; any other id returns through the else branch.
        return true
    }
}
