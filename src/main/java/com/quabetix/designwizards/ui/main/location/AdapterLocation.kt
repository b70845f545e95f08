/*
 * Shows each Location's name in a row built from the platform's simple_list_item_1 layout and
 * reports a tap to the OnLocationSelectedListener with the row position and its Location.
 */
package com.quabetix.designwizards.ui.main.location

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quabetix.designwizards.common.inflate
import com.quabetix.designwizards.data.models.Location

class AdapterLocation(
    private val list: List<Location>,
    private val onLocationSelectedListener: OnLocationSelectedListener
) : RecyclerView.Adapter<AdapterLocation.LocationItemHolder>() {

    /**
     * Inner, so the holder can reach the adapter's list and listener.
     */
    inner class LocationItemHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(android.R.layout.simple_list_item_1)) {
        fun bind(location: Location) {
            itemView.findViewById<TextView>(android.R.id.text1).text = location.name
            itemView.setOnClickListener {
                // adapterPosition is read at tap time, not captured in bind, so the reported index
                // is the row's position at that moment; the same index picks the Location.
                onLocationSelectedListener.onLocationSelected(adapterPosition, list[adapterPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationItemHolder =
        LocationItemHolder(parent)

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: LocationItemHolder, position: Int) {
        holder.bind(list[position])
    }

    interface OnLocationSelectedListener {
        fun onLocationSelected(position: Int, location: Location)
    }
}
