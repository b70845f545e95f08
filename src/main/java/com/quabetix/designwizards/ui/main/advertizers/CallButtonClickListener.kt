package com.quabetix.designwizards.ui.main.advertizers

import android.view.View

import com.quabetix.designwizards.R
import com.quabetix.designwizards.common.swipelayout.SwipeRevealLayout
import com.quabetix.designwizards.data.sources.remote.requestandreponses.SearchResult

/**
 *
 * A class that implements OnClickListener and is used
 * to listen for when the user presses the call button; closes the
 * swipable view and notifies the listener
 */
internal class CallButtonClickListener(private val rootView: View,
                                 private val item: AdapterAdvertiserSearchResult.MyDealerSearchResultItem,
                                 private val dataResult: SearchResult) : View.OnClickListener {


    override fun onClick(view: View) {

        // close the opened swipable view
        rootView.findViewById<SwipeRevealLayout>(R.id.main_swipabale_view).close(true)
        // pass the row position and item to the listener
        item.adapter.onActionsListener?.onCallClick(item.adapterPosition, dataResult)
    }
}
