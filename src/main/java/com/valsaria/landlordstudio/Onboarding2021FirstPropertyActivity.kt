/*
 * Collects the address of a user's first property during onboarding, either typed by hand or
 * filled from a Google Places autocomplete pick, and hands it to AnalyticsHelper as a
 * SavedAddress. onCreate wires the buttons, fills both spinners and, when address search is
 * available, sets up the autocomplete fragment; a chosen place flows through onPlaceChosen into
 * fillAddressFromPlace, which writes the form fields. Any spinner selection runs
 * updateFieldLabels, which relabels and shows or hides rows for the selected country. Continue
 * validates, saves and moves on; Skip clears the saved address; Back and the back button save and
 * leave. A previously saved address is reloaded into the form on creation.
 */
package com.valsaria.landlordstudio

import app.landlord.ui.AppUtils
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import io.intercom.android.sdk.Intercom

class Onboarding2021FirstPropertyActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener {

    /**
     * Backs the country spinner and is looked up by name to turn a country string into a spinner
     * position; assigned in onCreate, so reading it earlier throws for an uninitialised lateinit
     * property.
     */
    lateinit var countryDataAdapter: ArrayAdapter<String>
    /**
     * Holds the US state names for the state spinner, used the same way as countryDataAdapter;
     * also assigned in onCreate.
     */
    lateinit var stateDataAdapter: ArrayAdapter<String>

    /**
     * Called from the autocomplete listener; reveals the address form first, because saveAddress
     * only stores anything while that form is visible.
     */
    fun onPlaceChosen(place: Place) {
        
        findViewById<LinearLayout>(ViewIds.addressFieldsLayout).visibility = View.VISIBLE

        fillAddressFromPlace(place)
        
    }

