/*
 * Runs a four-step onboarding screen: the landlord picks a unit-count range, then a goal, then a
 * property type, then an address from Places autocomplete. The chosen address is mapped into
 * per-country fields and posted to the property API. Step progress is held only in view alpha:
 * later steps start at 0.4, each showStepN raises its own step to 1.0 and ticks the step before,
 * and the goBack handlers read that alpha to allow backward taps. fillAddressFromPlace fills the
 * address fields that savePropertyNetworkRequest then reads, so that order is required. A
 * successful save stores the property in the shared data store, logs analytics and shows confetti
 * and a dialog that returns the new property ID.
 */
package com.valsaria.landlordstudio

import app.landlord.ui.LandlordApp
import app.landlord.ui.AccountJsonParser as AppSession
import com.valsaria.landlordstudio.ApiUtils as NetworkUtils
import app.landlord.ui.AnalyticsLogger
import app.landlord.ui.AppSettings
import app.landlord.ui.AppUtils
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.google.android.material.chip.Chip
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import kotlinx.android.synthetic.main.activity_onboarding_steps.*
import model.Property
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.FormBody
import okhttp3.Response
import org.json.JSONObject
import storage.PreferenceStore as KeyValueStore
import java.io.IOException
import java.util.Arrays

/**
 * Implements ActionRequiredListener so the shared network error handling can call back with
 * "Retry" and re-run the save.
 */
class OnboardingStepsActivity : BaseActivity(), ActionRequiredListener {
    /**
     * Created in onCreate as a non-cancelable spinner. It is shown while saving and then either
     * dismissed by showSuccessDialog or handed to the NetworkUtils error handlers.
     */
    private lateinit var progressDialog: SweetAlertDialog


    /**
     * Holds the name of the last request started and is matched in onActionRequired. It stays
     * empty until the first save, so a Retry before then does nothing.
     */
    private var currentRequest = ""
    /**
     * Set by the property-type buttons. It chooses the hero image, the IsMultiUnit form value and
     * the unitType assigned after the save.
     */
    private var isMultiUnit = false;
    /**
     * Set only by the goal buttons (btnTrackClick, btnTenantClick, btnRemindersClick,
     * btnBrowseClick). showSuccessDialog reads it to pick its message.
     */
    private lateinit var selected_onboarding: OnboardingOption

    /**
     * Labels for the unit-count chips. Each chip's id is its index here, so options[chip.id] gives
     * the label back for analytics.
     */
    private val unitOptions = arrayOf("None yet", "1 - 3", "4 - 10", "11 or more")
    /**
     * The address fields start empty and go straight into the save form. fillAddressFromPlace only
     * writes the fields its country branch uses, so a field it skips keeps its earlier value.
     */
    private var addressLine1 = ""
    private var zipOrPostCode = ""
    private var addressLine2 = ""
    private var suburb = ""
    private var city = ""
    private var stateOrProvince = ""
    private var county = ""
    /**
     * Written directly from the "country" component inside the parsing loop. It is replaced by the
     * session country when the result is not in the supported list.
     */
    private var country = ""

