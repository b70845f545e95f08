/*
 * Splash screen that asks SplashViewModel to register the visitor, stores the returned visit data
 * on success, and after success or error waits 500 ms before moving on. If a location is already
 * selected it opens MainActivity, otherwise SelectLocationActivity. The view model is created in
 * onCreate before observing, because both the observer and gotoMain use it.
 */
package com.quabetix.designwizards.ui.splash

import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quabetix.designwizards.MyApp
import com.quabetix.designwizards.R
import com.quabetix.designwizards.base.BaseActivity
import com.quabetix.designwizards.data.models.VisitData
import com.quabetix.designwizards.data.sources.Result
import com.quabetix.designwizards.ui.main.MainActivity
import com.quabetix.designwizards.ui.selectlocation.SelectLocationActivity

class SplashActivity : BaseActivity() {


    private lateinit var splashViewModel: SplashViewModel
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        MyApp.appComponent.inject(this)
        splashViewModel = ViewModelProvider(this, modelFactory).get(SplashViewModel::class.java)
        splashViewModel.newVisitor().observe(this, observer)
    }

    private val observer = Observer<Result<VisitData>> {
        // A null result or any status other than SUCCESS and ERROR is ignored, so the splash stays
        // until a later emission.
        when (it?.status) {
            Result.Status.SUCCESS -> {
                if (it.data != null) {
                    splashViewModel.saveVisitData(it.data)
                }
                gotoMain()
            }
            Result.Status.ERROR -> {
                gotoMain()
            }
            else -> {}
        }
    }

    private fun gotoMain() {
        handler.postDelayed({
            finish()
            if (splashViewModel.getSelectedLocation() != null) {
                MainActivity.startActivity(this)
            } else {
                SelectLocationActivity.startActivity(this)
            }
        }, 500)
    }

    override fun onDestroy() {
        // Dropping pending callbacks keeps the delayed navigation from starting an activity after
        // this one is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
