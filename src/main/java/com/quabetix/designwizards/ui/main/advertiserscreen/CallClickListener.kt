/*
 * Click handler for the call action on the advertiser screen. With exactly one address it logs a
 * quick-action call and dials displayAddress. Otherwise it lists every address that has a phone in
 * a dialog, then logs and dials the one picked. It needs the fragment's company and its address
 * list to be non-null.
 */
package com.quabetix.designwizards.ui.main.advertiserscreen

import android.view.View
import androidx.lifecycle.Observer
import com.quabetix.designwizards.R
import com.quabetix.designwizards.common.CompanyAction
import com.quabetix.designwizards.common.ListDialogItem
import com.quabetix.designwizards.common.call
import com.quabetix.designwizards.common.showListDialog
import com.quabetix.designwizards.data.models.Address

/**
 * Following [View.OnClickListener] is responsible for calling the advertiser,
 * or showing all available phone numbers to pick from.
 * */
internal class CallClickListener(
    private val displayAddress: Address,
    private val fragment: AdvertiserScreenFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // On this path the phone of displayAddress must be non-null, or the !! throws.
        if (fragment.company!!.addresses!!.size == 1) {
            // The empty observer is what starts the log LiveData, so the request runs; its result
            // is ignored.
            fragment.advertiserScreenFragmentViewModel.postCompanyLog(
                fragment.company!!.id.toString(),
                CompanyAction.COMPANY_CALLED_FROM_COMPANY_DETAILS_VIEW_QUICK_ACTION
            ).observe(fragment.viewLifecycleOwner, Observer { })
            fragment.context?.call(
                fragment.activity!!,
                displayAddress.phone!!
            )
        } else {
            fragment.context?.let {
                // Addresses with a null or empty phone are dropped, so the dialog can be empty
                // when none has a number.
                val listDialogItems = fragment.company!!.addresses!!
                    .filter { address -> !address.phone.isNullOrEmpty() }
                    .map { address ->
                        ListDialogItem(address.phone!!, itemData = address)
                    }
                it.showListDialog(listDialogItems, R.string.all_call, R.drawable.ic_call) {
                    fragment.advertiserScreenFragmentViewModel.postCompanyLog(
                        fragment.company!!.id.toString(),
                        CompanyAction.COMPANY_CALLED_FROM_THE_DETAILS_NEARBY_LOCATION_SCREEN
                    )
                        .observe(fragment.viewLifecycleOwner, Observer { })
                    fragment.context?.call(
                        fragment.activity!!,
                        (it.itemData as Address).phone!!
                    )
                }
            }
        }
    }
}
