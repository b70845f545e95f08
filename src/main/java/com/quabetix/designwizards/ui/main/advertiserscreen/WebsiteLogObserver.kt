/*
 * Discards each log result; observing with it is what runs the request.
 */
package com.quabetix.designwizards.ui.main.advertiserscreen

import androidx.lifecycle.Observer
import com.quabetix.designwizards.data.sources.Result
import okhttp3.ResponseBody

internal object WebsiteLogObserver : Observer<Result<ResponseBody>> {
    override fun onChanged(result: Result<ResponseBody>?) {

    }
}
