/*
 * Sets up the static access points the rest of the app uses, storing the instance and building the
 * dependency component in onCreate, before any activity or fragment runs. It also owns one
 * progress dialog, which progressON replaces and progressOFF dismisses.
 */
package com.quabetix.designwizards

import android.app.Activity
import android.app.Application
import android.app.ProgressDialog
import com.quabetix.designwizards.di.DaggerMyComponent
import com.quabetix.designwizards.di.MyComponent

class MyApp : Application() {

    companion object {
        lateinit var instance: MyApp
        lateinit var appComponent: MyComponent
    }

    private var progressDialog: ProgressDialog? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        appComponent = DaggerMyComponent.create()
    }

    /**
     * Shows a progress dialog with [text] over [activity] until [progressOFF].
     */
    fun progressON(activity: Activity?, text: String) {
        if (activity == null || activity.isFinishing) return
        // Dismisses any earlier dialog first, so at most one is referenced and none is left
        // showing.
        progressOFF()
        progressDialog = ProgressDialog.show(activity, null, text, true, false)
    }

    fun progressOFF() {
        progressDialog?.takeIf { it.isShowing }?.dismiss()
        progressDialog = null
    }
}
