package com.quabetix.designwizards.ui.main.advertizers

import com.quabetix.designwizards.common.swipelayout.SwipeRevealLayout

/**
 *
 * Used to listen for when the current card is swiped and record
 * the open state in the adapter's sparseBooleanArray
 *
 */
class SwipeOpenListener internal constructor(private val item: AdapterAdvertiserSearchResult.MyDealerSearchResultItem) :
    SwipeRevealLayout.OnActionOpenListener {

    override fun onOpenListener(tag: Any?, isOpen: Boolean) {

        if (isOpen) {
            item.adapter.sparseBooleanArray.put((tag as Int), true)
        } else {
            item.adapter.sparseBooleanArray.put((tag as Int), false)
        }

    }
}
