/*
 * Renders advertiser search results as swipeable cards, each showing a company's name, its first
 * address, a distance, a logo, a favorite state and a horizontal strip of contact icons. The outer
 * adapter keeps three pieces of row state: the selected position, the favorite company ids and the
 * open or closed swipe state per position. Each bind reads all three. The card background follows
 * the company priority, and the selected row overrides it with light gray. Each card's icon strip
 * is a nested adapter. It lists built-in contact actions first and then the company's own external
 * resources.
 */
package com.quabetix.designwizards.ui.main.advertizers

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import com.quabetix.designwizards.R
import com.quabetix.designwizards.common.AppUtils
import com.quabetix.designwizards.common.inflate
import com.quabetix.designwizards.common.ResourceTypes
import com.quabetix.designwizards.common.swipelayout.SwipeRevealLayout
import com.quabetix.designwizards.data.models.ExternalResource
import com.quabetix.designwizards.data.sources.remote.requestandreponses.SearchResult

class AdapterAdvertiserSearchResult(
    val list: List<SearchResult>,
    private val baseUrl: String,
    private val visitId: Int,
    private var favoriteIds: List<Int>
) : RecyclerView.Adapter<AdapterAdvertiserSearchResult.MyDealerSearchResultItem>() {
    /**
     * Position of the highlighted row, where -1 means nothing is selected.
     */
    private var selectedItem: Int = -1
    var onActionsListener: OnActionsListener? = null
    var onAdvertiserItemClickListener: OnAdvertiserItemClickListener? = null
    /**
     * Open or closed swipe state keyed by adapter position. A position that was never stored reads
     * as false, so its row binds closed.
     */
    internal var sparseBooleanArray = SparseBooleanArray()


    /**
     * Maps priority to a card look. A priority of -1 hides both yellow bars and uses
     * priority_minus_one. A priority of 0 shows the bars with priority_default. Any other value,
     * such as 3, shows the bars with priority_zero.
     */
    private fun subSetColorToFrontView(front: CardView, priority: Int) {
        when (priority) {
            -1 -> {
                front.linearLayout.left_yellow_bar.visibility = View.GONE
                front.linearLayout.right_yellow_bar.visibility = View.GONE
                front.setCardBackgroundColor(
                    ContextCompat.getColor(
                        front.context, R.color.priority_minus_one
                    )
                )
            }
            0 -> {
                front.linearLayout.left_yellow_bar.visibility = View.VISIBLE
                front.linearLayout.right_yellow_bar.visibility = View.VISIBLE
                front.setCardBackgroundColor(
                    ContextCompat.getColor(
                        front.context, R.color.priority_default
                    )
                )
            }
            else -> {
                front.linearLayout.left_yellow_bar.visibility = View.VISIBLE
                front.linearLayout.right_yellow_bar.visibility = View.VISIBLE
                front.setCardBackgroundColor(
                    ContextCompat.getColor(
                        front.context,
                        R.color.priority_zero
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): MyDealerSearchResultItem = MyDealerSearchResultItem(parent)

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: MyDealerSearchResultItem, position: Int) {
        holder.bind(list[position])
    }

    /**
     * The field is updated before either notification, so both rebinds compare against the new
     * selection. The old row loses its gray highlight and the new row gains it.
     */
    fun setSelectedItem(position: Int) {
        val previous = selectedItem
        selectedItem = position
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    /**
     * Returns null while the selection is -1. Otherwise it indexes the list directly.
     */
    fun getSelectedItem(): SearchResult? {
        return if (selectedItem > -1) {
            list[selectedItem]
        } else {
            null
        }

    }

    /**
     * Every row is rebound because any card's heart icon may change when the id list is replaced.
     */
    fun updateFavoriteList(list: List<Int>) {
        favoriteIds = list
        notifyDataSetChanged()
    }

    fun getItemAt(position: Int): SearchResult {
        return list[position]
    }

    interface OnActionsListener {
        fun onCallClick(position: Int, searchResult: SearchResult)
        fun onDirectionClick(position: Int, searchResult: SearchResult)
        fun onFavoriteClick(position: Int, searchResult: SearchResult)
        fun onShareClick(position: Int, searchResult: SearchResult)
    }

    /**
     * Each holder inflates one search-result card. The adapter property lets code holding only the
     * view holder reach the outer adapter.
     */
    inner class MyDealerSearchResultItem(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.listitem_advertser_search_result)) {
        val adapter get() = this@AdapterAdvertiserSearchResult

        /**
         * Builds a fresh icon list on each bind. It holds CALL (-2), DIRECTION (-1), WEB (-3) and
         * EMAIL (-4), in that order, followed by the company's external resources.
         */
        fun bind(dataResult: SearchResult) {
            // Built-in contact actions use negative resource types ahead of the company's own resources
            val embeddedExternalResourceItems: ArrayList<ExternalResource> = ArrayList()
            // The priority color is applied first so that the selection check below can override
            // it with light gray.
            subSetColorToFrontView(itemView.front_layout, dataResult.company.priority)
            if (selectedItem == adapterPosition) {
                itemView.front_layout.setCardBackgroundColor(Color.LTGRAY)
            }

            itemView.tv_company_name.text = dataResult.company.name

            val addresses = dataResult.company.addresses

            // Only the first address is shown. With no addresses, the address and distance views
            // become INVISIBLE rather than GONE, so the card keeps its layout space.
            if (!addresses.isNullOrEmpty()) {
                itemView.tv_address.visibility = View.VISIBLE

                val address = addresses[0]

                if (!address.phone.isNullOrEmpty()) {
                    val externalItem = ExternalResource(-2, "", ResourceTypes.CALL, "")
                    if (!embeddedExternalResourceItems.contains(externalItem))
                        embeddedExternalResourceItems.add(externalItem)
                }

                // DIRECTION is added for any existing address, even one with no street or city.
                // CALL requires a phone number.
                val externalItem = ExternalResource(-1, "", ResourceTypes.DIRECTION, "")
                if (!embeddedExternalResourceItems.contains(externalItem))
                    embeddedExternalResourceItems.add(externalItem)

                val companyAddress = if (!address.streetAddress.isNullOrEmpty()) {
                    address.streetAddress!!
                } else ""

                // Appends the city to the street. For example, street "1 Main" with city
                // "Springfield" gives "1 Main, Springfield", and a missing street gives just
                // "Springfield".
                val companyAddress2 = if (!address.city.isNullOrEmpty()) {
                    if (companyAddress.isNotEmpty()) "$companyAddress, ${address.city}"
                    else address.city!!
                } else companyAddress
                // The state is appended only when a city is present. Street "1 Main" with state
                // "IL" and no city stays "1 Main", while all three parts give "1 Main,
                // Springfield, IL".
                val finalAddress = if (!address.city.isNullOrEmpty() && !address.state.isNullOrEmpty()) {
                    "$companyAddress2, ${address.state}"
                } else companyAddress2

                // An address whose street and city are both empty displays "N/A".
                itemView.tv_address.text = if (finalAddress.isEmpty()) {
                    "N/A"
                } else {
                    finalAddress
                }

                // A distance of zero or below is hidden. A value of 2.5 shows as "2.5" followed by
                // the metric unit string.
                if (address.distance != null && address.distance!! > 0) {
                    itemView.tv_distance.visibility = View.VISIBLE
                    itemView.tv_distance.text = "${address.distance} ${itemView.context.getString(R.string.all_metric_distance)}"
                } else {
                    itemView.tv_distance.visibility = View.INVISIBLE
                }
            } else {
                itemView.tv_address.visibility = View.INVISIBLE
                itemView.tv_distance.visibility = View.INVISIBLE
            }

            if (!dataResult.company.website.isNullOrEmpty()) {
                val externalItem = ExternalResource(-3, "", ResourceTypes.WEB, "")
                if (!embeddedExternalResourceItems.contains(externalItem))
                    embeddedExternalResourceItems.add(externalItem)
            }

            if (!dataResult.company.email.isNullOrEmpty()) {
                val externalItem = ExternalResource(-4, "", ResourceTypes.EMAIL, "")
                if (!embeddedExternalResourceItems.contains(externalItem))
                    embeddedExternalResourceItems.add(externalItem)
            }



            // The logo URL combines the base URL, the company id, a height taken from
            // AppUtils.getPostHeight and the visit id as a query parameter.
            if (dataResult.company.logo!!) {
                itemView.im_logo.visibility = View.VISIBLE
                    val logoUrl =
                        "$baseUrl/Company/${dataResult.company.id}/Logo/${AppUtils.getPostHeight(itemView.context)}?vid=$visitId"
                    println(logoUrl)
                    Glide.with(itemView.context)
                        .load(logoUrl)
                        .into(itemView.im_logo)
            } else {
                itemView.im_logo.visibility = View.GONE
            }

            // Click and swipe listeners are reassigned on every bind because recycled holders move
            // between rows. Each listener must capture the current row's data.
            itemView.linearLayout.setOnClickListener {
                onAdvertiserItemClickListener?.onItemClickListener(adapterPosition, dataResult)
            }
            // Favorite state is decided by matching the company id against favoriteIds, not by any
            // flag on the result.
            if (favoriteIds.contains(dataResult.company.id)) {
                itemView.btn_favorite.setImageResource(R.drawable.ic_favorited)
            } else {
                itemView.btn_favorite.setImageResource(R.drawable.ic_favorite)
            }
            // The current position is written to the swipe layout's tag on each bind, so a
            // recycled view never carries a stale position.
            itemView.main_swipabale_view.tag = adapterPosition
            itemView.main_swipabale_view.setOnActionOpenListener(
                SwipeOpenListener(this)
            )

            // Restores the remembered swipe state, passing false to the open or close call.
            // Without this, a recycled view would show whatever state its previous row had.
            if (sparseBooleanArray[adapterPosition]) {
                itemView.main_swipabale_view.open(false)
            } else {
                itemView.main_swipabale_view.close(false)
            }

            itemView.btn_call.setOnClickListener(
                CallButtonClickListener(itemView, this, dataResult)
            )

            itemView.btn_direction.setOnClickListener(
                DirectionButtonClickListener(itemView, this, dataResult)
            )

            itemView.btn_favorite.setOnClickListener(
                FavoriteButtonClickListener(itemView, this, dataResult)
            )

            itemView.btn_share.setOnClickListener(
                ShareButtonClickListener(itemView, this, dataResult)
            )


            // Company resources are appended after the built-in actions, so contact icons always
            // lead the strip.
            val externalResourceList = dataResult.company.externalResources
            if (!externalResourceList.isNullOrEmpty()) {
                embeddedExternalResourceItems.addAll(externalResourceList)
            }
            // A new nested adapter and layout manager are created on every bind. An empty list
            // leaves the strip INVISIBLE.
            if (embeddedExternalResourceItems.isNotEmpty()) {
                itemView.list_external_resources.visibility = View.VISIBLE
                itemView.list_external_resources.layoutManager =
                    LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                itemView.list_external_resources.adapter =
                    AdapterExternalResources(embeddedExternalResourceItems)
            } else {
                itemView.list_external_resources.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Displays one icon per external resource. The icon is chosen only by the resource type
     * through ResourceTypes.getIcon.
     */
    inner class AdapterExternalResources(val resourceList: List<ExternalResource>) :
        RecyclerView.Adapter<AdapterExternalResources.ExternalResourceItemViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ExternalResourceItemViewHolder = ExternalResourceItemViewHolder(parent)

        override fun getItemCount(): Int = resourceList.size

        override fun onBindViewHolder(
            holder: ExternalResourceItemViewHolder,
            position: Int
        ) {
            holder.bind(resourceList[position])
        }


        inner class ExternalResourceItemViewHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(parent.inflate(R.layout.listitem_advertiser_external_resource)) {
            /**
             * Returns the Glide target so a caller could use the load request. The outer bind
             * ignores it.
             */
            fun bind(externalResource: ExternalResource): ViewTarget<ImageView, Drawable> {
                return Glide.with(itemView.context).load(ResourceTypes.getIcon(externalResource.type))
                    .into(itemView.imgExternalIcon)
            }
        }
    }


    interface OnAdvertiserItemClickListener {
        fun onItemClickListener(position: Int, searchResult: SearchResult)
    }

}

/**
 * These extension properties call findViewById on every access and cache nothing. Repeated uses
 * inside bind each perform a fresh lookup.
 */
private val View.front_layout: CardView get() = findViewById(R.id.front_layout)
private val View.linearLayout: View get() = findViewById(R.id.linearLayout)
private val View.left_yellow_bar: View get() = findViewById(R.id.left_yellow_bar)
private val View.right_yellow_bar: View get() = findViewById(R.id.right_yellow_bar)
private val View.tv_company_name: TextView get() = findViewById(R.id.tv_company_name)
private val View.tv_address: TextView get() = findViewById(R.id.tv_address)
private val View.tv_distance: TextView get() = findViewById(R.id.tv_distance)
private val View.im_logo: ImageView get() = findViewById(R.id.im_logo)
private val View.main_swipabale_view: SwipeRevealLayout get() = findViewById(R.id.main_swipabale_view)
private val View.btn_call: View get() = findViewById(R.id.btn_call)
private val View.btn_direction: View get() = findViewById(R.id.btn_direction)
private val View.btn_favorite: ImageView get() = findViewById(R.id.btn_favorite)
private val View.btn_share: View get() = findViewById(R.id.btn_share)
private val View.list_external_resources: RecyclerView get() = findViewById(R.id.list_external_resources)
private val View.imgExternalIcon: ImageView get() = findViewById(R.id.imgExternalIcon)
