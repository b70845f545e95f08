/*
 * Shows one level of a category tree and moves deeper when an item is tapped. onCreateView gets
 * CategoryViewModel from modelFactory. onViewCreated then reads the "category" argument, queries
 * the repository and observes the Result. LOADING shows a progress dialog, ERROR hides it, and
 * SUCCESS hides it and then either shows a no-category message or installs an AdapterCategory with
 * this fragment as listener and posts a log action. A tap on a Category-type item reopens this
 * same destination with the tapped name, and any other type opens the advertisers screen.
 */
package com.quabetix.designwizards.ui.main.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quabetix.designwizards.MyApp
import com.quabetix.designwizards.R
import com.quabetix.designwizards.base.BaseFragment
import com.quabetix.designwizards.common.ApplicationAction
import com.quabetix.designwizards.common.CategoryType
import com.quabetix.designwizards.common.EXTRAS_SUB_CATEGORY
import com.quabetix.designwizards.common.showMessage
import com.quabetix.designwizards.data.models.CategoryContent
import com.quabetix.designwizards.data.sources.Result

class CategoryFragment : BaseFragment(), AdapterCategory.OnCategoryItemClickListener {

    private lateinit var categoryViewModel: CategoryViewModel
    /**
     * Holds the query term; the argument bundle replaces it, and it is also checked later to
     * choose which log action to post.
     */
    var searchTerm: String = "Category"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before onViewCreated, which uses this lateinit property; otherwise that access
        // would throw.
        categoryViewModel =
            ViewModelProvider(this, modelFactory).get(CategoryViewModel::class.java)
        return inflater.inflate(R.layout.fragment_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.listCategory).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.listCategory).setHasFixedSize(true)
        // A bundle without a "category" key gives "", the top-level query, and no bundle at all
        // leaves "Category", which the next check turns into "" as well.
        arguments?.let {
            searchTerm = requireArguments().getString("category", "")
        }

        // The default "Category" term means the top level, queried with an empty term
        if (searchTerm == "Category") {
            searchTerm = ""
        }
        // Observing with viewLifecycleOwner ties updates to the view, so none arrive after the
        // view is destroyed.
        categoryViewModel.getCategory(searchTerm).observe(viewLifecycleOwner) { response ->
            response?.let {
                when (response.status) {
                    Result.Status.LOADING -> {
                        MyApp.instance.progressON(activity, "Sending request...")
                    }

                    Result.Status.SUCCESS -> {
                        MyApp.instance.progressOFF()

                        // A null list and an empty list are treated alike: both show the message
                        // and no adapter is installed.
                        if (it.data.isNullOrEmpty()) {
                            requireContext().showMessage(R.string.msg_no_category_found)
                        } else {
                            requireView().findViewById<RecyclerView>(R.id.listCategory).adapter =
                                AdapterCategory(it.data).apply {
                                    onCategoryItemClickListener = this@CategoryFragment
                                }

                            // An empty term means the top level was shown; for example, "Category"
                            // or a missing argument both end up here.
                            if (searchTerm.isEmpty()){
                                categoryViewModel.postApplicationLog(ApplicationAction.TopLevelCategoryShown).observe(viewLifecycleOwner){

                                }
                            }else{
                                categoryViewModel.postApplicationLog(ApplicationAction.SubLevelCategoryOrHeadingShown).observe(viewLifecycleOwner){

                                }
                            }
                        }
                    }

                    Result.Status.ERROR -> {
                        MyApp.instance.progressOFF()
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Category items navigate with the self action and pass their name under "category", which
     * onViewCreated reads to query the next level down.
     */
    override fun onCategoryItemClick(position: Int, categoryContent: CategoryContent) {
        if (categoryContent.type == CategoryType.Category){
            findNavController().navigate(R.id.action_navigation_category_self,
                bundleOf("category" to categoryContent.contentName))
        }else{
            findNavController().navigate(R.id.action_navigation_category_to_advertisersFragment,
                bundleOf(EXTRAS_SUB_CATEGORY to categoryContent.contentName))
        }
    }
}