    /**
     * Builds the initial state: only step one expanded, the later steps dimmed, country-specific
     * labels set, click handlers wired, unit chips created and, when online, the address
     * autocomplete configured.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_steps)
        progressDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        progressDialog.setCancelable(false)



        // Apply default greyed out style
        imgStepTwoNum.alpha = 0.4F
        imgStepThreeNum.alpha = 0.4F
        imgStepFourNum.alpha = 0.4F

        txtStepTwo.alpha = 0.4F
        txtStepThree.alpha = 0.4F
        txtStepFour.alpha = 0.4F

        // The 0.4 alpha also marks a step as not yet reached. The goBack handlers allow navigation
        // to a step only once the step after it has been raised to exactly 1.0.
        lineStepTwo.alpha = 0.4F
        lineStepThree.alpha = 0.4F
        lineStepFour.alpha = 0.4F

        // At start only step one's chip group is showing, and each showStepN toggles these same
        // four sections.
        onboardingStepTwoDetails.visibility = View.GONE
        onboardingStepThreeDetails.visibility = View.GONE
        onboardingStepFourDetails.visibility = View.GONE

        // The session value is compared against a full country name, case-insensitively. US users
        // get the Collect Rent card; everyone else gets HMO and House labels.
        if(AppSession.get().countryCode.equals("United States", true)){
            txtOnboardingInfo.animateText("Let's personalize your experience")
            imgCardFour.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.onboarding_collect_rent))
            txtCardFourTitle.text = "Collect Rent"
            txtCardFourSubTitle.text = "Receive payments directly to your bank account"
        }else{
            txtOnboardingInfo.animateText("Let's personalise your experience")
            txtMultiUnitTitle.text = "HMO / Per Room"
            txtSFHTitle.text = "House"
        }

        // INVISIBLE rather than GONE keeps the skip link's space in the layout when skipping is
        // disabled.
        if(AppSettings.isSkipEnabled()){
            txtOnboardingSkip.setOnClickListener { onboardingBtnSkipClick(it) }
            txtOnboardingSkip.visibility = View.VISIBLE
        }else{
            txtOnboardingSkip.visibility = View.INVISIBLE
        }
        // Only the headers of steps one to three get back-navigation listeners, because step four
        // is never a return target.
        onboardingStep1.setOnClickListener { goBackToStepOne(it) }
        onboardingStep2inner.setOnClickListener { goBackToStepTwo(it) }
        onboardingStep3inner.setOnClickListener { goBackToStepThree(it) }
        layoutTrack.setOnClickListener { btnTrackClick(it) }
        layoutTenant.setOnClickListener { btnTenantClick(it) }
        layoutReminders.setOnClickListener { btnRemindersClick(it) }
        layoutBrowse.setOnClickListener { btnBrowseClick(it) }
        layoutMultiUnit.setOnClickListener { btnMultiUnitClick(it) }
        layoutSFH.setOnClickListener { btnSFHClick(it) }

        // The chips are created before any step is shown, and checking one moves the flow to step
        // two.
        buildUnitChips()

        // Places and the autocomplete fragment are set up only when connected. Offline, the
        // address step has no listener, which is why btnMultiUnitClick finishes instead of showing
        // step four.
        if (AppUtils.isConnected(this)) {
            val apiKey = "YOUR_PLACES_API_KEY"
            Places.initialize(this, apiKey)
            Places.createClient(this)
            val autocompleteFragment =
                supportFragmentManager.findFragmentById(R.id.autocomplete_fragment) as AutocompleteSupportFragment

            // Only the ID and address components are requested, and fillAddressFromPlace reads
            // nothing else.
            autocompleteFragment.setPlaceFields(
                Arrays.asList(
                    Place.Field.ID,
                    Place.Field.ADDRESS_COMPONENTS
                )
            )
            autocompleteFragment.setHint("Enter your rental address")
            // Results are restricted to a country code derived from the session country.
            autocompleteFragment.setCountry(AppUtils.countryCodeFor(AppSession.get().countryCode))

            // The fragment's root view is cast to LinearLayout and its first child is treated as
            // the search icon. That icon is resized to 60dp and swapped for a custom drawable; a
            // different layout would fail these casts.
            val customView = (autocompleteFragment.view as LinearLayout?)!!
            val gp = customView.getChildAt(0) as ImageView
            gp.layoutParams.height = AppUtils.dpToPx(resources, 60)
            gp.layoutParams.width = AppUtils.dpToPx(resources, 60)
            gp.scaleType = ImageView.ScaleType.FIT_XY
            gp.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.search_address_placeholder
                )
            )
            autocompleteFragment.setOnPlaceSelectedListener(object :
                PlaceSelectionListener {
                override fun onPlaceSelected(place: Place) {
                    fillAddressFromPlace(place)
                }

                override fun onError(status: Status) {
                    // A user cancellation is ignored. Any other error shows a dialog whose button
                    // closes the onboarding screen.
                    if (status != Status.RESULT_CANCELED) {
                        AlertDialog.Builder(this@OnboardingStepsActivity)
                            .setTitle("Error")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("Sorry, we couldn't get the address details, please enter manually.")
                            .setPositiveButton("Okay") { _, _ ->
                                this@OnboardingStepsActivity.finish()
                            }
                            .show()
                    }
                }
            })
        }
        // Logged on every onCreate, so an activity recreation logs it again.
        Analytics.logEvent("Onboarding_Shown", "Android");
    }
    /**
     * In the US this selects collect rent and stays on screen. Elsewhere it selects browse and
     * calls finish. showStepThree runs after either branch.
     */
    fun btnBrowseClick(view: View) {
        if(AppSession.get().countryCode.equals("United States", true)){
            selected_onboarding = OnboardingOption.COLLECT_RENT
            Analytics.logEvent("Onboarding_Option", "collect_rent");
            txtOnboardingInfo.animateText("Alright let's get set up!")
            txtOnboardingAddProperty.text = "Let's add your first property, so you can track your first rent payment or expense transaction!"
        }else{
            selected_onboarding = OnboardingOption.BROWSE
            Analytics.logEvent("Onboarding_Option", "browse");
            this.finish()
        }
        showStepThree()
    }
    /**
     * Multi-unit goes to the address step only when online, because that step depends on the
     * Places setup done in onCreate.
     */
    fun btnMultiUnitClick(view: View) {
        isMultiUnit = true
        showHeroImage()
        if (AppUtils.isConnected(this)) {
            showStepFour()
        } else {
            this@OnboardingStepsActivity.finish()
        }
    }
    /**
     * Sets the reminders goal and its wording, then moves on to choosing the property type.
     */
    fun btnRemindersClick(view: View) {
        selected_onboarding = OnboardingOption.REMINDERS
        Analytics.logEvent("Onboarding_Option", "reminder");
        txtOnboardingInfo.animateText("Setting up important reminders just got easier!")
        txtOnboardingAddProperty.text = "Let's add your first property, so you can create your first reminder and free up calendar space!"
        showStepThree()
    }
    /**
     * Single-family skips the connectivity check that btnMultiUnitClick makes before showing step
     * four.
     */
    fun btnSFHClick(view: View) {
        isMultiUnit = false
        showHeroImage()
        showStepFour()
    }
    /**
     * The same card maps to screening in the US and to tenant management elsewhere, each with its
     * own analytics value.
     */
    fun btnTenantClick(view: View) {
        if(AppSession.get().countryCode.equals("United States", true)){
            selected_onboarding = OnboardingOption.SCREENING
            Analytics.logEvent("Onboarding_Option", "screening");
            txtOnboardingInfo.animateText("Running tenant screening reports just got easier!")
            txtOnboardingAddProperty.text = "Let's add your first property, so you can run your first tenant screening background check!"
        }else{
            selected_onboarding = OnboardingOption.MANAGE_TENANT
            Analytics.logEvent("Onboarding_Option", "manage_tenant");
            txtOnboardingInfo.animateText("Managing your tenants just got easier!")
            txtOnboardingAddProperty.text = "Let's add your first property, so you can manage your tenants!"
        }
        showStepThree()
    }
    /**
     * Sets the income goal. Its follow-up wording matches the US collect-rent text in
     * btnBrowseClick.
     */
    fun btnTrackClick(view: View) {
        selected_onboarding = OnboardingOption.MANAGE_INCOME
        Analytics.logEvent("Onboarding_Option", "manage_income");
        txtOnboardingInfo.animateText("Tracking your income and expenses just got easier!")
        txtOnboardingAddProperty.text = "Let's add your first property, so you can track your first rent payment or expense transaction!"
        showStepThree()
    }

