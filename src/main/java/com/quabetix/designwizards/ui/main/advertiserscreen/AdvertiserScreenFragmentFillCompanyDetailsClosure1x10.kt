package com.quabetix.designwizards.ui.main.advertiserscreen

internal object AdvertiserScreenFragmentFillCompanyDetailsClosure1x10 : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence = "- $it"
}
