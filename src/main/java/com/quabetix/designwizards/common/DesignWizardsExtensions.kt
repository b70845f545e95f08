/*
 * Extension helpers shared across screens: Moshi JSON conversion, alert and list dialogs, keyboard
 * and divider helpers, and intent launchers for browser, map, phone, email and sharing. The View
 * variants only install a click listener, so their checks and intents run on each tap, mostly
 * through the Context variants, with an optional postAction in the same tap.
 */
package com.quabetix.designwizards.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Base64
import android.util.DisplayMetrics
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.quabetix.designwizards.MyApp
import com.quabetix.designwizards.R
import com.quabetix.designwizards.data.models.Address
import com.squareup.moshi.Moshi
import java.io.ByteArrayOutputStream

/**
 * Passes this group as parent so its layout params apply, but with false, so the caller must
 * attach the view itself.
 */
fun ViewGroup.inflate(layout: Int): View =
    LayoutInflater.from(context).inflate(layout, this, false)

/**
 * Builds a new Moshi on each call and takes the adapter from the runtime class, so a subclass is
 * serialized as itself.
 */
fun <T : Any> T.convertToJson(): String {
    val moshi = Moshi.Builder().build()
    val jsonAdapter = moshi.adapter(this.javaClass)
    return jsonAdapter.toJson(this)
}

/**
 * Reified T supplies the adapter class without an argument, and a JSON null literal yields null.
 */
inline fun <reified T : Any> String.convertToObject(): T? {
    val moshi = Moshi.Builder().build()
    val jsonAdapter = moshi.adapter(T::class.java)
    return jsonAdapter.fromJson(this)
}

/**
 * Wraps the context in the dialog theme, and OK only dismisses.
 */
fun Context.showMessage(msg: String) {
    AlertDialog.Builder(ContextThemeWrapper(this, R.style.AlertDialogTheme)).setMessage(msg)
        .setPositiveButton("OK") { dg, i ->
            dg.dismiss()
        }.show()
}

fun Context.showMessage(msg: String, onClickListener: DialogInterface.OnClickListener) {
    AlertDialog.Builder(ContextThemeWrapper(this, R.style.AlertDialogTheme)).setMessage(msg)
        .setPositiveButton("OK", onClickListener).show()
}

fun Context.showMessageYesNo(msg: String, onYesClickListener: DialogInterface.OnClickListener, onNoClickListener: DialogInterface.OnClickListener) {
    AlertDialog.Builder(ContextThemeWrapper(this, R.style.AlertDialogTheme)).setMessage(msg)
        .setPositiveButton("Yes", onYesClickListener)
        .setNegativeButton("No", onNoClickListener).show()
}

/**
 * Takes a string resource and passes the theme to the builder directly instead of wrapping the
 * context.
 */
fun Context.showMessage(msg: Int) {
    AlertDialog.Builder(this, R.style.AlertDialogTheme).setMessage(msg)
        .setPositiveButton("OK") { dg, i ->
            dg.dismiss()
        }.show()
}


/**
 * Adds a default vertical divider; this overload takes its context from the activity, the next one
 * from the view.
 */
fun RecyclerView.addGraySeparator(activity: Activity) {

    val itemDecor = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
    addItemDecoration(itemDecor)

}
fun RecyclerView.addGraySeparator() {

    val itemDecor = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    addItemDecoration(itemDecor)

}



/**
 * The view must be attached, since the window token comes from it.
 */
fun View.hideKeyboard(){
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}



/**
 * Decodes the image through the host activity's resolver, re-encodes it as JPEG at quality 100 and
 * returns Base64 with default flags, which include line breaks.
 */
fun Fragment.encode(imageUri: Uri) : String {

    val imageStream = activity?.contentResolver?.openInputStream(imageUri)
    val selectedImage = imageStream.use { BitmapFactory.decodeStream(it, null, null) }
    val baos = ByteArrayOutputStream()
    // With no decoded bitmap nothing is written, so no image bytes are encoded.
    selectedImage?.compress(Bitmap.CompressFormat.JPEG, 100, baos)

    return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
}

/**
 * getIdentifier returns 0 when no drawable has this name.
 */
fun String.getDrawableResourceId(): Int {
    return MyApp.instance.resources.getIdentifier(this, "drawable", MyApp.instance.getPackageName())
}

fun String.appendUrlData(): String {
    return "http://api."+ this
}

fun Context.getDeviceMetrics(): DisplayMetrics {
    val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val deviceMetrics = DisplayMetrics()
    display.getMetrics(deviceMetrics)
    return deviceMetrics
}

