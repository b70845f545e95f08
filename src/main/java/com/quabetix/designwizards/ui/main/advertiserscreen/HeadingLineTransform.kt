/*
 * Formats a heading as a dash-prefixed line, e.g. "Roofing" becomes "- Roofing".
 */
package com.quabetix.designwizards.ui.main.advertiserscreen

internal object HeadingLineTransform : (String) -> CharSequence {
    override fun invoke(heading: String): CharSequence = "- $heading"
}