    /**
     * Splits the place's address components into local strings by their type tag, then writes them
     * into fields whose mapping depends on the resolved country. A component carrying several
     * listed types fills each matching variable, and a later component of the same type overwrites
     * an earlier one. Unmatched types leave their variables empty, so those fields are set to "".
     */
    fun fillAddressFromPlace(place: Place) {

        var streetNumber = ""
        var streetName = ""
        var neighborhood = ""
        var sublocality1 = ""
        var postalCode = ""
        var postalCodeSuffix = ""
        var locality = ""
        var postTown = ""
        var placeCountry = ""
        var administrativeArea1 = ""
        var administrativeArea2 = ""
        var postalCodePrefix = ""

        // The non-null assertion depends on ADDRESS_COMPONENTS being among the place fields
        // requested in onCreate.
        place.addressComponents!!.asList().forEach { component ->

            component.types.forEach {

                when (it) {
                    "street_number" -> streetNumber = component.name
                    "route" -> streetName = component.name
                    "neighborhood" -> neighborhood = component.name
                    "sublocality_level_1" -> sublocality1 = component.name
                    "postal_code" -> postalCode = component.name
                    "postal_town" -> postTown = component.name
                    "locality" -> locality = component.name
                    "country" -> placeCountry = component.name
                    "administrative_area_level_1" -> administrativeArea1 = component.name
                    "administrative_area_level_2" -> administrativeArea2 = component.name
                    "postal_code_prefix" -> postalCodePrefix = component.name
                    "postal_code_suffix" -> postalCodeSuffix = component.name
                }

            }

        }

        // set fields

        if(!AppUtils.getCountryNames().contains(placeCountry)) {
            // A country absent from the spinner's list is replaced by the locale country, so the
            // per-country branches below only see a country the spinner can show.
            placeCountry = LocaleSettings.getInstance().country
        }

        // Joins number and route with a space only when a number exists: "12" and "High St" give
        // "12 High St", while an empty number gives just "High St".
        findViewById<EditText>(ViewIds.address1Field).setText(if(streetNumber.length > 0) streetNumber + " " + streetName else streetName)
        findViewById<EditText>(ViewIds.postCodeField).setText(postalCode)

        // countyField receives the country name here; the United Kingdom branch later overwrites
        // it with administrative_area_level_2.
        findViewById<EditText>(ViewIds.countyField).setText(placeCountry)
        // The spinner is moved to the country's index, and a change of selection reaches
        // onItemSelected, which relabels the rows for that country.
        findViewById<Spinner>(ViewIds.countrySpinner).setSelection(countryDataAdapter.getPosition(placeCountry))

        if(placeCountry.equals("United States", ignoreCase=true)) {
            findViewById<EditText>(ViewIds.address2Field).setText(neighborhood)
            // US city comes from sublocality_level_1 first and falls back to locality only when
            // that leaves the field empty.
            findViewById<EditText>(ViewIds.cityField).setText(sublocality1)

            if(findViewById<EditText>(ViewIds.cityField).text.toString().length == 0) {
                findViewById<EditText>(ViewIds.cityField).setText(locality)
            }
            // The state is chosen by exact name in the state adapter rather than typed, because
            // the US layout shows the state dropdown instead of the text field.
            findViewById<Spinner>(ViewIds.stateSpinner).setSelection(stateDataAdapter.getPosition(administrativeArea1))
        } else if(placeCountry.equals("United Kingdom", ignoreCase=true)) {
            findViewById<EditText>(ViewIds.cityField).setText(postTown)
            findViewById<EditText>(ViewIds.countyField).setText(administrativeArea2)
        } else if(placeCountry.equals("Canada", ignoreCase=true)) {
            findViewById<EditText>(ViewIds.address2Field).setText(neighborhood)
            findViewById<EditText>(ViewIds.cityField).setText(locality)
            findViewById<EditText>(ViewIds.stateField).setText(administrativeArea1)

            // The prefix is used only when no full postal code was found, so a complete
            // postal_code always takes precedence.
            if(findViewById<EditText>(ViewIds.postCodeField).text.toString().length == 0) {
                findViewById<EditText>(ViewIds.postCodeField).setText(postalCodePrefix)
            }
        } else if(placeCountry.equals("Mexico", ignoreCase=true)) {
            findViewById<EditText>(ViewIds.address2Field).setText(sublocality1)
            findViewById<EditText>(ViewIds.cityField).setText(locality)
            findViewById<EditText>(ViewIds.stateField).setText(administrativeArea1)
        } else if(placeCountry.equals("New Zealand", ignoreCase=true)) {
            findViewById<EditText>(ViewIds.suburbField).setText(sublocality1)
            findViewById<EditText>(ViewIds.cityField).setText(locality)

            // When sublocality and locality are equal, for example both "Wellington", the suburb
            // is cleared so the same name is not stored twice.
            if(findViewById<EditText>(ViewIds.suburbField).text.toString().equals(findViewById<EditText>(ViewIds.cityField).text.toString(), ignoreCase=true)) {
                findViewById<EditText>(ViewIds.suburbField).setText("")
            }
        } else if(placeCountry.equals("Australia", ignoreCase=true)) {
            findViewById<EditText>(ViewIds.suburbField).setText(locality)
            findViewById<EditText>(ViewIds.cityField).setText(administrativeArea2)
            findViewById<EditText>(ViewIds.stateField).setText(administrativeArea1)
        } else {
            findViewById<EditText>(ViewIds.suburbField).setText(sublocality1)
            findViewById<EditText>(ViewIds.address2Field).setText(locality)
            findViewById<EditText>(ViewIds.cityField).setText(administrativeArea1)
        }

    }

