/*
 * Opens a CommonPicker with three sort choices, each keyed by an AdvertisersFragment constant, and
 * hands the chosen key to fragment.sort.
 */
package com.quabetix.designwizards.ui.main.advertizers

import android.view.View

import com.quabetix.designwizards.common.commonpicker.CommonPicker
import com.quabetix.designwizards.common.commonpicker.CommonPickerItem

internal class SortClickListener(private val fragment: AdvertisersFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        CommonPicker.showDialog(
            fragment.childFragmentManager,
            arrayListOf(
                CommonPickerItem(AdvertisersFragment.FEATURED, "Featured"),
                CommonPickerItem(AdvertisersFragment.CLOSEST, "Closest"),
                CommonPickerItem(AdvertisersFragment.A_Z, "A-Z")
            ),
            object : CommonPicker.OnItemPickedListener {
                override fun onItemPicked(commonPickable: CommonPicker.CommonPickable) {
                    // The cast holds because every item offered above is a CommonPickerItem;
                    // typeId is the constant it was built with.
                    fragment.sort((commonPickable as CommonPickerItem).typeId)
                }
            })
    }
}
