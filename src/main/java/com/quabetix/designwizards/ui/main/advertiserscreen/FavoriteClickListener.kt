/*
 * Click handler that toggles the fragment's company in the favorite id list and logs only
 * additions. It then saves the whole list through the view model and refreshes the favorite row's
 * icon and text. ids is changed in place through a cast, so the caller must pass an ArrayList or
 * the cast throws.
 */
package com.quabetix.designwizards.ui.main.advertiserscreen

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.quabetix.designwizards.R
import com.quabetix.designwizards.common.CompanyAction

/**
 * Following [View.OnClickListener] responsible for add/remove the advertiser to favorites.
 * */
internal class FavoriteClickListener(
    private val ids: List<Int>,
    private val listItemFavorite: View,
    private val fragment: AdvertiserScreenFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {

        if (ids.contains(fragment.company!!.id)) {
            (ids as ArrayList<Int>).remove(fragment.company!!.id)
        } else {
            (ids as ArrayList<Int>).add(fragment.company!!.id)
            fragment.advertiserScreenFragmentViewModel.postCompanyLog(
                fragment.company!!.id.toString(), CompanyAction.COMPANY_FAVORITED_FROM_THE_MICROSITE_SCREEN
            )
                .observe(fragment.viewLifecycleOwner, Observer { })
        }
        // Saved after either branch, so the stored list matches the toggled one.
        fragment.advertiserScreenFragmentViewModel.addToFavorites(ids)
        val listItemFavoriteImg: ImageView =
            listItemFavorite.findViewById(R.id.imgIcon)
        val listItemFavoriteTxt: TextView =
            listItemFavorite.findViewById(R.id.txtTitle)
        // The same list is passed, so the icon and text reflect the state just saved.
        fragment.updateFavoriteIconAndText(
            listItemFavoriteImg,
            listItemFavoriteTxt,
            ids
        )
    }
}
