/*
 * Edits a property's or unit's address and details inside AddPropertyActivity, sharing the
 * activity's property field and exposing its inputs as public fields. onCreateView binds the views
 * and wires the bedroom and bathroom steppers. It fills the inputs from the stored Listing when
 * property is non-null, or preselects the account's country for a new one.
 * updateAddressFieldsForCountry runs again whenever either spinner reports a selection and shows
 * only the address fields the chosen country uses. fillAddressFromPlace maps place address
 * components into the same inputs, and handleArchiveChange vets each flip of the archive switch.
 */
package app.landlord.ui;

import app.format.LocaleTerms;

import app.model.Listing;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.Place;
import com.valsaria.landlordstudio.AddPropertyActivity;
import com.valsaria.landlordstudio.R;

import java.math.BigDecimal;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PropertyFormFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PropertyFormFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    private TextView typeHint;
    private ScrollView formScroll;
    private AddPropertyActivity activity;
    private View rootView;
    public Spinner countrySpinner;
    public Spinner stateSpinner;
    private View stateSpinnerContainer;

    public EditText areaInput;
    public EditText bedroomsInput;
    public EditText bathroomsInput;
    public EditText descriptionInput;
    public EditText postCodeInput;
    public EditText countyInput;
    public EditText stateInput;
    public EditText cityInput;
    public EditText districtInput;
    public EditText addressLine2Input;
    public EditText addressLine1Input;
    public Switch  archiveSwitch;
    public EditText unitNumberInput;
    private TextView unitNumberLabel;
    private TextView postCodeLabel;
    private TextView stateLabel;
    private TextView districtLabel;
    private TextView countyLabel;
    private TextView cityLabel;
    private LinearLayout regionRow;
    private LinearLayout regionColumn;
    private ArrayAdapter countryAdapter;
    private ArrayAdapter stateAdapter;
    private LinearLayout unitSection;
    /**
     * The listing being edited, copied from the activity in onCreateView. Null means a new
     * property is being added, and every edit-mode branch tests this.
     */
    private Listing property;


    public PropertyFormFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment PropertyFormFragment.
     */

    public static PropertyFormFragment newInstance() {
        PropertyFormFragment fragment = new PropertyFormFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.landlord_property_form, container, false);

        if(getActivity() instanceof AddPropertyActivity) {
            activity = (AddPropertyActivity) getActivity();
        }



        // Has to be read before the title and edit-mode branches below, which all choose between
        // add and edit by whether it is null.
        property=activity.property; // set the property object from the activity

        TextView pageTitleText = rootView.findViewById(R.id.property_form_page_header);

        if (property != null){//if its an existing record
            Button deleteBtn=rootView.findViewById(R.id.delete_prop_btn);
            deleteBtn.setVisibility(View.VISIBLE);
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//stop keyboard from showing until a text box is selected
            // change the page title
            if(property.parent != null){
                // A listing with a parent is a unit inside a multi-unit property, so it gets the
                // unit title.
                pageTitleText.setText("Edit Unit");
            }else{
                pageTitleText.setText("Edit Property");
            }

        }else{
            pageTitleText.setText("Add Property");
        }





        countrySpinner = rootView.findViewById(R.id.property_country);
        countrySpinner.setOnItemSelectedListener(this);

        // The country names come from AppUtils.getCountryNames. The country branches further down
        // compare against these display names exactly or ignoring case, so any other name takes
        // the default branch.
        countryAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item,  AppUtils.getCountryNames());
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countryAdapter);

        stateSpinner = rootView.findViewById(R.id.property_state_spinner);
        stateSpinnerContainer = rootView.findViewById(R.id.property_state_spinner_container);
        // Both spinners share this fragment as their listener, so picking a state also reruns
        // updateAddressFieldsForCountry. The state list holds US state names and is shown only
        // when United States is chosen.
        stateSpinner.setOnItemSelectedListener(this);

        stateAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item,  AppUtils.getUsStateNames());
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);

        unitNumberLabel = rootView.findViewById(R.id.property_unit_label);
        unitNumberInput =  rootView.findViewById(R.id.property_unit_number);
        addressLine1Input =  rootView.findViewById(R.id.property_address_line_1);
        addressLine2Input =  rootView.findViewById(R.id.property_address_line_2);
        districtLabel = rootView.findViewById(R.id.property_district_label);
        districtInput =  rootView.findViewById(R.id.property_district);
        countyLabel = rootView.findViewById(R.id.property_county_label);
        countyInput =  rootView.findViewById(R.id.property_county);
        cityLabel = rootView.findViewById(R.id.property_city_label);
        cityInput =  rootView.findViewById(R.id.property_city);
        stateLabel = rootView.findViewById(R.id.property_state_label);
        stateInput = rootView.findViewById(R.id.property_state);
        postCodeLabel = rootView.findViewById(R.id.property_postcode_label);
        postCodeInput = rootView.findViewById(R.id.property_postcode);
        descriptionInput =  rootView.findViewById(R.id.property_description);
        bathroomsInput =  rootView.findViewById(R.id.property_bathrooms);
        bedroomsInput =  rootView.findViewById(R.id.property_bedrooms);


        areaInput =  rootView.findViewById(R.id.property_area);

        // Bedrooms and bathrooms share one DecimalInputFilter setting, and area uses another, so
        // text can only enter these fields through the filter.
        bedroomsInput.setFilters(new InputFilter[] { new DecimalInputFilter(3,1) });
        bathroomsInput.setFilters(new InputFilter[] { new DecimalInputFilter(3,1) });
        areaInput.setFilters(new InputFilter[] { new DecimalInputFilter(6,2) });

        /*
          Archive switch set to do nothing by default.
         */
        archiveSwitch=rootView.findViewById(R.id.archive_switch);
        typeHint = rootView.findViewById(R.id.property_type_hint);
        formScroll = rootView.findViewById(R.id.property_form_scroll);
        regionRow = rootView.findViewById(R.id.property_region_row);
        regionColumn = rootView.findViewById(R.id.property_region_col);


        ImageButton bedroomsDecBtn = rootView.findViewById(R.id.property_bedroom_dec);
        ImageButton bedroomsIncBtn = rootView.findViewById(R.id.property_bedroom_inc);
        ImageButton bathroomsDecBtn = rootView.findViewById(R.id.property_bathroom_dec);
        ImageButton bathroomsIncBtn = rootView.findViewById(R.id.property_bathroom_inc);

        bedroomsDecBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decrement treats empty text as "0" and floors the result at zero. For example
                // "2.5" gives "1.5", "0.5" gives -0.5 and then "0", and empty gives -1 and then
                // "0".
                String numStr= bedroomsInput.getText().toString();

                numStr =
                        bedroomsInput.getText().toString().length()==0
                                ? "0"
                                : numStr;

                BigDecimal recurrenceVal = new BigDecimal(numStr).subtract(new BigDecimal("1"));
                if(recurrenceVal.compareTo(BigDecimal.ZERO)<0){
                    recurrenceVal=BigDecimal.ZERO;
                }

                bedroomsInput.setText(recurrenceVal.toString());

            }
        });

        bedroomsIncBtn.setClickable(true);
        bedroomsIncBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Increment treats empty text as "0.0", so the first press shows "1.0". Otherwise
                // BigDecimal keeps the typed scale, so "2" becomes "3" and "1.5" becomes "2.5".
                String numStr= bedroomsInput.getText().toString();

                numStr =
                        bedroomsInput.getText().toString().length()==0
                                ? "0.0"
                                : numStr;

                BigDecimal recurrenceVal = new BigDecimal(numStr).add(new BigDecimal("1"));
                bedroomsInput.setText(recurrenceVal.toString());
            }
        });

        bathroomsDecBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works like the bedroom decrement but treats empty text as "0.0". The clamped
                // value is BigDecimal.ZERO, which prints as "0".
                String numStr= bathroomsInput.getText().toString();

                numStr =
                        bathroomsInput.getText().toString().length()==0
                                ? "0.0"
                                : numStr;

                BigDecimal recurrenceVal = new BigDecimal(numStr).subtract(new BigDecimal("1"));
                if(recurrenceVal.compareTo(BigDecimal.ZERO)<0){
                    recurrenceVal=BigDecimal.ZERO;
                }

                bathroomsInput.setText(recurrenceVal.toString());

            }
        });

        bathroomsIncBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String numStr=
                        bathroomsInput.getText().toString();

                // Treats empty text as "0", so the first press shows "1" rather than the "1.0" the
                // bedroom stepper gives.
                numStr =
                        bathroomsInput.getText().toString().length()==0
                                ? "0"
                                : numStr;

                BigDecimal recurrenceVal = new BigDecimal(numStr).add(new BigDecimal("1"));
                bathroomsInput.setText(recurrenceVal.toString());
            }
        });

        /*
           Multi unit property switch
         */
        Switch mulitUnitPropertySwitch=rootView.findViewById(R.id.multi_unit_property_switch);

        unitSection = rootView.findViewById(R.id.unit_section);

        // if property not null then its an edit form
        if(property != null){

            // set the archive switch state
            archiveSwitch.setChecked(property.archived);
            // In edit mode the property type is fixed, so the multi-unit switch below only shows
            // the stored value and is disabled.
            typeHint.setText("The type of property cannot change after it has been saved.");

            // Only units show the unit-number field, and it is filled from property.areaUnit.
            if(activity.property.parent != null){// it's a unit
                setUnitNumberVisible(true);
                unitNumberInput.setText(property.areaUnit);
            }else {
                setUnitNumberVisible(false);
            }

            addressLine1Input.setText(property.addressLine1);
            addressLine2Input.setText(property.addressLine2.trim());
            districtInput.setText(property.suburb);
            countyInput.setText(property.county);
            cityInput.setText(property.city);
            // A stored US state is chosen in the spinner by name; every other country keeps the
            // state as free text.
            if (property.country.equalsIgnoreCase("United States")){
                stateSpinner.setSelection(stateAdapter.getPosition(property.stateProvince));
            } else {
                stateInput.setText(property.stateProvince);
            }
            postCodeInput.setText(property.postcode);
            bathroomsInput.setText(property.bathrooms);
            bedroomsInput.setText(property.bedrooms);
            areaInput.setText(property.areaAmount);
            descriptionInput.setText(property.ownerName);
            // The country is selected after the address inputs are filled.
            // updateAddressFieldsForCountry then runs at once, so the visible fields match the
            // stored country without waiting for the spinner callback.
            countrySpinner.setSelection(countryAdapter.getPosition(property.country));
            mulitUnitPropertySwitch.setChecked(property.multiUnit); // just set the switch, not editable;

            mulitUnitPropertySwitch.setEnabled(false);
            updateAddressFieldsForCountry();

            // The listener is attached only after setChecked above has loaded the stored value, so
            // loading does not run the archive checks.
            archiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    handleArchiveChange(isChecked);
                }
            });

        }else{
            // Add mode hides the unit number and the unit section and defaults the country to the
            // account's country.
            setUnitNumberVisible(false);
            unitSection.setVisibility(View.GONE);
            countrySpinner.setSelection(countryAdapter.getPosition(AccountJsonParser.getAccount().country));

        }

        // make sure everything is set according to the country selected.
        updateAddressFieldsForCountry();

        /* Set up the nav menu clicks below */
        RelativeLayout manageMetersBtn= rootView.findViewById(R.id.manage_meters_btn);
        manageMetersBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons open page 2; each first sets selectedTab, 2 for meters and 1 for
                // occupancies.
                activity.selectedTab = 2;
                activity.showPage(2, true);
            }
        });

        RelativeLayout manageOccupanciesBtn= rootView.findViewById(R.id.manage_occ_btn);
        manageOccupanciesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.selectedTab = 1;
                activity.showPage(2, true);
            }
        });

        // In edit mode the button was made visible above. Otherwise its visibility is left as
        // inflated, and the delete itself is handled by the activity.
        Button deleteBtn=rootView.findViewById(R.id.delete_prop_btn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.addPropertyBtnDeleteClick(view);
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Fires for either spinner. Any selection rereads the country spinner and rebuilds the
        // field layout.
        updateAddressFieldsForCountry();
    }

    private void setCityVisible(boolean visible) {
        cityLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        cityInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setCountyVisible(boolean visible) {
        countyLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        countyInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Shows the state column beside the city column (as a dropdown or free text) or hides it.
    private void setRegionLayout(boolean twoColumn, boolean dropdownState) {
        regionRow.setVisibility(twoColumn ? View.VISIBLE : View.GONE);
        stateLabel.setVisibility(twoColumn ? View.VISIBLE : View.GONE);

        if (twoColumn) {
            if (dropdownState) {
                stateInput.setVisibility(View.GONE);
                stateSpinner.setVisibility(View.VISIBLE);
                stateSpinnerContainer.setVisibility(View.VISIBLE);
            } else {
                stateInput.setVisibility(View.VISIBLE);
                stateSpinner.setVisibility(View.GONE);
                stateSpinnerContainer.setVisibility(View.GONE);
            }
        } else {
            stateInput.setVisibility(View.GONE);
            stateSpinner.setVisibility(View.GONE);
            stateSpinnerContainer.setVisibility(View.GONE);
        }

        // With no state column, the region column takes full weight and no margin. In two-column
        // mode its weight is halved and it gets a 22dp left margin, leaving room for the state
        // column beside it.
        if (!twoColumn) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) regionColumn.getLayoutParams();
            p.setMargins(0, 0, 0, 0);
            p.weight = 1.0f;
            regionColumn.setLayoutParams(p);
        } else {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) regionColumn.getLayoutParams();
            p.weight = 0.5f;
            p.setMargins(AppUtils.dpToPx(getResources(), 22), 0, 0, 0);
            regionColumn.setLayoutParams(p);
        }

        // Asks the scroll view to lay out again so the form's height follows the fields that were
        // just shown or hidden.
        formScroll.requestLayout();
    }

    private void setDistrictVisible(boolean visible) {
        districtLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        districtInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setUnitNumberVisible(boolean visible) {
        unitNumberLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        unitNumberInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateAddressFieldsForCountry() {
        String countryName = countrySpinner.getSelectedItem().toString();

        // Each call first restores the default state label and hint and hides county, city,
        // district and the region row, so nothing from the previous country carries over. Each
        // branch then turns on only what it uses: United Kingdom shows county and city but no
        // state, and an unlisted country shows city, district and a free-text "State/Province".
        stateLabel.setText("State");
        stateInput.setHint("Enter State");

        setCountyVisible(false);
        setCityVisible(false);
        setDistrictVisible(false);
        setRegionLayout(false, false);

        if (countryName.equals("United Kingdom")) {
            setCountyVisible(true);
            setCityVisible(true);
            postCodeLabel.setText("Post Code*");
            postCodeInput.setHint("Enter Post Code");
            cityLabel.setText("City/Town");
            cityInput.setHint("Enter City/Town");
        } else if (countryName.equals("Canada")) {
            setCityVisible(true);
            setRegionLayout(true, false);
            postCodeLabel.setText("Postal Code*");
            postCodeInput.setHint("Enter Postal Code");
            cityLabel.setText("City");
            cityInput.setHint("Enter City");
            stateLabel.setText("Province");
            stateInput.setHint("Enter Province");
        } else if (countryName.equals("Mexico")) {
            // Mexico keeps the default "State" label and hint set at the top.
            setCityVisible(true);
            setRegionLayout(true, false);
            postCodeLabel.setText("Postal Code*");
            postCodeInput.setHint("Enter Postal Code");
            cityLabel.setText("City");
            cityInput.setHint("Enter City");
        } else if (countryName.equals("New Zealand")) {
            setCityVisible(true);
            setDistrictVisible(true);
            postCodeLabel.setText("Post Code*");
            postCodeInput.setHint("Enter Post Code");
            cityLabel.setText("City");
            cityInput.setHint("Enter City");
        } else if (countryName.equals("Australia")) {
            // This branch sets no city label or hint, so those keep the text the previous call
            // left.
            setCityVisible(true);
            setDistrictVisible(true);
            setRegionLayout(true, false);
            postCodeLabel.setText("Post Code*");
            postCodeInput.setHint("Enter Post Code");
        } else if (countryName.equals("United States")) {
            // Only the United States marks the state as required and shows it as a dropdown
            // instead of free text.
            stateLabel.setText("State*");
            setCityVisible(true);
            setRegionLayout(true, true);
            cityLabel.setText("City");
            cityInput.setHint("Enter City");
            postCodeLabel.setText("Zip Code*");
            postCodeInput.setHint("Enter Zip Code");
        } else {
            setCityVisible(true);
            setDistrictVisible(true);
            setRegionLayout(true, false);
            cityLabel.setText("City");
            cityInput.setHint("Enter City");
            stateLabel.setText("State/Province");
            stateInput.setHint("Enter State/Province");
            postCodeLabel.setText("Zip/Post Code*");
            postCodeInput.setHint("Enter Zip/Post Code");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void handleArchiveChange(boolean value){
        // The listener is removed first so the setChecked calls that undo a refused change do not
        // re-enter this method; it is put back at the end on every path. Only the switch changes
        // here, and property.archived is not written.
        archiveSwitch.setOnCheckedChangeListener(null);
        if(value){//trying to archive
            // A multi-unit property may be archived only when all its units are archived. The loop
            // checks every unit without stopping early, and a property with no units passes.
            if(property.multiUnit){
                Listing child;
                boolean allArchived=true;
                for(int i=0;i<property.units.size();i++){
                    child = property.units.get(i);
                    if(!child.archived){
                        allArchived =false;
                    }
                }
                if(!allArchived) {
                    archiveSwitch.setChecked(false);
                    new AlertDialog.Builder(activity)
                            .setTitle("Unable to Archive Property")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("All units within this property must be archived before you can archive the main property.")
                            .setPositiveButton("Okay", null)
                            .show();
                }
            }else{

                // A single property or a unit is refused while RecurrenceUtils.getCurrentSchedule
                // returns a schedule. The message takes its agreement words from LocaleTerms.
                if(RecurrenceUtils.getCurrentSchedule(property)!=null) {
                    archiveSwitch.setChecked(false);
                    new AlertDialog.Builder(activity)
                            .setTitle("Unable to Archive Property")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("This property has an active or an upcoming " + LocaleTerms.getAgreementWord() + ", you can only archive properties with no valid " + LocaleTerms.getAgreementPluralWord() + ".")
                            .setPositiveButton("Okay", null)
                            .show();
                }
            }
        }else{ //trying to set active
            // When setting a listing active, only a unit whose parent is archived is refused; a
            // listing with no parent can always be set active.
            Listing parent=property.parent;
            if(parent!=null){// it's a unit
                if(parent.archived == true){
                    archiveSwitch.setChecked(true);
                    new AlertDialog.Builder(activity)
                            .setTitle("Unable to Set Property Active")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("You must set the parent property of this unit to active before setting the unit to active.")
                            .setPositiveButton("Okay", null)
                            .show();
                }
            }
        }// we should only be able to archive a property/unit if it has no current occupation
        archiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handleArchiveChange(isChecked);
            }
        });
    }

    public void fillAddressFromPlace(Place place) {
        String streetNumber = "", streetName = "", postCode = "", neighbourhood = "";
        String subLocality = "", postTown = "", county = "", city = "", state = "";
        String country = "", postCodePrefix = "", postCodeSuffix = "";


        // A component may carry several types, and it is stored under each type it matches. A
        // later component of the same type overwrites an earlier one, unmatched types are ignored
        // and missing ones stay "".
        for (AddressComponent addressComponent : place.getAddressComponents().asList()) {
            for (String addressType : addressComponent.getTypes()) {
                switch (addressType) {
                    case "postal_town":
                        postTown = addressComponent.getName();
                        break;
                    case "postal_code":
                        postCode = addressComponent.getName();
                        break;
                    case "postal_code_suffix":
                        postCodeSuffix = addressComponent.getName();
                        break;
                    case "postal_code_prefix":
                        postCodePrefix = addressComponent.getName();
                        break;
                    case "administrative_area_level_1":
                        state = addressComponent.getName();
                        break;
                    case "administrative_area_level_2":
                        county = addressComponent.getName();
                        break;
                    case "country":
                        country = addressComponent.getName();
                        break;
                    case "route":
                        streetName = addressComponent.getName();
                        break;
                    case "sublocality_level_1":
                        subLocality = addressComponent.getName();
                        break;
                    case "locality":
                        city = addressComponent.getName();
                        break;
                    case "neighborhood":
                        neighbourhood = addressComponent.getName();
                        break;
                    case "street_number":
                        streetNumber = addressComponent.getName();
                        break;
                }
            }
        }

        boolean supportedCountry = AppUtils.getCountryNames().contains(country);
        // A country not in the supported list is replaced by the account's country, so the spinner
        // and the branches below use that country instead.
        if (!supportedCountry) country = AccountJsonParser.getAccount().country;

        // The number and street are joined with one space only when a number exists. For example
        // "12" and "High St" give "12 High St", and no number gives just "High St".
        String address1 = streetNumber;
        if (address1.length() > 0) address1 += " ";
        address1 += streetName;

        addressLine1Input.setText(address1);

        postCodeInput.setText(postCode);
        countyInput.setText(county);
        // Changing the spinner's selection also triggers onItemSelected, which redoes field
        // visibility for this country.
        countrySpinner.setSelection(countryAdapter.getPosition(country));

        if (country.equalsIgnoreCase("United States")) {
            addressLine2Input.setText(neighbourhood);
            cityInput.setText(subLocality);
            if (cityInput.getText().toString().length() == 0) cityInput.setText(city);
            stateSpinner.setSelection(stateAdapter.getPosition(state));
        } else if (country.equalsIgnoreCase("United Kingdom")) {
            // The United Kingdom uses the postal town as the city; the county was already set
            // above.
            cityInput.setText(postTown);
            countyInput.setText(county);
        } else if (country.equalsIgnoreCase("Canada")) {
            addressLine2Input.setText(neighbourhood);
            cityInput.setText(city);
            stateInput.setText(state);
            // Canada falls back to the postal code prefix only when no full postal code came back.
            if (postCodeInput.getText().toString().length() == 0) postCodeInput.setText(postCodePrefix);
        } else if (country.equalsIgnoreCase("Mexico")) {
            addressLine2Input.setText(subLocality);
            cityInput.setText(city);
            stateInput.setText(state);
        } else if (country.equalsIgnoreCase("New Zealand")) {
            districtInput.setText(subLocality);
            cityInput.setText(city);

            // In New Zealand the district is cleared when it equals the city ignoring case, so the
            // same name is not shown twice.
            if (districtInput.getText().toString().equalsIgnoreCase(cityInput.getText().toString()))
                districtInput.setText("");
        } else if (country.equalsIgnoreCase("Australia")) {
            // Australia puts the locality in the district field, the level-2 area in the city
            // field and the level-1 area in the state input.
            districtInput.setText(city);
            cityInput.setText(county);
            stateInput.setText(state);
        } else {
            districtInput.setText(subLocality);
            addressLine2Input.setText(city);
            cityInput.setText(state);
        }
    }
}
