/*
 * Reacts when the result list stops scrolling. The first visible row becomes the adapter's
 * selected item, the list is scrolled back to that row unless its last item is in view, and the
 * fragment's showOnMap runs. With 10 rows and rows 3 to 6 visible, the list scrolls to 3; with
 * rows 6 to 9 visible, it stays put.
 */
package com.quabetix.designwizards.ui.main.advertizers

import androidx.recyclerview.widget.RecyclerView

class MapSelectionScrollListener internal constructor(
    private val fragment: AdvertisersFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The adapter is cast to AdapterAdvertiserSearchResult; with no adapter nothing
            // happens, not even the map refresh.
            if (recyclerView.adapter != null) {
                (recyclerView.adapter as AdapterAdvertiserSearchResult)
                    .setSelectedItem(fragment.layoutManager.findFirstVisibleItemPosition())
                val last = fragment.layoutManager.findLastVisibleItemPosition()
                // Snap back to the first visible item unless the end of the list is shown
                if (last != fragment.adapterAdvertiserSearchResult!!.itemCount - 1) {
                    recyclerView.scrollToPosition(fragment.layoutManager.findFirstVisibleItemPosition())
                }
                fragment.showOnMap()
            }
        }
    }
}
