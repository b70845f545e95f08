/*
 * Click handler for the directions action on the advertiser screen. With one address it opens the
 * map when displayAddress has coordinates other than 0,0 and shows an invalid-location message for
 * 0,0. It does nothing when a coordinate is missing. With several addresses it lists those with
 * usable coordinates and labels each by street, then city, then a fixed fallback. It opens the map
 * for the one picked, and each path logs a company action first.
 */
package com.quabetix.designwizards.ui.main.advertiserscreen

import android.view.View
import androidx.lifecycle.Observer
import com.quabetix.designwizards.R
import com.quabetix.designwizards.common.CompanyAction
import com.quabetix.designwizards.common.ListDialogItem
import com.quabetix.designwizards.common.openDirectionMap
import com.quabetix.designwizards.common.showListDialog
import com.quabetix.designwizards.common.showMessage
import com.quabetix.designwizards.data.models.Address

/**
 * Following [View.OnClickListener] is responsible for opening the direction to the advertiser,
 * or showing all available directions to pick from.
 * */
internal class DirectionClickListener(
    private val displayAddress: Address,
    private val fragment: AdvertiserScreenFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (fragment.company!!.addresses!!.size == 1) {
            if (displayAddress.latitude != null && displayAddress.longitude != null) {
                // Only both-zero counts as no location, so latitude 0.0 with longitude 30.0 still
                // opens the map.
                if (displayAddress.latitude != 0.0 || displayAddress.longitude != 0.0) {
                    // The empty observer starts the log request, and its result is ignored.
                    fragment.advertiserScreenFragmentViewModel.postCompanyLog(
                        fragment.company!!.id.toString(),
                        CompanyAction.COMPANY_MAPPED_FROM_COMPANY_DETAILS_VIEW_QUICK_ACTION
                    ).observe(fragment.viewLifecycleOwner, Observer { })
                    fragment.context?.openDirectionMap(
                        displayAddress.latitude, displayAddress.longitude
                    )
                } else {
                    fragment.context?.showMessage(R.string.msg_invalid_location_found)
                }
            }
        } else {
            fragment.context?.let {
                val listDialogItems =
                    fragment.company!!.addresses!!
                        .filterNot { address -> address.latitude == null || address.longitude == null || address.latitude == 0.0 && address.longitude == 0.0 }
                        .map { address ->
                            ListDialogItem(address.streetAddress
                                ?: address.city
                                ?: "No address",
                                itemData = address)
                        }
                it.showListDialog(
                    listDialogItems,
                    R.string.all_get_direction,
                    R.drawable.ic_direction
                ) {
                    fragment.advertiserScreenFragmentViewModel.postCompanyLog(
                        fragment.company!!.id.toString(),
                        CompanyAction.COMPANY_MAPPED_FROM_THE_DETAILS_NEARBY_LOCATION_SCREEN
                    )
                        .observe(fragment.viewLifecycleOwner, Observer { })
                    if ((it.itemData as Address).latitude == 0.0 && (it.itemData as Address).longitude == 0.0) {
                        fragment.context?.showMessage(R.string.msg_invalid_location_found)
                        return@showListDialog
                    }
                    // Both coordinates are non-null here, because the filter removed addresses
                    // missing either one.
                    fragment.context!!.openDirectionMap(
                        (it.itemData as Address).latitude!!,
                        (it.itemData as Address).longitude!!
                    )
                }
            }
        }
    }
}
