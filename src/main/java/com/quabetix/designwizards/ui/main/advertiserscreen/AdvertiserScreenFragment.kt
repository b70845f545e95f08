/*
 * Shows one company's details as a vertical list of tappable rows. The company comes either
 * ready-made from the fragment arguments or, given only an id, from the view model once a location
 * result or location failure is known. In the second case, the location callbacks choose the
 * regular or the about endpoint, with or without coordinates, and feed a shared observer. That
 * observer stores the result in company and calls fillCompanyDetails, which clears mainDetailsList
 * and rebuilds every row from one item layout. Several rows post a company action log through the
 * view model before navigating or handing off to an external action.
 */
package com.quabetix.designwizards.ui.main.advertiserscreen

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quabetix.designwizards.MyApp
import com.quabetix.designwizards.R
import com.quabetix.designwizards.base.BaseFragment
import com.quabetix.designwizards.common.CompanyAction
import com.quabetix.designwizards.common.EXTRAS_COMPANY_ID
import com.quabetix.designwizards.common.EXTRAS_IS_ABOUT
import com.quabetix.designwizards.common.ResourceTypes
import com.quabetix.designwizards.common.appendUrlData
import com.quabetix.designwizards.common.getDeviceMetrics
import com.quabetix.designwizards.common.getHtmText
import com.quabetix.designwizards.common.openEmail
import com.quabetix.designwizards.common.openLink
import com.quabetix.designwizards.common.shareText
import com.quabetix.designwizards.common.showMessage
import com.quabetix.designwizards.data.models.Company
import com.quabetix.designwizards.data.sources.Result
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Relies on BaseFragment for modelFactory and for the location methods requestLocation,
 * cancelLocationRequest, onNewLocationFound and onFailedLocation; the company fetch starts only
 * inside the two location overrides.
 */
class AdvertiserScreenFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so any use before the view is created throws the lateinit access
     * exception.
     */
    internal lateinit var advertiserScreenFragmentViewModel: AdvertiserScreenFragmentViewModel

    /**
     * Stays null unless the arguments carry EXTRAS_COMPANY_ID or a true about flag; while it is
     * null both location callbacks fetch nothing.
     */
    private var companyId: Int? = null
    /**
     * Chooses getAboutCompanyById over getCompanyById and makes the image URL use the fixed host
     * instead of the selected location's site.
     */
    private var isAboutScreen = false
    private var location: Location? = null
    /**
     * Never reassigned here, so the literal text "term" is always the path segment between
     * SparkImage and the width in the image URL.
     */
    private var term = "term"

    /**
     * Public and settable from outside; fillCompanyDetails renders nothing beyond clearing the
     * list while it is null.
     */
    var company: Company? = null

    /**
     * Uses requireView, so it throws once the view is gone, whereas the two getters below return
     * null then; each access repeats findViewById.
     */
    private val mainDetailsList get() = requireView().findViewById<LinearLayout>(R.id.mainDetailsList)
    private val imgAdvertiser get() = view?.findViewById<ImageView>(R.id.imgAdvertiser)
    private val progressBar2 get() = view?.findViewById<ProgressBar>(R.id.progressBar2)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the same view model instance is returned for later lookups
        // on this fragment.
        advertiserScreenFragmentViewModel =
            ViewModelProvider(this, modelFactory).get(
                AdvertiserScreenFragmentViewModel::class.java
            )
        return inflater.inflate(R.layout.fragment_advertiser_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (arguments != null) {
            // A parcelable company wins over any id: it is shown at once and the location request
            // is skipped entirely.
            if (arguments!!.containsKey("company")) {
                company = arguments!!.getParcelable("company")
                fillCompanyDetails()
                return
            }
            if (arguments!!.containsKey(EXTRAS_COMPANY_ID)) {
                // Read only when no parcelable company was passed.
                companyId = arguments!!.getInt(EXTRAS_COMPANY_ID)
            }
            if (arguments!!.containsKey(EXTRAS_IS_ABOUT)) {
                isAboutScreen = arguments!!.getBoolean(EXTRAS_IS_ABOUT)

                // A true about flag overrides any passed id with the integer resource company_id,
                // e.g. arguments {id 5, about true} fetch company_id, not 5.
                if (isAboutScreen) {
                    companyId = resources.getInteger(R.integer.company_id)
                }
            }
        } else if (company != null) {
            fillCompanyDetails()
            return
        }

        // Reached with arguments but no parcelable; company is normally still null, so the fetch
        // waits on the location outcome.
        if (company == null) {
            requestLocation()
        } else {
            fillCompanyDetails()
        }
    }

    /**
     * Cancels further location updates first so this fetch runs once per request, then sends the
     * coordinates with the id; observing on viewLifecycleOwner detaches the observer when the view
     * is destroyed.
     */
    override fun onNewLocationFound(location: Location) {
        super.onNewLocationFound(location)
        cancelLocationRequest()
        this.location = location
        if (!isAboutScreen) {
            companyId?.let {
                advertiserScreenFragmentViewModel.getCompanyById(
                    it, location.latitude, location.longitude
                ).observe(viewLifecycleOwner, companyDetailsObserver)
            }
        } else {
            companyId?.let {
                advertiserScreenFragmentViewModel.getAboutCompanyById(
                    it, location.latitude, location.longitude
                ).observe(viewLifecycleOwner, companyDetailsObserver)
            }
        }
    }

    /**
     * Fallback when no location is obtained: the same two endpoints are called with the id only,
     * without coordinates.
     */
    override fun onFailedLocation() {
        super.onFailedLocation()
        if (!isAboutScreen) {
            companyId?.let {
                advertiserScreenFragmentViewModel.getCompanyById(it)
                    .observe(viewLifecycleOwner, companyDetailsObserver)
            }
        } else {
            companyId?.let {
                advertiserScreenFragmentViewModel.getAboutCompanyById(it)
                    .observe(viewLifecycleOwner, companyDetailsObserver)
            }
        }
    }

    /**
     * Company details observer
     */
    private val companyDetailsObserver = object : Observer<Result<Company>> {
        // Null results are ignored. LOADING shows the app-wide progress dialog and both SUCCESS
        // and ERROR hide it. A SUCCESS with null data shows the no-data message and leaves the
        // existing rows untouched. The context?.let guards skip the message if the fragment has
        // detached.
        override fun onChanged(result: Result<Company>?) {
            result?.let {
                when (it.status) {
                    Result.Status.LOADING -> {
                        MyApp.instance.progressON(activity, "Sending request...")
                    }
                    Result.Status.SUCCESS -> {
                        MyApp.instance.progressOFF()
                        company = it.data
                        if (company == null) {
                            context?.let { context -> context.showMessage(R.string.msg_no_data_found) }
                        } else {
                            fillCompanyDetails()
                        }
                    }
                    Result.Status.ERROR -> {
                        MyApp.instance.progressOFF()
                        context?.let { context -> context.showMessage(R.string.msg_somthing_went_wrong) }
                    }
                }
            }
        }
    }

    /**
     * Clearing first means a repeat call replaces the rows instead of duplicating them. Row order
     * is image, directions, call, nearby locations, email, website, external resources, favorite,
     * share, hours, description, then categories. Every row inflates the same item layout with a
     * null parent.
     */
    private fun fillCompanyDetails() {

        mainDetailsList.removeAllViews();

        company?.let {
            (activity as AppCompatActivity).supportActionBar?.title = it.name

            // When sparkImage is true the image and its spinner are made visible and the image is
            // loaded by Glide; otherwise the image view is hidden.
            if (it.sparkImage!!) {
                imgAdvertiser?.visibility = View.VISIBLE
                progressBar2?.visibility = View.VISIBLE

                // Base address comes from the selected location's site passed through
                // appendUrlData; e.g. company id 12, screen width 1080 and visit id 7 give base +
                // "/Company/12/SparkImage/term/1080/?vid=7".
                val baseUrl = advertiserScreenFragmentViewModel.getSelectedLocation()!!.site!!.appendUrlData()

                // The about screen always loads its image from the fixed API host
                val url = (if (isAboutScreen) "http://api.listings.example" else baseUrl) +
                        "/Company/" + it.id + "/SparkImage/" + term + "/" +
                        context!!.getDeviceMetrics().widthPixels +
                        "/?vid=" + advertiserScreenFragmentViewModel.getVisitId()

                // Disk cache ALL keeps both source and resized image, so later visits with the
                // same URL can load from disk.
                Glide.with(context!!)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .addListener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The view may already be destroyed when Glide calls back, so both
                            // views are null-checked through their view? getters.
                            if (progressBar2 != null) {
                                progressBar2?.visibility = View.GONE
                            }
                            if (context != null) {
                                Toast.makeText(context, "Failed loading image", Toast.LENGTH_LONG)
                                    .show()
                            }
                            // Returning true tells Glide the failure is handled, so it does not
                            // apply any error drawable to the target itself.
                            return true
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (progressBar2 != null) {
                                progressBar2?.visibility = View.GONE
                            }
                            if (imgAdvertiser != null) {
                                imgAdvertiser?.setImageDrawable(resource)
                            }
                            // Returning true also stops Glide from setting the target, which is
                            // why the drawable is assigned by hand just above.
                            return true
                        }

                    })
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgAdvertiser!!)
            } else {
                imgAdvertiser?.visibility = View.GONE
            }

            // Only the first address feeds the directions and call rows; the rest are reachable
            // only through the nearby-locations row.
            val addresses = it.addresses
            if (addresses?.isNotEmpty() == true) {
                val listItem = LayoutInflater.from(context!!).inflate(
                    R.layout.listitem_advertiser_maindetails, null, false
                )

                listItem.imgIcon.setImageResource(R.drawable.ic_direction)
                listItem.txtTitle.setText(R.string.all_get_direction)

                val address = it.addresses?.get(0)

                // Builds street, then a second line of "city, state", or just whichever of the two
                // is non-empty; e.g. "1 Main" with city "Springfield" and empty state gives "1
                // Main\nSpringfield".
                listItem.txtDescription.text = address!!.streetAddress
                if (!address.city.isNullOrEmpty()) {
                    if (!address.state.isNullOrEmpty()) {
                        listItem.txtDescription.text =
                            listItem.txtDescription.text.toString() + "\n" + address.city + ", " + address.state
                    } else {
                        listItem.txtDescription.text =
                            listItem.txtDescription.text.toString() + "\n" + address.city
                    }
                } else {
                    if (!address.state.isNullOrEmpty()) {
                        listItem.txtDescription.text =
                            listItem.txtDescription.text.toString() + "\n" + address.state
                    }
                }

                // The directions row is added and made clickable only when this text is non-empty.
                if (listItem.txtDescription.text.isNullOrEmpty().not()) {
                    mainDetailsList.addView(listItem)

                    listItem.setOnClickListener(DirectionClickListener(address, this@AdvertiserScreenFragment))
                }

                // The call row depends only on the first address having a phone, not on whether
                // the directions row was added.
                if (!address.phone.isNullOrEmpty()) {
                    val listItem = LayoutInflater.from(context!!).inflate(
                        R.layout.listitem_advertiser_maindetails, null, false
                    )

                    listItem.imgIcon.setImageResource(R.drawable.ic_call)
                    listItem.txtTitle.setText(R.string.all_call)
                    listItem.txtDescription.text = address.phone

                    listItem.setOnClickListener(CallClickListener(address, this@AdvertiserScreenFragment))

                    mainDetailsList.addView(listItem)
                }
            }

            // The nearby-locations row appears only when the company has more than one address.
            if (addresses?.isNotEmpty() == true && it.addresses?.size!! > 1) {
                val listItem = LayoutInflater.from(context!!).inflate(
                    R.layout.listitem_advertiser_maindetails, null, false
                )

                listItem.imgIcon.setImageResource(R.drawable.ic_nearby_locations)
                listItem.txtTitle.setText(R.string.all_near_by_locations)
                listItem.txtDescription.visibility = View.GONE

                mainDetailsList.addView(listItem)

                listItem.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The view log is posted before navigating, observed on the view
                        // lifecycle.
                        advertiserScreenFragmentViewModel.postCompanyLog(
                            company!!.id.toString(), CompanyAction.NEARBY_LOCATIONS_VIEWED_FROM_THE_MICROSITE_SCREEN
                        ).observe(viewLifecycleOwner, NearbyLocationsLogObserver)
                        findNavController().navigate(
                            R.id.action_advertiserScreenFragment_to_nearByLocationsFragment,
                            bundleOf(
                                "nearbyLocations" to company!!.addresses!!.filterNot {
                                        // Because && binds tighter than ||, an address is dropped
                                        // when either coordinate is null or both are exactly 0.0;
                                        // latitude 0.0 with longitude 5.0 is kept.
                                        address -> address.longitude == null || address.latitude == null || address.longitude == 0.0 && address.latitude == 0.0
                                },
                                "title" to company!!.name))

                    }
                })
            }

            // The email row hands the address to openEmail along with a block that posts the
            // emailed action log.
            if (it.email.isNullOrEmpty() == false) {
                val listItem = LayoutInflater.from(context!!).inflate(
                    R.layout.listitem_advertiser_maindetails, null, false
                )

                listItem.imgIcon.setImageResource(R.drawable.ic_action_email)
                listItem.txtTitle.setText(R.string.all_email)
                listItem.txtDescription.visibility = View.GONE
                listItem.openEmail(company!!.email!!) {
                    advertiserScreenFragmentViewModel.postCompanyLog(
                        company!!.id.toString(), CompanyAction.COMPANY_EMAILED_FROM_THE_MICROSITE_SCREEN
                    ).observe(viewLifecycleOwner, EmailLogObserver)
                }
                mainDetailsList.addView(listItem)
            }

            // Mirrors the email row, using openLink and the website-visited action log.
            if (it.website.isNullOrEmpty() == false) {
                val listItem = LayoutInflater.from(context!!).inflate(
                    R.layout.listitem_advertiser_maindetails, null, false
                )

                listItem.imgIcon.setImageResource(R.drawable.ic_website)
                listItem.txtTitle.setText(R.string.all_website)
                listItem.txtDescription.visibility = View.GONE
                listItem.openLink(company!!.website!!) {
                    advertiserScreenFragmentViewModel.postCompanyLog(
                        company!!.id.toString(), CompanyAction.WEBSITE_VISITED_FROM_THE_MICROSITE_SCREEN
                    ).observe(viewLifecycleOwner, WebsiteLogObserver)
                }
                mainDetailsList.addView(listItem)
            }

            if (it.externalResources?.isNotEmpty() == true) {
                // Each external resource becomes its own row with its label and a type-based icon;
                // unlike the website row, no action log is posted. This inner it shadows the
                // company.
                it.externalResources?.forEach {
                    val listItem = LayoutInflater.from(context!!).inflate(
                        R.layout.listitem_advertiser_maindetails, null, false
                    )

                    listItem.txtTitle.text = it.label
                    listItem.imgIcon.setImageResource(ResourceTypes.getIcon(it.type))
                    listItem.txtDescription.visibility = View.GONE

                    listItem.openLink(it.url)

                    mainDetailsList.addView(listItem)
                }
            }

            val favoriteListItem = LayoutInflater.from(context!!).inflate(
                R.layout.listitem_advertiser_maindetails, null, false
            )

            // Favorite ids are read once here and the same list goes to both the initial icon
            // state and the click listener.
            val favoriteIds = advertiserScreenFragmentViewModel.getFavoriteIds()

            updateFavoriteIconAndText(
                favoriteListItem.imgIcon, favoriteListItem.txtTitle, favoriteIds
            ) // Favorite / Favorited

            favoriteListItem.txtDescription.visibility = View.GONE

            favoriteListItem.setOnClickListener(FavoriteClickListener(favoriteIds, favoriteListItem, this@AdvertiserScreenFragment))

            mainDetailsList.addView(favoriteListItem)

            val shareListItem = LayoutInflater.from(context!!).inflate(
                R.layout.listitem_advertiser_maindetails, null, false
            )

            shareListItem.imgIcon.setImageResource(R.drawable.ic_share)
            shareListItem.txtTitle.setText(R.string.all_share)
            shareListItem.txtDescription.visibility = View.GONE

            // The share row is always added and shares the website, or an empty string when there
            // is none.
            shareListItem.shareText(company!!.website ?: "") {
                advertiserScreenFragmentViewModel.postCompanyLog(
                    company!!.id.toString(), CompanyAction.COMPANY_SHARED_FROM_THE_MICROSITE_SCREEN
                ).observe(viewLifecycleOwner, ShareLogObserver)
            }

            mainDetailsList.addView(shareListItem)

            // Hours of operations
            it.displayHours?.let { displayHours ->
                if (displayHours) {
                    // Hours are shown only when displayHours is true; a null flag shows nothing.
                    val listItem = LayoutInflater.from(context!!).inflate(
                        R.layout.listitem_advertiser_maindetails, null, false
                    )

                    listItem.imgIcon.visibility = View.INVISIBLE
                    val allHours = it.hours ?: "N/A"

                    val currentHours = it.currentHours ?: ""
                    // E.g. currentHours "9-5" and hours "Mon-Fri 9-5" give "Today - 9-5\nMon-Fri
                    // 9-5".
                    var hoursString = "Today - $currentHours"
                    hoursString += "\n"
                    hoursString += allHours
                    val highlightedString = SpannableString(hoursString)
                    // With empty currentHours the plain "Today - " line is shown without any
                    // color.
                    if (currentHours.isNotEmpty() && hoursString.contains(currentHours)) {
                        // Pattern.quote makes characters in the hours text match literally, and
                        // the loop colors every occurrence of the Today line red.
                        val patternToCheck = Pattern.compile(Pattern.quote("Today - $currentHours"))
                        val matcher: Matcher = patternToCheck.matcher(highlightedString)

                        while (matcher.find()) {
                            highlightedString.setSpan(ForegroundColorSpan(Color.RED), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        listItem.txtDescription.text = highlightedString
                    } else {
                        listItem.txtDescription.text = hoursString
                    }

                    listItem.txtTitle.setText(R.string.all_hours_of_operation)

                    mainDetailsList.addView(listItem)
                }
            }

            // Description
            it.description?.let { description ->
                if (description.isNotEmpty()) {
                    val listItem = LayoutInflater.from(context!!).inflate(
                        R.layout.listitem_advertiser_maindetails, null, false
                    )

                    listItem.imgIcon.visibility = View.INVISIBLE
                    // Description is rendered through getHtmText rather than as raw text.
                    listItem.txtDescription.text = description.getHtmText()

                    listItem.txtTitle.setText(R.string.all_description)

                    mainDetailsList.addView(listItem)
                }
            }

            // Headings
            it.headings?.let { headings ->
                if (headings.isNotEmpty()) {
                    val listItem = LayoutInflater.from(context!!).inflate(
                        R.layout.listitem_advertiser_maindetails, null, false
                    )

                    listItem.imgIcon.visibility = View.INVISIBLE
                    // One heading per line, each converted by HeadingLineTransform.
                    listItem.txtDescription.text = headings.joinToString(
                        separator = "\n",
                        transform = HeadingLineTransform
                    )

                    listItem.txtTitle.setText(R.string.all_categories)

                    mainDetailsList.addView(listItem)
                }
            }
        }
    }

    /**
     * Requires company to be non-null; shows the favorited text and icon when the company id is in
     * favoriteIds, otherwise the favorite pair.
     */
    fun updateFavoriteIconAndText(imgIcon: ImageView, txtTitle: TextView, favoriteIds: List<Int>) {
        if (favoriteIds.contains(company!!.id) == false) {
            txtTitle.setText(R.string.all_favorite)
            imgIcon.setImageResource(R.drawable.ic_favorite)
        } else {
            txtTitle.setText(R.string.all_favorited)
            imgIcon.setImageResource(R.drawable.ic_favorited)
        }
    }
}

/**
 * File-private shortcuts that look up a row's child views with findViewById on every access.
 */
private val View.imgIcon: ImageView get() = findViewById(R.id.imgIcon)
private val View.txtTitle: TextView get() = findViewById(R.id.txtTitle)
private val View.txtDescription: TextView get() = findViewById(R.id.txtDescription)
