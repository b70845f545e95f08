package com.quabetix.designwizards.common

import android.content.Context
import android.util.DisplayMetrics

object AppUtils {
    fun getPostHeight(context: Context): Int = getHeight(context, POST_IMAGE_HEIGHT)

    /**
     * Scales a height given for the default density to the device's screen density.
     * Densities other than 0.75, 1.0, 1.5, 2.0 and 3.0 leave the height unchanged.
     *
     * @param context used to read the display metrics
     * @param ActualHeight height at the default density
     * @return the scaled height
     */
    private fun getHeight(context: Context, ActualHeight: Int): Int {
        val resources = context.resources
        val dm = resources.displayMetrics
        val density = dm.density.toDouble()
        var newHeight = ActualHeight
        when {
            density == 0.75 -> {
                newHeight = DisplayMetrics.DENSITY_LOW * ActualHeight / DisplayMetrics.DENSITY_DEFAULT
            }
            density == 1.0 -> {
                newHeight = DisplayMetrics.DENSITY_DEFAULT * ActualHeight / DisplayMetrics.DENSITY_DEFAULT
            }
            density == 1.5 -> {
                newHeight = DisplayMetrics.DENSITY_HIGH * ActualHeight / DisplayMetrics.DENSITY_DEFAULT
            }
            density == 2.0 -> {
                newHeight = DisplayMetrics.DENSITY_XHIGH * ActualHeight / DisplayMetrics.DENSITY_DEFAULT
            }
            density == 3.0 -> {
                newHeight = DisplayMetrics.DENSITY_XXHIGH * ActualHeight / DisplayMetrics.DENSITY_DEFAULT
            }
        }
        return newHeight
    }
}
