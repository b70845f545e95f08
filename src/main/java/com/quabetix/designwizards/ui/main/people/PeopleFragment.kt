/*
 * Lets the user search people by name and call the one they tap. Submitting a query asks
 * PeopleViewModel for matches. One shared observer shows progress while the search loads, then
 * fills the list with a fresh AdapterPeople that has this fragment as its click listener. Tapping
 * a row starts a call when the record has a phone number; otherwise a message is shown.
 */
package com.quabetix.designwizards.ui.main.people

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quabetix.designwizards.MyApp
import com.quabetix.designwizards.R
import com.quabetix.designwizards.base.BaseFragment
import com.quabetix.designwizards.common.ApplicationAction
import com.quabetix.designwizards.common.call
import com.quabetix.designwizards.common.showMessage
import com.quabetix.designwizards.data.models.People
import com.quabetix.designwizards.data.sources.Result

class PeopleFragment : BaseFragment(), AdapterPeople.OnPeopleItemClickListener {
    private lateinit var peopleViewModel: PeopleViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The ViewModel is scoped to this fragment and built by modelFactory; it must exist before
        // onViewCreated or onResume use it.
        peopleViewModel = ViewModelProvider(
            this,
            modelFactory
        )[PeopleViewModel::class.java]

        return inflater.inflate(R.layout.fragment_people, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Opens the search field expanded rather than as an icon.
        requireView().findViewById<SearchView>(R.id.searchPeople).isIconified = false


        requireView().findViewById<RecyclerView>(R.id.listPeople).apply {
            layoutManager = LinearLayoutManager(this@PeopleFragment.context)
            setHasFixedSize(true)
        }

        requireView().findViewById<SearchView>(R.id.searchPeople).apply {
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Only queries of two or more characters start a search; for example, "a" is
                    // ignored and "an" searches.
                    if (!query.isNullOrEmpty() && query.length > 1) {
                        findPeople(query)
                    }
                    // Returning true marks the submit as handled, even when a short query was
                    // ignored.
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean = false
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Observed with an empty observer because only the posting matters here; the observation
        // is tied to the fragment's lifecycle, not the view's.
        peopleViewModel.postApplicationLog(ApplicationAction.PeopleSearchToggled)
            .observe(this) {}
    }

    private fun findPeople(name: String) {
        // Every submit creates and observes a new LiveData bound to the view lifecycle, and all of
        // them share one observer.
        peopleViewModel.findPeople(name).observe(viewLifecycleOwner, observer)
    }

    private val observer: Observer<Result<List<People>>> = Observer { result ->
        result?.run {
            when (status) {
                Result.Status.LOADING -> {
                    MyApp.instance.progressON(activity, "Sending request...")
                }
                Result.Status.SUCCESS -> {
                    MyApp.instance.progressOFF()
                    // A successful search with rows replaces the adapter with a new one over the
                    // returned list. An empty or null list keeps the old rows and only shows the
                    // message.
                    if (!data.isNullOrEmpty()) {
                        val adapterPeople = AdapterPeople(data)
                        adapterPeople.onPeopleItemClickListener = this@PeopleFragment
                        requireView().findViewById<RecyclerView>(R.id.listPeople).adapter =
                            adapterPeople
                    } else context?.run { showMessage(R.string.msg_no_people_found) }
                }
                // Errors only hide the progress indicator and show no message.
                Result.Status.ERROR -> {
                    MyApp.instance.progressOFF()
                }
            }
        } ?: context?.run { showMessage(R.string.msg_no_people_found) }
    }

    override fun onPeopleItemClick(position: Int, people: People) {
        // The call uses the host activity, which must be attached when the row is tapped.
        if (!people.phone.isNullOrEmpty()) context?.call(activity!!, people.phone) else context?.showMessage(
            R.string.msg_no_phone_number
        )
    }
}
