/*
 * Shows a list of People records in a RecyclerView, one listitem_people row each, filling in the
 * name, the phone and a comma-joined address line. The adapter creates holders and binds each one
 * to the entry at its position. Row taps go to the optional click listener with the tapped
 * position and record.
 */
package com.quabetix.designwizards.ui.main.people

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quabetix.designwizards.R
import com.quabetix.designwizards.common.inflate
import com.quabetix.designwizards.data.models.People

class AdapterPeople(private val list: List<People>) :
    RecyclerView.Adapter<AdapterPeople.PeopleItemHolder>() {
    /**
     * Left null, taps on rows do nothing.
     */
    var onPeopleItemClickListener: OnPeopleItemClickListener? = null

    interface OnPeopleItemClickListener {
        fun onPeopleItemClick(position: Int, people: People)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeopleItemHolder =
        PeopleItemHolder(parent)

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: PeopleItemHolder, position: Int) =
        holder.bind(list[position])

    inner class PeopleItemHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.listitem_people)) {
        fun bind(people: People) {
            with(itemView) {
                tv_name.text = people.name
                tv_phone_number.text = people.phone
                // Joins address, city and zip, skipping empty leading parts
                var address =
                    if (!people.address.isNullOrEmpty()) "${people.address}, ${people.city}" else people.city
                // Example: address "12 Oak St", city "Leeds" and zip "LS1" give "12 Oak St, Leeds,
                // LS1"; with both address and city empty, only the zip remains.
                address = if (!address.isNullOrEmpty()) "$address, ${people.zip}" else people.zip
                tv_address.text = address
                setOnClickListener {
                    // The position is read when the tap happens, not at bind time, so the reported
                    // record matches the row's current place in the list.
                    onPeopleItemClickListener?.onPeopleItemClick(
                        adapterPosition,
                        list[adapterPosition]
                    )
                }
            }
        }
    }
}

/**
 * Each access runs findViewById on the row view again, with no caching.
 */
private val View.tv_name: TextView get() = findViewById(R.id.tv_name)
private val View.tv_phone_number: TextView get() = findViewById(R.id.tv_phone_number)
private val View.tv_address: TextView get() = findViewById(R.id.tv_address)
