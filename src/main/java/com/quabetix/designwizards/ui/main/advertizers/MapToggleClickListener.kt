/*
 * Toggles the map above the result list. Showing it attaches the fragment's scrollListener,
 * selects row 0, scrolls to the top and calls showOnMap once the container is visible. Hiding it
 * detaches the listener, clears the selection with -1 and hides the container.
 */
package com.quabetix.designwizards.ui.main.advertizers

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.quabetix.designwizards.R

internal class MapToggleClickListener(
    private val fragment: AdvertisersFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The container's current visibility picks the branch, so GONE means the map is being
        // opened.
        with(fragment.requireView().findViewById<LinearLayout>(R.id.map_container)) {
            if (visibility == View.GONE) {
                fragment.requireView().findViewById<RecyclerView>(R.id.searchResultList)
                    .addOnScrollListener(fragment.scrollListener)
                (fragment.requireView().findViewById<RecyclerView>(R.id.searchResultList).adapter as? AdapterAdvertiserSearchResult)?.setSelectedItem(
                    0
                )
                // post defers the scroll to a later turn of the main thread's message queue, after
                // this click has been handled.
                fragment.requireView().findViewById<RecyclerView>(R.id.searchResultList)
                    .post { fragment.requireView().findViewById<RecyclerView>(R.id.searchResultList).scrollToPosition(0) }

                fragment.requireView().findViewById<LinearLayout>(R.id.map_container).apply {
                    visibility = View.VISIBLE
                }
                fragment.showOnMap()

            } else {
                // Detaching the listener stops scroll-stop events from changing the selection
                // while the map is hidden.
                fragment.requireView().findViewById<RecyclerView>(R.id.searchResultList)
                    .removeOnScrollListener(fragment.scrollListener)
                if (fragment.requireView().findViewById<RecyclerView>(R.id.searchResultList).adapter != null)
                    (fragment.requireView().findViewById<RecyclerView>(R.id.searchResultList).adapter as AdapterAdvertiserSearchResult).setSelectedItem(
                        -1
                    )
                fragment.requireView().findViewById<LinearLayout>(R.id.map_container).apply {
                    visibility = View.GONE
                }
            }
        }
    }
}
