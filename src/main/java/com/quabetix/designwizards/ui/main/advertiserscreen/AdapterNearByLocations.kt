/*
 * Recycler adapter listing a company's addresses with one highlighted row. setSelectedItem moves
 * the highlight by rebinding the old and the new row. bind greys the row whose position matches
 * and formats the address text. Clicks go to the listener and leave the selection unchanged.
 */
package com.quabetix.designwizards.ui.main.advertiserscreen

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quabetix.designwizards.R
import com.quabetix.designwizards.common.inflate
import com.quabetix.designwizards.data.models.Address

class AdapterNearByLocations(private val list: List<Address>) :
    RecyclerView.Adapter<AdapterNearByLocations.NearByItemHolder>() {

    /**
     * -1 means no selection, and getSelectedItem then returns null through getOrNull.
     */
    private var selectedItem = -1
    private var onNearByItemClickListener: OnNearByItemClickListener? = null

    fun setOnNearByItemClickListener(listener: OnNearByItemClickListener) {
        onNearByItemClickListener = listener
    }

    fun setSelectedItem(position: Int) {
        val previous = selectedItem
        selectedItem = position
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    fun getSelectedItem(): Address? = list.getOrNull(selectedItem)

    inner class NearByItemHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.listitem_near_by_location)) {
        fun bind(address: Address) {
            itemView.setBackgroundColor(if (adapterPosition == selectedItem) Color.LTGRAY else Color.WHITE)
            // Joins the non-empty parts on separate lines, with city and state on one line split
            // by a comma. For example, street "1 Main St", city "Town", state null and phone ""
            // give "1 Main St\nTown".
            itemView.findViewById<TextView>(R.id.txtNearByAddress).text =
                listOfNotNull(
                    address.streetAddress,
                    listOfNotNull(address.city, address.state).joinToString(", "),
                    address.phone
                ).filter { it.isNotEmpty() }.joinToString("\n")
            itemView.setOnClickListener {
                // Reads the holder's position at click time, not at bind time, so later inserts or
                // moves still pick the right address.
                onNearByItemClickListener?.onNearByItemClickListener(adapterPosition, list[adapterPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearByItemHolder = NearByItemHolder(parent)

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: NearByItemHolder, position: Int) {
        holder.bind(list[position])
    }

    interface OnNearByItemClickListener {
        fun onNearByItemClickListener(position: Int, address: Address)
    }
}
