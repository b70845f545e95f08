// Stand-in for the device's launcher (the host that starts the app), not part of the app. It starts the
// listings stand-in, then does under Robolectric what Android does on a tap of the app's icon: the
// Application comes from the manifest, the launcher activity is resolved from it, and every activity that
// the app starts is started in turn. A person's part: the permissions granted, a device location, and,
// given -Darea="...", a tap on that area in the area list. For each screen it prints the texts shown and
// writes a picture to target/screens/NN-<Activity>.png. Run it with the README's "Start" command.
package launcher

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CALL_PHONE
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quabetix.designwizards.R
import com.quabetix.designwizards.ui.selectlocation.SelectLocationActivity
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import listings.ListingsServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val screens = File("target/screens")

    @Test
    fun start() {
        ListingsServer.start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, CALL_PHONE)
        val manager = app.getSystemService(LocationManager::class.java)!!
        val locations = shadowOf(manager)
        if (!manager.isLocationEnabled) locations.setLocationEnabled(true)
        for (p in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER))
            if (!manager.isProviderEnabled(p)) locations.setProviderEnabled(p, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 40.0; longitude = -105.0; accuracy = 10f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        val area = System.getProperty("area")?.takeIf { it.isNotBlank() }
        screens.deleteRecursively()
        screens.mkdirs()

        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var n = 0
        while (intent != null) {
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            intent = settle(activity)
            show(++n, activity)
            if (intent == null && area != null && activity is SelectLocationActivity) intent = tap(activity, area)
        }
    }

    /** Runs the main looper until [activity] starts another one, or its screen has stopped changing. */
    private fun settle(activity: Activity): Intent? {
        val start = System.currentTimeMillis()
        var last = ""
        var since = start
        while (System.currentTimeMillis() - start < 20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).nextStartedActivity?.let { return it }
            val now = System.currentTimeMillis()
            val signature = views(activity.window.decorView).filter { it.isShown }.joinToString { it.state() }
            if (signature != last || loading(activity)) { last = signature; since = now }
            else if (now - since > 1500) return null
            Thread.sleep(20)
        }
        return null
    }

    /** A request still on the way (OkHttp names its thread after the URL), or a list with nothing in it yet. */
    private fun loading(activity: Activity) =
        Thread.getAllStackTraces().keys.any { it.name.startsWith("OkHttp http") } ||
            views(activity.window.decorView).any { it is RecyclerView && it.isShown && (it.adapter?.itemCount ?: 0) == 0 }

    private fun View.state(): String = when (this) {
        is TextView -> "$text"
        is ImageView -> "img${System.identityHashCode(drawable)}"
        is RecyclerView -> "list${adapter?.itemCount}"
        else -> javaClass.simpleName
    }

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    /** Prints the screen's visible texts and writes its picture. */
    private fun show(n: Int, activity: Activity) {
        println("\n== $n. ${activity.javaClass.simpleName} ==")
        val decor = activity.window.decorView
        views(decor).filter { it.isShown && it is TextView && it.text.isNotEmpty() }
            .forEach { println("  ${(it as TextView).text.toString().replace("\n", " / ")}") }
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val png = File(screens, "%02d-%s.png".format(n, activity.javaClass.simpleName))
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  picture: ${png.path}")
    }

    /** Taps [area]'s item in the area list, as a person would, and gives the activity the app then starts. */
    private fun tap(activity: Activity, area: String): Intent? {
        val list = activity.requireViewById<RecyclerView>(R.id.listLocation)
        val items = (0 until list.childCount).map { list.getChildAt(it) }
        fun View.name() = findViewById<TextView>(android.R.id.text1)?.text?.toString()
        val item = items.firstOrNull { it.name() == area }
            ?: error("No area \"$area\" in the list; it shows ${items.map { it.name() }}")
        println("\n(tap on \"$area\")")
        item.performClick()
        return settle(activity)
    }
}