    /**
     * Logs the skip and closes without setting a result.
     */
    fun onboardingBtnSkipClick(view: View) {
        Analytics.logEvent("Onboarding_Option", "skip");
        this@OnboardingStepsActivity.finish()
    }

    /**
     * Re-sends the save only for a "Retry" whose current request is the property save. It reuses
     * the address fields as they stand now.
     */
    override fun onActionRequired(actionRequired: String) {
        if (actionRequired.equals("Retry", ignoreCase = true)) {
            if (currentRequest.equals("savePropertyNetworkRequest", ignoreCase = true))
                savePropertyNetworkRequest()
        }
    }

    /**
     * Expands the chip group again but does not dim later steps. Once a step has been reached, its
     * goBack link keeps working.
     */
    fun showStepOne() {
        TransitionManager.beginDelayedTransition(layoutSteps)
        onboardingUnitsChipGroup.visibility = View.VISIBLE
        onboardingStepTwoDetails.visibility = View.GONE
        onboardingStepThreeDetails.visibility = View.GONE
        onboardingStepFourDetails.visibility = View.GONE
        showTick(imgStepOneNum)
    }

    /**
     * beginDelayedTransition animates the visibility changes that follow. Step one's number
     * becomes a tick.
     */
    fun showStepTwo() {
        TransitionManager.beginDelayedTransition(layoutSteps)
        onboardingUnitsChipGroup.visibility = View.GONE
        onboardingStepTwoDetails.visibility = View.VISIBLE
        onboardingStepThreeDetails.visibility = View.GONE
        onboardingStepFourDetails.visibility = View.GONE
        imgStepTwoNum.alpha = 1.0F
        txtStepTwo.alpha = 1.0F
        lineStepTwo.alpha = 1.0F
        showTick(imgStepOneNum)
    }

