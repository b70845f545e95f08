/*
 * Runs the home search screen. Text typed into the SearchView goes through SearchQueryTextListener
 * into searchViewModel, whose searchResult fills the autocomplete dropdown; a picked suggestion
 * opens a company page or the advertisers list. getHome fills a grid of heading icons that open
 * the advertisers list. getHomeScreenAd shows an ad image; a tap on it logs the tap and opens the
 * company. initSearchUI reads requireView, so it runs only after the view exists.
 */
package com.quabetix.designwizards.ui.main.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.quabetix.designwizards.R
import com.quabetix.designwizards.base.BaseFragment
import com.quabetix.designwizards.common.ApplicationAction
import com.quabetix.designwizards.common.CompanyAction
import com.quabetix.designwizards.common.EXTRAS_AUTO_COMPLETE_SEARCH_TERM
import com.quabetix.designwizards.common.EXTRAS_COMPANY_ID
import com.quabetix.designwizards.common.EXTRAS_HEADERICON
import com.quabetix.designwizards.common.EXTRAS_SUB_CATEGORY
import com.quabetix.designwizards.common.MatchTypes
import com.quabetix.designwizards.common.URL_HOME_SCREEN_AD
import com.quabetix.designwizards.common.appendUrlData
import com.quabetix.designwizards.common.getDeviceMetrics
import com.quabetix.designwizards.common.getDrawableResourceId
import com.quabetix.designwizards.data.models.Ad
import com.quabetix.designwizards.data.models.AutoCompleteItem
import com.quabetix.designwizards.data.models.HeadingIcon
import com.quabetix.designwizards.data.sources.Result

class SearchFragment : BaseFragment() {

    /**
     * Public and lateinit: set in onCreateView and read by SearchQueryTextListener for its
     * queryChannel.
     */
    lateinit var searchViewModel: SearchViewModel
    /**
     * Last successful suggestion list; the item click maps the shown text back to one of these.
     */
    private var suggestions: List<AutoCompleteItem> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        searchViewModel = ViewModelProvider(this, modelFactory).get(SearchViewModel::class.java)
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSearchUI()
        // A result whose data is null draws nothing, leaving the grid as it was.
        searchViewModel.getHome().observe(viewLifecycleOwner) { result ->
            result.data?.let { showHeadingIcons(it.icons) }
        }
        searchViewModel.getHomeScreenAd().observe(viewLifecycleOwner) { result ->
            result.data?.let { showAd(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Posted on every resume; SearchToggledLogObserver, observing with the fragment as owner,
        // drops the response.
        searchViewModel.postApplicationLog(ApplicationAction.CompanySearchToggled)
            .observe(this, SearchToggledLogObserver)
    }

    private fun initSearchUI() {
        val searchView = requireView().findViewById<SearchView>(R.id.searchView)
        val searchAutoComplete = searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text)
        searchView.setOnQueryTextListener(SearchQueryTextListener(this))
        searchViewModel.searchResult.observe(viewLifecycleOwner) { result ->
            if (result.status != Result.Status.SUCCESS) return@observe
            suggestions = result.data.orEmpty()
            // A new ArrayAdapter of the matchName strings replaces the old one on each success.
            searchAutoComplete.setAdapter(
                ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, suggestions.map { it.matchName })
            )
            if (suggestions.isNotEmpty()) searchAutoComplete.showDropDown()
        }
        searchAutoComplete.setOnItemClickListener { _, _, position, _ ->
            searchAutoComplete.dismissDropDown()
            // getItem returns the text of the clicked row, which can differ from
            // suggestions[position] once the adapter's filter hides entries, so the item is found
            // by matchName; with two equal names the first one wins.
            openSuggestion(suggestions.first { it.matchName == searchAutoComplete.adapter.getItem(position) })
        }
    }

    // A single company opens its page; a category or a name that several companies bear opens the results list
    private fun openSuggestion(item: AutoCompleteItem) {
        // Each branch sends a different extra: SINGLE_COMPANY passes the id under
        // EXTRAS_COMPANY_ID, CATEGORY passes matchName under EXTRAS_SUB_CATEGORY, and any other
        // match type passes matchName as EXTRAS_AUTO_COMPLETE_SEARCH_TERM.
        when (item.matchType) {
            MatchTypes.SINGLE_COMPANY -> findNavController().navigate(
                R.id.action_navigation_search_to_advertiserScreenFragment,
                bundleOf(EXTRAS_COMPANY_ID to item.id)
            )
            MatchTypes.CATEGORY -> findNavController().navigate(
                R.id.action_navigation_search_to_advertisersFragment,
                bundleOf(EXTRAS_SUB_CATEGORY to item.matchName)
            )
            else -> findNavController().navigate(
                R.id.action_navigation_search_to_advertisersFragment,
                bundleOf(EXTRAS_AUTO_COMPLETE_SEARCH_TERM to item.matchName)
            )
        }
    }

    private fun showHeadingIcons(icons: List<HeadingIcon>) {
        val gridHeadingIcons = requireView().findViewById<GridLayout>(R.id.gridHeadingIcons)
        // Clearing first makes a repeated home result replace the icons rather than add a second
        // set.
        gridHeadingIcons.removeAllViews()
        icons.forEach { headingIcon ->
            val item = layoutInflater.inflate(R.layout.listitem_heading_icon, gridHeadingIcons, false)
            item.findViewById<ImageView>(R.id.imgHeadingIcon).setImageResource(headingIcon.icon.getDrawableResourceId())
            item.findViewById<TextView>(R.id.txtHeadingName).text = headingIcon.name
            item.setOnClickListener {
                // The whole HeadingIcon goes into the bundle, and bundleOf accepts it only if it
                // is a type a Bundle can hold, such as Parcelable or Serializable.
                findNavController().navigate(
                    R.id.action_navigation_search_to_advertisersFragment,
                    bundleOf(EXTRAS_HEADERICON to headingIcon)
                )
            }
            gridHeadingIcons.addView(item)
        }
    }

    private fun showAd(ad: Ad) {
        val imgAd = requireView().findViewById<ImageView>(R.id.imgAd)
        imgAd.visibility = View.VISIBLE
        // The selected location's site, after appendUrlData, is followed by URL_HOME_SCREEN_AD
        // filled with the ad id and the widthPixels of getDeviceMetrics(); ad 7 on a
        // 1080-pixel-wide screen fills it with 7 and 1080.
        val url = searchViewModel.getSelectedLocation().site.appendUrlData() +
                String.format(URL_HOME_SCREEN_AD, ad.id, requireContext().getDeviceMetrics().widthPixels)
        Glide.with(this).load(url).into(imgAd)
        imgAd.setOnClickListener {
            // The log is posted with an empty observer, and navigation does not wait for its
            // response; the log takes the company id as a string, while the bundle takes the raw
            // value.
            searchViewModel.postCompanyLog(
                ad.companyId.toString(), CompanyAction.COMPANY_DETAILS_REQUESTED_FROM_HOME_SCREEN_AD
            ).observe(viewLifecycleOwner) {}
            findNavController().navigate(
                R.id.action_navigation_search_to_advertiserScreenFragment,
                bundleOf(EXTRAS_COMPANY_ID to ad.companyId)
            )
        }
    }
}
