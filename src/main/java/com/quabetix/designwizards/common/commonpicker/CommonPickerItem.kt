/*
 * Plain picker entry pairing an integer typeId with its displayed label.
 */
package com.quabetix.designwizards.common.commonpicker

data class CommonPickerItem(val typeId: Int, val displayValue: String) : CommonPicker.CommonPickable() {
    override fun displayText(): String {
        return displayValue
    }
}