/**
 * The link is checked at tap time; a null or empty link shows an error dialog and skips
 * postAction.
 */
fun View.openLink(link: String?, postAction: (() -> Unit)? = null) {
    this.setOnClickListener {
        if (link.isNullOrEmpty()) {
            context.showMessage(R.string.msg_invalid_url)
            return@setOnClickListener
        }

        postAction?.invoke()
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(link.addHttpPrefix())
        context.startActivity(intent)
    }
}

fun Context.openDirectionMap(latitude: Double, longitude: Double) {
    val intentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude)
    val mapIntent = Intent(Intent.ACTION_VIEW, intentUri)
    mapIntent.setPackage("com.google.android.apps.maps")
    startActivity(mapIntent)
}

/**
 * Dials when CALL_PHONE is granted; otherwise it only requests the permission on the activity and
 * places no call in this invocation.
 */
fun Context.call(activity: Activity, phone: String) {
    val intent = Intent(Intent.ACTION_CALL)
    intent.data = Uri.parse("tel:" + Uri.encode(phone))
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
        startActivity(intent)
    else {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CALL_PHONE), CALL_PERMISSION)
    }
}

/**
 * Null or empty text shows an error dialog instead of the chooser.
 */
fun Context.shareText(shareBody: String?) {
    if (shareBody.isNullOrEmpty())
    {
        showMessage(R.string.msg_somthing_went_wrong)
        return
    }

    val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
    sharingIntent.type = "text/plain"
    val shareSubject = "Share"
    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject)
    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
    startActivity(Intent.createChooser(sharingIntent, resources.getString(R.string.share_using)))
}

/**
 * postAction runs even when the empty-body error dialog was shown instead of the chooser.
 */
fun View.shareText(shareBody: String, postAction: (() -> Unit)? = null) {
    this.setOnClickListener {
        context.shareText(shareBody)
        postAction?.invoke()
    }
}

/**
 * postAction runs whether or not the call was started.
 */
fun View.sendCall(activity: Activity, phone: String, postAction: (() -> Unit)? = null) {
    this.setOnClickListener {
        context.call(activity, phone)
        postAction?.invoke()
    }
}

fun View.openEmail(email: String, postAction: (() -> Unit)? = null) {
    this.setOnClickListener {
        val intent = Intent(Intent.ACTION_VIEW)
        // Subject and body are fixed; only the recipient varies.
        val data = Uri.parse("mailto:?subject=" + "subject" + "&body=" + "" + "&to=" + email)
        intent.data = data
        context.startActivity(intent)
        postAction?.invoke()
    }
}


fun View.openDirectionMap(address: Address, postAction: (() -> Unit)? = null) {
    this.setOnClickListener {
        // Both values are forced non-null, so a tap throws if either coordinate is missing.
        val latitude: Double = address.latitude!!
        val longitude: Double = address.longitude!!
        context.openDirectionMap(latitude, longitude)
        postAction?.invoke()
    }
}

fun String.addHttpPrefix(): String {
    var urlString = this

    if (urlString.length > 0
        && !urlString.lowercase().startsWith("http://")
        && !urlString.lowercase().startsWith("https://")
    ) {
        urlString = "http://" + urlString
    }
    return urlString
}

/**
 * Uses compact mode on versions where the two-argument fromHtml exists.
 */
fun String.getHtmText(): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // for 24 api and more
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    } else { // or for older api
        Html.fromHtml(this)
    }
}

fun Context.convertDpToPixel(dp: Float): Float {
    val resources: Resources = this.resources
    val metrics: DisplayMetrics = resources.displayMetrics
    // Scales by densityDpi over the 160 dpi baseline, so 10 dp at 480 dpi gives 10 × 480 / 160 =
    // 30 px.
    return dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}


/**
 * Rows show ListDialogItem.toString, and a tapped index maps back into the same list, after which
 * the dialog closes and the listener receives the item.
 */
fun Context.showListDialog(list: List<ListDialogItem>, title: Int, icon: Int, listener: (ListDialogItem) -> Unit) {
    val dialog = AlertDialog.Builder(this)
    dialog.setIcon(icon)
    dialog.setTitle(title)
    val itemsAdapter = ArrayAdapter<ListDialogItem>(this, android.R.layout.simple_list_item_1, list)
    dialog.setNegativeButton("cancel") { dialog, _ ->
        dialog.dismiss()
    }
    dialog.setAdapter(itemsAdapter) { dialogInterface: DialogInterface, i: Int ->
        dialogInterface.dismiss()
        val item = list[i]
        listener(item)
    }
    dialog.show()
}