    /**
     * Resets every label, hint and row to a neutral state, then applies the selected country's
     * layout, so no setting from a previously chosen country survives. The country spinner must
     * already have an adapter, because selectedItem is dereferenced.
     */
    private fun updateFieldLabels() {

        val selectedCountry = findViewById<Spinner>(ViewIds.countrySpinner).selectedItem.toString()

        findViewById<TextView>(ViewIds.stateLabel).text = "State"
        findViewById<EditText>(ViewIds.stateField).hint = "Enter State"
        findViewById<TextView>(ViewIds.cityLabel).text = "City"
        findViewById<EditText>(ViewIds.cityField).hint = "Enter City"

        // All three optional rows and the state block start hidden; each country branch re-shows
        // only what it needs.
        setCityRowVisible(false)
        setPostRowVisible(false)
        setRegionRowVisible(false)
        applyFieldLayout(false, false)

        when(selectedCountry) {
            "United States" -> {
                findViewById<TextView>(ViewIds.stateLabel).text = "State*"
                setPostRowVisible(true)
                // The US case shows the state block with the dropdown, and the post-code block
                // shares the row at half weight with a left margin.
                applyFieldLayout(true, true)
                findViewById<TextView>(ViewIds.cityLabel).text = "City"
                findViewById<EditText>(ViewIds.cityField).hint = "Enter City"
                findViewById<TextView>(ViewIds.postCodeLabel).text = "Zip Code*"
                findViewById<EditText>(ViewIds.postCodeField).hint = "Enter Zip Code"
            }
            "Australia" -> {
                setPostRowVisible(true)
                setRegionRowVisible(true)
                // Australia shows the state block with a free-text field rather than the US
                // dropdown.
                applyFieldLayout(true, false)
                findViewById<TextView>(ViewIds.postCodeLabel).text = "Post Code*"
                findViewById<EditText>(ViewIds.postCodeField).hint = "Enter Post Code"
            }
            "Canada" -> {
                setPostRowVisible(true)
                applyFieldLayout(true, false)
                findViewById<TextView>(ViewIds.postCodeLabel).text = "Postal Code*"
                findViewById<EditText>(ViewIds.postCodeField).hint = "Enter Postal Code"
                findViewById<TextView>(ViewIds.cityLabel).text = "City"
                findViewById<EditText>(ViewIds.cityField).hint = "Enter City"

                findViewById<TextView>(ViewIds.stateLabel).text = "Province"
                findViewById<EditText>(ViewIds.stateField).hint = "Enter Province"
            }
            "Mexico" -> {
                setPostRowVisible(true)
                applyFieldLayout(true, false)
                findViewById<TextView>(ViewIds.postCodeLabel).text = "Postal Code*"
                findViewById<EditText>(ViewIds.postCodeField).hint = "Enter Postal Code"
                findViewById<TextView>(ViewIds.cityLabel).text = "City"
                findViewById<EditText>(ViewIds.cityField).hint = "Enter City"
            }
            "New Zealand" -> {
                // New Zealand never calls applyFieldLayout(true, …), so the state block stays
                // hidden and the post code keeps full width from the reset.
                setPostRowVisible(true)
                setRegionRowVisible(true)
                findViewById<TextView>(ViewIds.postCodeLabel).text = "Post Code*"
                findViewById<EditText>(ViewIds.postCodeField).hint = "Enter Post Code"
                findViewById<TextView>(ViewIds.cityLabel).text = "City"
                findViewById<EditText>(ViewIds.cityField).hint = "Enter City"
            }
            "United Kingdom" -> {
                // The United Kingdom alone shows the countyLayout row. That row holds countyField,
                // which fillAddressFromPlace fills with the county for this country.
                setCityRowVisible(true)
                setPostRowVisible(true)
                findViewById<TextView>(ViewIds.postCodeLabel).text = "Post Code*"
                findViewById<EditText>(ViewIds.postCodeField).hint = "Enter Post Code"
                findViewById<TextView>(ViewIds.cityLabel).text = "City/Town"
                findViewById<EditText>(ViewIds.cityField).hint = "Enter City/Town"
            }
            else -> {
                setPostRowVisible(true)
                setRegionRowVisible(true)
                applyFieldLayout(true, false)
                findViewById<TextView>(ViewIds.cityLabel).text = "City"
                findViewById<EditText>(ViewIds.cityField).hint = "Enter City"

                findViewById<TextView>(ViewIds.stateLabel).text = "State/Province"
                findViewById<EditText>(ViewIds.stateField).hint = "Enter State/Province"
                findViewById<TextView>(ViewIds.postCodeLabel).text = "Zip/Post Code*"
                findViewById<EditText>(ViewIds.postCodeField).hint = "Enter Zip/Post Code"
            }
        }
    }

    /**
     * Saves whatever is in the visible form before finishing. Unlike Continue, nothing is
     * validated.
     */
    private fun saveAndExit(activity: Onboarding2021FirstPropertyActivity, view: View) {
        activity.saveAddress()

        activity.finish()
    }

    /**
     * Opens the Intercom message composer so the user can ask for help from this screen.
     */
    private fun openIntercomComposer(view: View) {
        Intercom.client().displayMessageComposer()
    }

    /**
     * Saves and advances only when validation passes; otherwise validateAddress has already shown
     * an alert and the user stays here.
     */
    private fun onContinueClicked(activity: Onboarding2021FirstPropertyActivity, view: View) {
        if (activity.validateAddress()) {
            AnalyticsHelper.trackContinue()

            activity.saveAddress()
            activity.openNextOnboardingScreen()
        }
    }

