/*
 * Shows a list of CategoryContent as rows that display each item's content name, and reports row
 * taps through an optional listener. onCreateViewHolder inflates listitem_catgory for each holder,
 * and onBindViewHolder hands the item at that position to bind. bind sets the name text and
 * installs a click handler. At click time, the handler reads adapterPosition and uses it to look
 * up the list, so the listener gets the row's current position and its item.
 */
package com.quabetix.designwizards.ui.main.category

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quabetix.designwizards.R
import com.quabetix.designwizards.common.inflate
import com.quabetix.designwizards.data.models.CategoryContent

class AdapterCategory(private val list: List<CategoryContent>) :
    RecyclerView.Adapter<AdapterCategory.CategoryItemHolder>() {

    /**
     * Stays null until a host assigns it; while null, taps on rows do nothing.
     */
    var onCategoryItemClickListener: OnCategoryItemClickListener? = null

    inner class CategoryItemHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.listitem_catgory)
    ) {
        fun bind(categoryContent: CategoryContent) {
            itemView.findViewById<TextView>(R.id.txtCategoryName).text =
                categoryContent.contentName

            itemView.setOnClickListener {
                onCategoryItemClickListener?.onCategoryItemClick(
                    adapterPosition,
                    list[adapterPosition]
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CategoryItemHolder = CategoryItemHolder(parent)

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(
        holder: CategoryItemHolder,
        position: Int
    ) {
        holder.bind(list[position])
    }

    interface OnCategoryItemClickListener {
        fun onCategoryItemClick(position: Int, categoryContent: CategoryContent)
    }
}
