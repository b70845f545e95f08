/*
 * Shows a bottom-sheet dialog that lists choices in a vertical RecyclerView and reports the tapped
 * one. Callers use one of two showDialog factories. One takes a ready adapter; the other takes a
 * list of CommonPickable items and a listener, which the built-in CommonPickerAdapter renders
 * through displayText. Both factories set the fields before show(), and onViewCreated reads them
 * to pick the adapter, so they must be in place before the view is created.
 */
package com.quabetix.designwizards.common.commonpicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quabetix.designwizards.R
import com.quabetix.designwizards.common.addGraySeparator
import com.quabetix.designwizards.common.inflate

class CommonPicker : BottomSheetDialogFragment() {
    /**
     * Items for the built-in adapter, read only when no adapter was supplied.
     */
    var list: List<CommonPickable>? = null
    /**
     * Caller-supplied adapter. When it is set, the dialog ignores list, and the listener is never
     * called by this class.
     */
    var adapter: RecyclerView.Adapter<BaseCommonPickerItemHolder>? = null
    var onItemPickedListener: OnItemPickedListener? = null
    var selectedPos = -1

    companion object {
        /**
         * Returns the dialog so the caller keeps a handle. Holders of a supplied adapter get no
         * automatic dismiss here, unlike the built-in rows.
         */
        fun showDialog(
                fragmentManager: FragmentManager,
                adapter: RecyclerView.Adapter<BaseCommonPickerItemHolder>
        ): CommonPicker {
            val dialog = CommonPicker()
            dialog.adapter = adapter
            dialog.show(fragmentManager, "CommonPicker")
            return dialog
        }

        /**
         * The built-in adapter is not created here but later in onViewCreated, once the view
         * exists.
         */
        fun showDialog(
                fragmentManager: FragmentManager,
                list: List<CommonPickable>,
                onItemPickedListener: OnItemPickedListener,
                selectedPos: Int = -1
        ) {
            val dialog = CommonPicker()
            dialog.list = list
            dialog.onItemPickedListener = onItemPickedListener
            dialog.selectedPos = selectedPos
            dialog.show(fragmentManager, "CommonPicker")
        }
    }

    /**
     * Every entry in the built-in list supplies its row label through displayText.
     */
    abstract class CommonPickable {
        abstract fun displayText(): String
    }

    interface OnItemPickedListener {
        fun onItemPicked(item: CommonPickable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_common_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rv_commonpicker_list).layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
        )
        // activity!! throws if the fragment is detached, but during onViewCreated it is attached.
        requireView().findViewById<RecyclerView>(R.id.rv_commonpicker_list).addGraySeparator(activity!!)
        // A supplied adapter wins; otherwise build one from the list, and close if there is nothing to show
        if (adapter != null) {
            requireView().findViewById<RecyclerView>(R.id.rv_commonpicker_list).adapter = adapter
        } else if (list != null) {
            // The inner adapter reads this dialog's list and listener directly, so nothing is
            // copied into it.
            adapter = CommonPickerAdapter()
            requireView().findViewById<RecyclerView>(R.id.rv_commonpicker_list).adapter = adapter
        } else {
            dismiss()
        }
    }


    /**
     * Custom adapters must use holders of this type to match showDialog's adapter parameter.
     */
    abstract class BaseCommonPickerItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: CommonPickable)
    }


    inner class CommonPickerAdapter : RecyclerView.Adapter<BaseCommonPickerItemHolder>() {

        inner class CommonPickerItemHolder(parent: ViewGroup) :
                BaseCommonPickerItemHolder(parent.inflate(R.layout.listitem_common_picker)) {

            override fun bind(item: CommonPickable) {
                itemView.findViewById<TextView>(R.id.txt_common_picker_display_text).text = item.displayText()
                itemView.setOnClickListener {
                    // Dismiss is requested before the listener runs. A null listener just closes
                    // the picker.
                    dismiss()
                    onItemPickedListener?.let {
                        it.onItemPicked(item)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonPickerItemHolder {
            return CommonPickerItemHolder(parent)
        }

        override fun getItemCount(): Int {
            // The adapter exists only when list was non-null, so list!! holds. For example, a
            // 3-item list gives 3 rows.
            return this@CommonPicker.list!!.size
        }

        override fun onBindViewHolder(holder: BaseCommonPickerItemHolder, position: Int) {
            // Position maps straight to the list index, so row 0 shows list[0].
            holder.bind(list!![position])
        }
    }
}