    /**
     * Drops any stored address before moving on, so a skipped step leaves nothing for later
     * screens.
     */
    private fun onSkipClicked(activity: Onboarding2021FirstPropertyActivity, view: View) {
        AnalyticsHelper.trackSkip()

        activity.clearSavedAddress()
        activity.openNextOnboardingScreen()
    }

    /**
     * Shows or hides suburbLayout, the row holding suburbField.
     */
    private fun setRegionRowVisible(isVisible: Boolean) {
        val constraintLayout: LinearLayout = findViewById(ViewIds.suburbLayout)
        constraintLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Toggles the state block and chooses between the state text field and the spinner with its
     * icon, then sizes the post-code block to suit. Hidden state: weight 1 with no margin. Shown
     * state: weight 0.5 with a 22dp start margin, so the two blocks share one row.
     */
    private fun applyFieldLayout(showRegion: Boolean, useStateDropdown: Boolean) {
        val regionSpace = findViewById<LinearLayout>(ViewIds.stateLayout)
        regionSpace.visibility = if (showRegion) View.VISIBLE else View.GONE

        if (useStateDropdown) {
            findViewById<EditText>(ViewIds.stateField).visibility = View.GONE
            findViewById<Spinner>(ViewIds.stateSpinner).visibility = View.VISIBLE
            findViewById<View>(ViewIds.stateSpinnerIcon).visibility = View.VISIBLE
        } else {
            findViewById<EditText>(ViewIds.stateField).visibility = View.VISIBLE
            findViewById<Spinner>(ViewIds.stateSpinner).visibility = View.GONE
            findViewById<View>(ViewIds.stateSpinnerIcon).visibility = View.GONE
        }

        if (!showRegion) {
            // The layout params are changed and assigned back, so the view picks up the new weight
            // and margins.
            val params = findViewById<LinearLayout>(ViewIds.postCodeLayout).layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
            params.weight = 1F
            findViewById<LinearLayout>(ViewIds.postCodeLayout).layoutParams = params
        } else {
            val params = findViewById<LinearLayout>(ViewIds.postCodeLayout).layoutParams as LinearLayout.LayoutParams
            params.weight = .5F
            params.setMargins(AppUtils.convertDpToPixel(resources, 22f).toInt(), 0, 0, 0)
            findViewById<LinearLayout>(ViewIds.postCodeLayout).layoutParams = params
        }

        // The scroll view is asked to lay out again so the changed visibilities and weights take
        // effect.
        findViewById<OverscrollScrollView>(ViewIds.scrollView).requestLayout()
    }

    private fun validateAddress(): Boolean {

        val addressLine1 = findViewById<EditText>(ViewIds.address1Field).text
        val postalCode = findViewById<EditText>(ViewIds.postCodeField).text
        val country = findViewById<Spinner>(ViewIds.countrySpinner).selectedItem

        var errorMessage = ""

        if (addressLine1.isBlank()) {
            errorMessage = "Please enter Address Line 1 to continue"
        } else if (postalCode.isBlank() && (
                "United Kingdom" == country ||
                "Australia" == country ||
                "Canada" == country ||
                "Mexico" == country ||
                "New Zealand" == country ||
                "United States" == country
            )) {
            // The default wording applies to the United States; the checks below replace it with
            // the wording used for the other listed countries.
            errorMessage = "Please enter Zip Code to continue"

            if (country == "United Kingdom" || country == "Australia") {
                errorMessage = "Please enter Post Code to continue"
            } else if (country == "Canada" || country == "Mexico" || country == "New Zealand") {
                errorMessage = "Please enter Postal Code to continue"
            }
        } else if (country == "United States" && findViewById<Spinner>(ViewIds.stateSpinner).selectedItem.toString().isBlank()) {
            errorMessage = "Please select a State to continue"
        } else if (country.toString().isBlank()) {
            errorMessage = "Please enter Country to continue"
        }

        // An empty message means every check passed; otherwise a modal alert with a single Okay
        // button shows the message, and the caller gets false.
        if (errorMessage.isNotEmpty()) {
            AlertDialog.Builder(this)
                .setTitle("")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(errorMessage)
                .setPositiveButton("Okay", null)
                .show()

            return false
        }

        return true
    }

    /**
     * Shows or hides countyLayout, the row holding countyField.
     */
    private fun setCityRowVisible(isVisible: Boolean) {
        val constraintLayout: LinearLayout = findViewById(ViewIds.countyLayout)
        constraintLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Shows or hides cityLayout, the row this method toggles.
     */
    private fun setPostRowVisible(isVisible: Boolean) {
        val constraintLayout: LinearLayout = findViewById(ViewIds.cityLayout)
        constraintLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Builds a SavedAddress from the current field contents and stores it only when the address
     * form is visible. With the form hidden, nothing is stored and any earlier saved address stays
     * as it was.
     */
    fun saveAddress() {
        if(findViewById<LinearLayout>(ViewIds.addressFieldsLayout).visibility == View.VISIBLE) {
            val savedAddress = AnalyticsHelper.SavedAddress()

            savedAddress.address1 = findViewById<EditText>(ViewIds.address1Field).text.toString()
            savedAddress.address2 = findViewById<EditText>(ViewIds.address2Field).text.toString()
            savedAddress.postCode = findViewById<EditText>(ViewIds.postCodeField).text.toString()
            savedAddress.suburb = findViewById<EditText>(ViewIds.suburbField).text.toString()
            savedAddress.city = findViewById<EditText>(ViewIds.cityField).text.toString()

            // US addresses read the state from the dropdown; every other country reads the
            // free-text state field, matching what applyFieldLayout shows.
            if (findViewById<Spinner>(ViewIds.countrySpinner).selectedItem == "United States") {
                savedAddress.state = findViewById<Spinner>(ViewIds.stateSpinner).selectedItem.toString()
            } else {
                savedAddress.state = findViewById<EditText>(ViewIds.stateField).text.toString()
            }

            // countryName is read from countyField, so it holds whatever that field contains.
            // country is the spinner's selection.
            savedAddress.countryName = findViewById<EditText>(ViewIds.countyField).text.toString()
            savedAddress.country = findViewById<Spinner>(ViewIds.countrySpinner).selectedItem.toString()
            savedAddress.primary = findViewById<Switch>(ViewIds.primaryAddressSwitch).isChecked

            AnalyticsHelper.setSavedAddress(savedAddress)
        }
    }

    /**
     * Passes null so AnalyticsHelper holds no saved address; onCreate treats that as a reason to
     * keep the form hidden.
     */
    fun clearSavedAddress() {
        AnalyticsHelper.setSavedAddress(null)
    }

    /**
     * Routes to the bonus offer or the launching screen, depending on AnalyticsHelper. This
     * activity is not finished, so it stays on the back stack.
     */
    fun openNextOnboardingScreen() {
        if (AnalyticsHelper.shouldShowBonusOffer()) {
            val intent = Intent(this, Onboarding2021BonusOfferActivity::class.java)
            this.startActivity(intent)
        } else {
            val intent = Intent(this, Onboarding2021LaunchingActivity::class.java)
            this.startActivity(intent)
        }
    }

    /**
     * The address is saved after the superclass handles the press; the views still hold their
     * contents at that point.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        saveAddress()
    }

    /**
     * Both the country and the state spinner use this activity as their listener, so picking a
     * state also reruns updateFieldLabels.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        updateFieldLabels()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Adapters are created here before the saved address is restored and before any place can be
     * chosen, because both paths look up positions through them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding2021_first_property)

        // Scrolling past the top shows the top background layout; scrolling past the bottom hides
        // it again.
        findViewById<OverscrollScrollView>(ViewIds.scrollView).setOnTopOverscrollBlock {
            findViewById<ConstraintLayout>(ViewIds.topBackgroundLayout).visibility = View.VISIBLE
        }
        findViewById<OverscrollScrollView>(ViewIds.scrollView).setOnBottomOverscrollBlock {
            findViewById<ConstraintLayout>(ViewIds.topBackgroundLayout).visibility = View.GONE
        }

        findViewById<Button>(ViewIds.backButton).setOnClickListener { saveAndExit(this, it) }
        findViewById<Button>(ViewIds.helpButton).setOnClickListener { openIntercomComposer(it) }
        findViewById<Button>(ViewIds.continueButton).setOnClickListener { onContinueClicked(this, it) }
        findViewById<Button>(ViewIds.skipButton).setOnClickListener { onSkipClicked(this, it) }

        findViewById<Spinner>(ViewIds.countrySpinner).onItemSelectedListener = this
        countryDataAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, AppUtils.getCountryNames())
        countryDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(ViewIds.countrySpinner).adapter = countryDataAdapter

        findViewById<Spinner>(ViewIds.stateSpinner).onItemSelectedListener = this
        stateDataAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, AppUtils.getUsStateNames())
        stateDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(ViewIds.stateSpinner).adapter = stateDataAdapter

        // The Places setup runs only when AppUtils reports address search as available. Otherwise
        // the autocomplete fragment is left as it is, and the form appears only when a saved
        // address is restored.
        if(AppUtils.isAddressSearchAvailable(this)) {

            Places.initialize(this, "YOUR_PLACES_API_KEY");
            Places.createClient(this);

            var autocompleteFragment = supportFragmentManager.findFragmentById(R.id.autocomplete_fragment) as AutocompleteSupportFragment
            // Only the ID and address components are requested, which is all fillAddressFromPlace
            // reads.
            autocompleteFragment.setPlaceFields(listOf(Place.Field.ID, Place.Field.ADDRESS_COMPONENTS))
            autocompleteFragment.setHint("Search address")
            // Predictions are limited to the country code of the locale's country.
            autocompleteFragment.setCountry(AppUtils.getCountryCode(LocaleSettings.getInstance().country))
            // The fragment's root view is cast to LinearLayout and its first child to ImageView.
            // That search icon is enlarged to 60dp square and swapped for the placeholder
            // drawable.
            var autocompleteView: LinearLayout = autocompleteFragment.view!! as LinearLayout
            var magImg: ImageView = autocompleteView.getChildAt(0) as ImageView
            magImg.layoutParams.height = AppUtils.dpToPx(resources, 60)
            magImg.layoutParams.width = AppUtils.dpToPx(resources, 60)
            magImg.scaleType = ImageView.ScaleType.FIT_XY
            magImg.setImageDrawable(resources.getDrawable(R.drawable.search_address_placeholder))
            autocompleteFragment.setOnPlaceSelectedListener(object : PlaceSelectionListener {
                override fun onPlaceSelected(place: Place) {
                    onPlaceChosen(place)
                }

                override fun onError(status: Status) {
                    if (status != Status.RESULT_CANCELED) {
                    }
                }
            })

        }

        // A stored address makes the form visible and fills every field from it. Spinner positions
        // are restored only for non-blank state and country values, so blank values leave the
        // spinners on their defaults.
        var savedAddress = AnalyticsHelper.savedAddress

        if(savedAddress != null) {
            findViewById<LinearLayout>(ViewIds.addressFieldsLayout).visibility = View.VISIBLE
            findViewById<EditText>(ViewIds.address1Field).setText(savedAddress.address1, TextView.BufferType.EDITABLE)
            findViewById<EditText>(ViewIds.address2Field).setText(savedAddress.address2, TextView.BufferType.EDITABLE)
            findViewById<EditText>(ViewIds.postCodeField).setText(savedAddress.postCode, TextView.BufferType.EDITABLE)
            findViewById<EditText>(ViewIds.suburbField).setText(savedAddress.suburb, TextView.BufferType.EDITABLE)
            findViewById<EditText>(ViewIds.cityField).setText(savedAddress.city, TextView.BufferType.EDITABLE)
            // The state is written into both the text field and, when present, the dropdown, so it
            // survives whichever control the country's layout shows.
            findViewById<EditText>(ViewIds.stateField).setText(savedAddress.state, TextView.BufferType.EDITABLE)
            if(!savedAddress.state.isNullOrBlank()) {
                findViewById<Spinner>(ViewIds.stateSpinner).setSelection(stateDataAdapter.getPosition(savedAddress.state))
            }
            findViewById<EditText>(ViewIds.countyField).setText(savedAddress.countryName, TextView.BufferType.EDITABLE)
            if(!savedAddress.country.isNullOrBlank()) {
                findViewById<Spinner>(ViewIds.countrySpinner).setSelection(countryDataAdapter.getPosition(savedAddress.country))
            }
            findViewById<Switch>(ViewIds.primaryAddressSwitch).isChecked = savedAddress.primary
        } else {
            // With no saved address the form stays hidden until a place is chosen, and saveAddress
            // stores nothing while it is hidden.
            findViewById<LinearLayout>(ViewIds.addressFieldsLayout).visibility = View.GONE
        }

    }

}