    /**
     * Reached from any goal button. It lights step three and ticks step two.
     */
    fun showStepThree() {
        TransitionManager.beginDelayedTransition(layoutSteps)
        onboardingUnitsChipGroup.visibility = View.GONE
        onboardingStepTwoDetails.visibility = View.GONE
        onboardingStepThreeDetails.visibility = View.VISIBLE
        onboardingStepFourDetails.visibility = View.GONE
        imgStepThreeNum.alpha = 1.0F
        txtStepThree.alpha = 1.0F
        lineStepThree.alpha = 1.0F
        showTick(imgStepTwoNum)
    }

    /**
     * Lights the address step and ticks step three.
     */
    fun showStepFour() {
        TransitionManager.beginDelayedTransition(layoutSteps)
        onboardingUnitsChipGroup.visibility = View.GONE
        onboardingStepTwoDetails.visibility = View.GONE
        onboardingStepThreeDetails.visibility = View.GONE
        onboardingStepFourDetails.visibility = View.VISIBLE
        imgStepFourNum.alpha = 1.0F
        txtStepFour.alpha = 1.0F
        lineStepFour.alpha = 1.0F
        showTick(imgStepThreeNum)
    }

    /**
     * Example: before a unit chip is checked, step two's alpha is 0.4, so tapping step one does
     * nothing. After showStepTwo it is 1.0 and the tap reopens step one.
     */
    fun goBackToStepOne(view: View) {
        if (imgStepTwoNum.alpha == 1.0F) {
            showStepOne()
        }
    }
    fun goBackToStepTwo(view: View) {
        if (imgStepThreeNum.alpha == 1.0F) {
            showStepTwo()
        }
    }
    fun goBackToStepThree(view: View) {
        if (imgStepFourNum.alpha == 1.0F) {
            showStepThree()
        }
    }

