package com.quabetix.designwizards

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.GridLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.quabetix.designwizards.common.convertToObject
import com.quabetix.designwizards.data.models.VisitData
import com.quabetix.designwizards.ui.main.MainActivity
import com.quabetix.designwizards.ui.main.advertizers.AdvertisersFragment
import com.quabetix.designwizards.ui.splash.SplashActivity
import java.time.Duration
import listings.ListingsServer
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs the main looper (and its clock) until [get] gives a value, while the network answers. */
fun <T> idleUntil(get: () -> T?): T {
    val deadline = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        get()?.let { return it }
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(20)
    }
}

/** Starts the app as its launcher does and gives the intent of the activity that the splash opens. */
fun startSplash(): Intent {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    return idleUntil { shadowOf(splash).nextStartedActivity?.takeIf { it.component != null } }
}

fun preferences() = MyApp.instance.getSharedPreferences("DesignWizards", Context.MODE_PRIVATE)

fun storedVisit(): VisitData? = preferences().getString("visit_data", null)?.convertToObject<VisitData>()

/** The area a person picked earlier, as the app stores it. */
fun storeArea(name: String, site: String) {
    preferences().edit().putString("selected_location", """{"name":"$name","site":"$site"}""").commit()
}

/** Starts the app with [site]'s area stored, and gives its main screen. */
fun startMain(site: String = "alpha.example"): MainActivity {
    storeArea(site, site)
    val intent = startSplash()
    assertEquals(MainActivity::class.java.name, intent.component!!.className)
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
}

/** The screen that the main navigation shows now. */
fun MainActivity.currentFragment(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

/** A list of the screen that the main navigation shows now. */
fun MainActivity.list(id: Int): RecyclerView = currentFragment().requireView().findViewById(id)

/** Taps a heading icon of the home screen, which opens the results list. */
fun MainActivity.openHeading(name: String) {
    val icons = findViewById<GridLayout>(R.id.gridHeadingIcons)
    idleUntil { icons.takeIf { it.childCount > 0 } }
    (0 until icons.childCount).map { icons.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.txtHeadingName).text == name }.performClick()
    idleUntil { (currentFragment() as? AdvertisersFragment)?.view }
}

/** Taps an item of the bottom navigation. */
fun MainActivity.openTab(id: Int) {
    findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
    idleUntil { currentFragment().view }
}

/** The texts of [id] in the items that [list] shows, once it shows some. */
fun RecyclerView.texts(id: Int): List<String> {
    idleUntil { takeIf { childCount > 0 && !isLayoutRequested && itemAnimator?.isRunning != true } }
    return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
}

fun RecyclerView.itemWithText(id: Int, text: String): View =
    getChildAt(texts(id).indexOf(text).also { check(it >= 0) { "no $text in ${texts(id)}" } })

/** Answers the permission dialog that the app opened, as a person would. */
fun Activity.answerPermission(granted: Boolean) {
    val request = idleUntil { shadowOf(this).lastRequestedPermission }
    val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
}

/** Grants the location permission and gives the device a location. */
fun giveLocation(latitude: Double = 40.0, longitude: Double = -105.0) {
    shadowOf(MyApp.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    val locationManager = MyApp.instance.getSystemService(LocationManager::class.java)
    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
    })
}

/** Runs [action] and gives the message of the alert that it shows. */
fun messageOf(action: () -> Unit): String {
    val before = ShadowDialog.getShownDialogs().size
    action()
    return idleUntil {
        ShadowDialog.getShownDialogs().drop(before).lastOrNull { it is AlertDialog }
            ?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }
}

/** Drags a finger by ([dx], [dy]) across this view, from its end for a swipe to the start, else its middle. */
fun View.drag(dx: Float, dy: Float) {
    val start = SystemClock.uptimeMillis()
    val x = if (dx < 0) width - 10f else width / 2f
    fun touch(action: Int, step: Int) = dispatchTouchEvent(
        MotionEvent.obtain(start, start + step * 16L, action, x + dx * step / 10, height / 2f + dy * step / 10, 0)
    )
    touch(MotionEvent.ACTION_DOWN, 0)
    for (step in 1..10) touch(MotionEvent.ACTION_MOVE, step)
    touch(MotionEvent.ACTION_UP, 10)
    idleUntil { true }
}

/** Types [text] into this search box letter by letter. */
fun SearchView.type(text: String) {
    for (end in 1..text.length) setQuery(text.substring(0, end), false)
}

/** Types [text] into this search box and picks the suggestion named [pick] from its drop-down. */
fun SearchView.pickSuggestion(text: String, pick: String) {
    val suggestions = findViewById<AutoCompleteTextView>(R.id.search_src_text)
    type(text)
    val names = idleUntil { suggestions.adapter?.takeIf { it.count > 0 } }
    suggestions.onItemClickListener.onItemClick(null, null, (0 until names.count).first { names.getItem(it) == pick }, 0)
}

/** Waits until the listings API has received a request that starts with [prefix]. */
fun assertRequested(prefix: String) {
    idleUntil { ListingsServer.requests().firstOrNull { it.startsWith(prefix) } }
}
