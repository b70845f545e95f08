package com.quabetix.designwizards

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.quabetix.designwizards.common.convertToObject
import com.quabetix.designwizards.data.models.VisitData
import com.quabetix.designwizards.ui.main.MainActivity
import com.quabetix.designwizards.ui.splash.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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
    return idleUntil { shadowOf(splash).nextStartedActivity }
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
