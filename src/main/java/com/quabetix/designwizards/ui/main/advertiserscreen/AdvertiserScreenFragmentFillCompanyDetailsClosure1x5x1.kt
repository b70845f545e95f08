package com.quabetix.designwizards.ui.main.advertiserscreen

import androidx.lifecycle.Observer
import com.quabetix.designwizards.data.sources.Result
import okhttp3.ResponseBody

internal object AdvertiserScreenFragmentFillCompanyDetailsClosure1x5x1 : Observer<Result<ResponseBody>> {
    override fun onChanged(result: Result<ResponseBody>?) {

    }
}
