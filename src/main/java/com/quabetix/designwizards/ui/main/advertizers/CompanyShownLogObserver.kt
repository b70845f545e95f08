/*
 * Drops each Result<ResponseBody> handed to it; onChanged takes a non-null result and does nothing
 * with it.
 */
package com.quabetix.designwizards.ui.main.advertizers

import androidx.lifecycle.Observer

import com.quabetix.designwizards.data.sources.Result

import okhttp3.ResponseBody

internal object CompanyShownLogObserver : Observer<Result<ResponseBody>> {
    override fun onChanged(result: Result<ResponseBody>) {
    }
}
