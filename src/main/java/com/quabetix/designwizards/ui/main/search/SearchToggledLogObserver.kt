/*
 * SearchFragment.onResume observes its search-toggled log request with this object, and the
 * response is dropped.
 */
package com.quabetix.designwizards.ui.main.search

import androidx.lifecycle.Observer
import com.quabetix.designwizards.data.sources.Result
import okhttp3.ResponseBody

/**
 * Observer which does nothing.
 */
object SearchToggledLogObserver: Observer<Result<ResponseBody>> {
    override fun onChanged(t: Result<ResponseBody>?) {
    }

}
