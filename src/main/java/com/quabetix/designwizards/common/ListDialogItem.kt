/*
 * Pairs a display label with arbitrary data for list dialog rows.
 */
package com.quabetix.designwizards.common

data class ListDialogItem(val itemName: String, val itemData: Any) {
    override fun toString(): String {
        return itemName
    }
}