    /**
     * Replaces a step's number image with a tick. Nothing restores the number afterwards.
     */
    fun showTick(imageView: ImageView) {
        imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.onboarding_tick))
    }

    fun getUnitOptions(): Array<String> {
        return this.unitOptions
    }

    /**
     * Example: street_number "12", route "Main Street", postal_town "Townsville",
     * administrative_area_level_2 "Shire" and country "United Kingdom" give addressLine1 "12 Main
     * Street", city "Townsville" and county "Shire". The save then starts at once.
     */
    fun fillAddressFromPlace(place: Place) {
        val addressComponents: AddressComponents? = place.addressComponents
        var streetNumber = ""
        var routeName = ""
        var postCode = ""
        var neighbourhood = ""
        var sublocality = ""
        var suburbVar = ""
        var cityVar = ""
        var countyVar = ""
        var stateProvinceVar = ""
        var postalCodePrefixVar = ""

        // A component can list several types, and each matching type assigns it. A later component
        // of the same type overwrites an earlier one. A null component list throws here.
        for (component in addressComponents!!.asList()) {
            for (type in component.types) {
                if (type != null) {
                    when (type) {
                        "street_number" -> {
                            streetNumber = component.name
                        }
                        "route" -> {
                            routeName = component.name
                        }
                        "postal_code" -> {
                            postCode = component.name
                        }
                        "postal_code_prefix" -> {
                            postalCodePrefixVar = component.name
                        }
                        "neighborhood" -> {
                            neighbourhood = component.name
                        }
                        "sublocality_level_1" -> {
                            sublocality = component.name
                        }
                        "locality" -> {
                            suburbVar = component.name
                        }
                        "postal_town" -> {
                            cityVar = component.name
                        }
                        "administrative_area_level_2" -> {
                            countyVar = component.name
                        }
                        "administrative_area_level_1" -> {
                            stateProvinceVar = component.name
                        }
                        "country" -> {
                            country = component.name
                        }
                    }
                }
            }
        }

        // Falls back to the session country when the result's country is unsupported, and the
        // branches below then use that fallback.
        if (!AppUtils.supportedCountries().contains(country)) {
            country = AppSession.get().countryCode.toString()
        }
        // Avoids a leading space: an empty street number would otherwise give " Main Street".
        addressLine1 = "$streetNumber $routeName"
        if (streetNumber.isEmpty()) {
            addressLine1 = routeName
        }
        zipOrPostCode = postCode

        // US city prefers sublocality_level_1 and falls back to locality when that is empty.
        if (country.equals("United States", true)) {
            addressLine2 = neighbourhood
            city = sublocality
            if (sublocality.isEmpty()) {
                city = suburbVar
            }
            stateOrProvince = stateProvinceVar
        } else if (country.equals("United Kingdom", true)) {
            city = cityVar
            county = countyVar
        } else if (country.equals("Canada", true)) {
            addressLine2 = neighbourhood
            city = suburbVar
            stateOrProvince = stateProvinceVar
            if (zipOrPostCode.isEmpty()) {
                zipOrPostCode = postalCodePrefixVar
            }
        } else if (country.equals("Mexico", true)) {
            addressLine2 = sublocality
            city = suburbVar
            stateOrProvince = stateProvinceVar
        } else if (country.equals("New Zealand", true)) {
            suburb = sublocality
            city = suburbVar
            if (sublocality.equals(suburbVar, true)) {
                suburb = ""
            }
        } else if (country.equals("Australia", true)) {
            suburb = suburbVar
            city = countyVar
            stateOrProvince = stateProvinceVar
        } else {
            // the rest
            suburb = sublocality
            // Countries without their own branch put sublocality into suburb, locality into line
            // two and the state or province into city.
            addressLine2 = suburbVar
            city = stateProvinceVar
        }
        savePropertyNetworkRequest()
    }

    /**
     * Posts the collected address as a form to /api/Property. The call runs asynchronously, and
     * every result path goes either to handleSaveResponse or to a NetworkUtils handler that
     * receives progressDialog.
     */
    private fun savePropertyNetworkRequest() {
        currentRequest = "savePropertyNetworkRequest"
        progressDialog.setTitleText("Saving Property...")
        progressDialog.show()
        val client = LandlordApp.httpClient
        val requestBody: FormBody.Builder = FormBody.Builder()
        // Ties the new property to the organisation held in the shared data store.
        requestBody.add("OrganisationId", LandlordApp.dataStore.organisationId.toString())
        requestBody.add("AddressLine1", addressLine1)
        requestBody.add("AddressLine2", addressLine2)
        requestBody.add("ZipOrPostCode", zipOrPostCode)
        requestBody.add("Suburb", suburb)
        requestBody.add("County", county)
        requestBody.add("City", city)

        requestBody.add("StateOrProvince", stateOrProvince)
        requestBody.add("Country", country)
        // The API receives booleans as the strings "true" and "false".
        requestBody.add("IsMultiUnit", if (isMultiUnit) "true" else "false")
        requestBody.add("IsArchived", "false")
        // These fields are not collected on this screen, so fixed zero, empty or default values
        // are sent.
        requestBody.add("NoOfBeds", "0")
        requestBody.add("NoOfBath", "0")
        requestBody.add("TotalArea", "0")
        requestBody.add("UnitName", "UnitName")
        requestBody.add("ParentId", "0")
        requestBody.add("PurchaseDate", "")
        requestBody.add("PurchaseAmount", "")
        requestBody.add("PurchaseTax", "")
        requestBody.add("Notes", "")

        val request: Request
        val builder = okhttp3.Request.Builder()
        builder.url(NetworkUtils.baseUrl(applicationInfo) + "/api/Property")
        builder.post(requestBody.build())
        // The bearer token is read from the key-value store on each request.
        builder.header("Authorization", "BEARER " + KeyValueStore.get("access_token"))
        request = builder.build()

        // The Firebase wrapper enqueues the call for performance monitoring. Callbacks arrive on
        // an OkHttp background thread, which is why UI work later goes through runOnUiThread.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A transport failure passes a null response plus the request name, so the shared
                // handler can report it and lead back to onActionRequired.
                NetworkUtils.handleErrorResponse(null, this@OnboardingStepsActivity, progressDialog, true, "savePropertyNetworkRequest")
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                try {
                    if (!response.isSuccessful) {
                        NetworkUtils.handleErrorResponse(response, this@OnboardingStepsActivity, progressDialog, true, "savePropertyNetworkRequest")
                    } else {
                        // The body can be read only once. A null body makes the !! below throw,
                        // and that is reported as a parse error.
                        val responseObject = response.body?.string()
                        try {
                            handleSaveResponse(responseObject!!)
                        } catch (e: Exception) {
                            NetworkUtils.handleParseError(this@OnboardingStepsActivity, this@OnboardingStepsActivity, progressDialog)
                        }
                    }
                } catch (e: Exception) {
                    // Catches anything the branches above throw, including a failure inside the
                    // error handler itself.
                    NetworkUtils.handleUnexpected(this@OnboardingStepsActivity, this@OnboardingStepsActivity, progressDialog)
                }
            }
        })
    }

    /**
     * Runs on the network callback thread. It parses the response into a new Property, records it,
     * logs events, then moves to the UI thread.
     */
    fun handleSaveResponse(responseObject: String) {
        val property = Property()
        // The property is filled in place from the response JSON and then joins the session list.
        AppSession.parseProperty(JSONObject(responseObject), property, false, false, false, false)
        // The list holds this same object, so the unitType set just after is visible through it.
        LandlordApp.dataStore.paymentCategories.add(property)
        if (isMultiUnit) {
            property.unitType = "1" // multi unit
        } else {
            property.unitType = "2" // single unit
            // The local property count goes up only for single-unit saves.
            LandlordApp.localStore.propertyCount++
        }
        val properties = Bundle()
        properties.putString("user_type", "unpaid")
        properties.putString("valuation", "0")
        AnalyticsLogger.logEvent("add_property_saved", properties)

        if (!AppUtils.isTestAccount(this)) {
            // Test accounts are left out of the Facebook app event.
            FacebookSdk.getApplicationContext().let { AppEventsLogger.newLogger(it).logEvent("add_property_saved") }
        }

        runOnUiThread { showSuccessDialogOnUi(property) }
    }

    private fun showSuccessDialogOnUi(property: Property) {
        showSuccessDialog(property)
    }

    /**
     * Must run on the UI thread. It closes the spinner, starts the confetti and shows a dialog
     * that ends the activity with the property ID.
     */
    fun showSuccessDialog(property: Property) {
        progressDialog.dismiss()
        viewKonfetti.build().also{
            it.addColors(
                Color.argb(255, 250, 100, 56),
                Color.argb(255, 63, 180, 217),
                Color.argb(255, 106, 187, 167),
                Color.argb(255, 254, 196, 78),
                Color.argb(255, 142, 94, 136)
            )
            // Spans 0 to 359 degrees, so particles fly in every direction; each fades out and
            // lives 2000 ms.
            it.setDirection(0.0, 359.0)
            it.setSpeed(0.5f, 3f)
            it.setFadeOutEnabled(true)
            it.setTimeToLive(2000L)
            it.addShapes(
                Shape.Square,
                Shape.Circle
            )
            it.addSizes(Size(12))
            // Particles spawn along a line from 50 px left of the view to 50 px past its right
            // edge, 50 px above the top.
            it.setPosition(
                -50f,
                viewKonfetti.width + 50f,
                -50f,
                -50f)
            // Emits 150 particles per second for 8000 ms.
            it.streamFor(150, 8000L)
            // Picks a follow-up message from the chosen goal. BROWSE and any other value get an
            // empty message.
            var message = when (selected_onboarding) {
                OnboardingOption.MANAGE_INCOME -> {
                    "Let's start tracking that first rent payment and expense."
                }
                OnboardingOption.SCREENING -> {
                    "Let's start that first tenant screening check."
                }
                OnboardingOption.REMINDERS -> {
                    "Let's set up that first reminder for your property."
                }
                OnboardingOption.MANAGE_TENANT -> {
                    "Let's add your first lease."
                }
                OnboardingOption.COLLECT_RENT -> {
                    "Add a lease to enable Online Rent Collection."
                }
                else -> {
                    ""
                }
            }
            AlertDialog.Builder(this)
                .setTitle("Great, you're all set!")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(message)
                .setPositiveButton("Let's Go") { dialog, which ->
                    // Pass the property ID back to the calling Activity
                    val resultIntent = Intent()
                    // The caller reads the new property's ID from the "propertyID" extra when the
                    // result is RESULT_OK.
                    resultIntent.putExtra("propertyID", property.propertyId)
                    setResult(Activity.RESULT_OK, resultIntent)

                    // finish the activity
                    this@OnboardingStepsActivity.finish()
                }
                .show()
        }
    }

    /**
     * Shows a building or house image to match isMultiUnit. It slides in from one screen width to
     * the right to its place over 1000 ms, speeding up.
     */
    fun showHeroImage() {
        if (isMultiUnit) {
            imgOnboardingHero.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.onboarding_hero_building
                )
            )
        } else {
            imgOnboardingHero.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.onboarding_hero_sfh
                )
            )
        }
        imgOnboardingHero.visibility = View.VISIBLE
        // Slide in from the right edge of the screen
        val animate: TranslateAnimation = TranslateAnimation(
            applicationContext.resources.displayMetrics.widthPixels.toFloat(), 0f, 0f, 0f
        )

        animate.interpolator = AccelerateInterpolator()
        animate.duration = 1000L
        imgOnboardingHero.startAnimation(animate)
    }

    /**
     * Adds one checkable chip per unit option, with ids 0 to 3 matching their index. Any check
     * change logs the label and moves to step two.
     */
    fun buildUnitChips() {
        val options = getUnitOptions()
        val chipGroup = onboardingUnitsChipGroup

        var index = 0
        for (option in options) {
            val chip = Chip(chipGroup.context).apply {
                isClickable = true
                isCheckable = true
                text = options[index]
                id = index
            }
            chipGroup.addView(chip)
            chip.setOnCheckedChangeListener { _, _ ->
                Analytics.logEvent("Onboarding_Units", options[chip.id])
                showStepTwo()
            }
            index++
        }
    }

    /**
     * The goals a user can pick in step two, mapped to analytics values and to the success
     * message.
     */
    enum class OnboardingOption {
        MANAGE_INCOME,
        SCREENING,
        REMINDERS,
        MANAGE_TENANT,
        COLLECT_RENT,
        BROWSE
    }

}
