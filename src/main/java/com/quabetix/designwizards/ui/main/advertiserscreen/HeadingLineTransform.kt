package com.quabetix.designwizards.ui.main.advertiserscreen

internal object HeadingLineTransform : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence = "- $it"
}
