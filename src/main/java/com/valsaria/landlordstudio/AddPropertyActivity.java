/*
 * Creates or edits one rental property across a three-page ViewPager: page 0 holds the address
 * search fragment, page 1 the property details form and page 2 the loan and finance fragment.
 * onCreate looks up the property by the "propertyID" intent extra, and a null property means
 * create mode. Saving runs validateForm and then submitProperty, which reads fields straight from
 * the details and finance fragments into a form body and sends a POST for a new property or a PUT
 * for an existing one; deleteProperty sends a DELETE. Both requests record pendingRequest so that
 * onResult can replay the last one on "Retry", and on success both return a result and finish.
 * suppressDialog, set by the navigation button, silences validation alerts and keeps the activity
 * open after a successful save.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AddressSearchFragment;
import app.landlord.ui.AnalyticsLogger;
import app.landlord.ui.AppUtils;
import app.landlord.ui.BaseListenerActivity;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.LoanDetailsFragment;
import app.landlord.ui.PropertyFormFragment;
import app.landlord.ui.StringCallback;

import okhttp3.Call;
import okhttp3.Callback;

import storage.PreferenceStore;

import tracking.EventTracker;

import app.model.Booking;
import app.model.Listing;
import app.model.Summary;
import app.model.ValuationEntry;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.libraries.places.api.model.Place;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.math.BigDecimal;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;

import org.json.JSONObject;

public class AddPropertyActivity extends BaseListenerActivity implements StringCallback {
    private ViewPager pager;
    /**
     * The listing being edited, held by reference from dataStore.propertyList, so archive changes
     * made after a save update the shared list entry directly; null means a new property is being
     * created.
     */
    public Listing property;
    /**
     * Name of the last request started, compared by onResult to decide which request to send
     * again.
     */
    private String pendingRequest;
    /**
     * Mirrors the pager's page index; it is set both by showPage and by the page change listener
     * so the navigation button knows where the user is.
     */
    private int currentPage;
    /**
     * True only while an auto-save started by the navigation button is running; validateForm then
     * shows no alert, a successful save does not finish the activity, and every failure or
     * validation path resets it to false.
     */
    private boolean suppressDialog = false;
    private PropertyFormFragment detailsFragment;
    private AddressSearchFragment extrasFragment;
    private LoanDetailsFragment financeFragment;
    private SweetAlertDialog progressDialog;
    private TextView deleteLabel;
    private ImageView navigationButton;

    /**
     * Tab index passed to financeFragment.showPage each time page 2 is selected.
     */
    public int selectedTab;

    /**
     * Reads every value from the fragments' views, so it relies on those views having been
     * created; it shows the progress dialog before the request and leaves closing it to the
     * success path or the ApiUtils error helpers.
     */
    private void submitProperty () {
        // Recorded before sending so that a "Retry" from the error dialog calls this method again.
        pendingRequest = "addEditPropertiesNetworkRequest";

        progressDialog.setTitleText("Saving Property...");
        progressDialog.show();

        Switch isMultiUnitSwitch = (Switch) findViewById(R.id.add_property_switch_multi_unit);

        String unitValue = "";
        String parentValue = "";
        // Unit name and parent id come from the form only for an existing property that has a
        // parent; every other case sends the fixed values "UnitName" and "0".
        if (property != null) {
            if (property.parent != null) {
                unitValue = detailsFragment.unitNumberInput.getText().toString();
                parentValue = property.parent.externalId;
            } else {
                unitValue = "UnitName";
                parentValue = "0";
            }
        } else {
            unitValue = "UnitName";
            parentValue = "0";
        }

        // Counts that are empty or non-numeric fall back to "0"; for example, bedrooms "3" is sent
        // as "3", while "three" is sent as "0".
        String bathrooms = "0";
        if (AppUtils.isNumeric(detailsFragment.bathroomsInput.getText().toString())) {
            bathrooms = detailsFragment.bathroomsInput.getText().toString();
        }

        String bedrooms = "0";
        if (AppUtils.isNumeric(detailsFragment.bedroomsInput.getText().toString())) {
            bedrooms = detailsFragment.bedroomsInput.getText().toString();
        }

        String size = "0";
        if (AppUtils.isNumeric(detailsFragment.areaInput.getText().toString())) {
            size = detailsFragment.areaInput.getText().toString();
        }

        // The country check ignores case; for the United States the state comes from the spinner,
        // otherwise from the free-text input.
        String state = "";
        if (detailsFragment.countrySpinner.getSelectedItem().toString().equalsIgnoreCase("United States")) {
            state = detailsFragment.stateSpinner.getSelectedItem().toString();
        } else {
            state = detailsFragment.stateInput.getText().toString();
        }

        // Money and date fields have the locale decimal separator replaced by "."; with "," as the
        // separator, "1234,50" is sent as "1234.50".
        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("OrganisationId", LandlordApp.dataStore.organisationId)
                .add("AddressLine1", detailsFragment.addressLine1Input.getText().toString())
                .add("AddressLine2", detailsFragment.addressLine2Input.getText().toString())
                .add("ZipOrPostCode", detailsFragment.postCodeInput.getText().toString())
                .add("Suburb", detailsFragment.districtInput.getText().toString())
                .add("County", detailsFragment.countyInput.getText().toString())
                .add("City", detailsFragment.cityInput.getText().toString())
                .add("StateOrProvince", state)
                .add("Country", detailsFragment.countrySpinner.getSelectedItem().toString())
                .add("IsMultiUnit", isMultiUnitSwitch.isChecked() ? "true" : "false")
                .add("IsArchived", detailsFragment.archiveSwitch.isChecked() ? "true" : "false")
                .add("NoOfBeds", bedrooms)
                .add("NoOfBath", bathrooms)
                .add("TotalArea", size)
                .add("UnitName", unitValue)
                .add("ParentId", parentValue)
                .add("PurchaseDate", financeFragment.purchaseDateField.getText().toString().replace(AppUtils.decimalSeparator(), "."))
                .add("PurchaseAmount", financeFragment.baseCostField.getText().toString().replace(AppUtils.decimalSeparator(), "."))
                .add("PurchaseTax", financeFragment.feesField.getText().toString().replace(AppUtils.decimalSeparator(), "."));

        formBuilder.add("Notes", detailsFragment.descriptionInput.getText().toString());

        // A valuation amount is always sent, as "0" when the field is empty.
        if (financeFragment.salePriceField.getText().toString().length() > 0) {
            formBuilder.add("ValuationList[0][Amount]", financeFragment.salePriceField.getText().toString().replace(AppUtils.decimalSeparator(), "."));
        } else {
            formBuilder.add("ValuationList[0][Amount]", "0");
        }

        // Bank name, start date, term and expiry are added only when non-empty, while principal
        // and interest are always sent and default to "0.00".
        if (financeFragment.nameField.getText().toString().length() > 0) {
            formBuilder.add("MortgageList[0][BankName]", financeFragment.nameField.getText().toString());
        }

        String loanValue = "0.00";
        if (financeFragment.loanAmountField.getText().toString().length() > 0) {
            loanValue = financeFragment.loanAmountField.getText().toString().replace(AppUtils.decimalSeparator(), ".");
        }

        String interestValue = "0.00";
        if (financeFragment.interestRateField.getText().toString().length() > 0) {
            interestValue = financeFragment.interestRateField.getText().toString().replace(AppUtils.decimalSeparator(), ".");
        }

        if (financeFragment.startDateField.getText().toString().length() > 0) {
            formBuilder.add("MortgageList[0][StartDate]", financeFragment.startDateField.getText().toString());
        }

        if (financeFragment.termYearsField.getText().toString().length() > 0) {
            formBuilder.add("MortgageList[0][LoanTerm]", financeFragment.termYearsField.getText().toString());
        }

        if (financeFragment.closingDateField.getText().toString().length() > 0) {
            formBuilder.add("MortgageList[0][TermExpiry]", financeFragment.closingDateField.getText().toString());
        }

        formBuilder.add("MortgageList[0][PrincipalAmount]", loanValue);
        formBuilder.add("MortgageList[0][InterestRate]", interestValue);

        Request request;
        // For an existing property, the Id of the first valuation and the label of the first event
        // (cast to Summary) are attached so the list items refer to existing entries; the request
        // is a PUT to /api/Property/{externalId}.
        if (property != null) {
            if (property.valuations.size() > 0) {
                ValuationEntry valuation = property.valuations.get(0);
                formBuilder.add("ValuationList[0][Id]", valuation.label);
            }

            if (property.events.size() > 0) {
                Summary mortgage = (Summary) property.events.get(0);
                formBuilder.add("MortgageList[0][Id]", mortgage.label);
            }

            request = new Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Property/" + property.externalId)
                    .put(formBuilder.build())
                    .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                    .build();
        } else {
            // A new property is sent as a POST to /api/Property, with no item Ids attached.
            request = new Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Property")
                    .post(formBuilder.build())
                    .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                    .build();
        }

        // OkHttp runs these callbacks on a background thread, so UI work after a success is posted
        // with runOnUiThread, and the error helpers receive the progress dialog to close.
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, final IOException exception) {
                // Clearing the flag on failure means a retried or later save behaves as a normal,
                // user-initiated save.
                suppressDialog = false;
                ApiUtils.showResponseError(null, AddPropertyActivity.this, progressDialog, true, "addEditPropertiesNetworkRequest");
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (response.isSuccessful()) {
                        String responseData = response.body().string();
                        try {
                            // A new property is added to the list without being assigned to the activity
                            Listing target = property;
                            if (target == null) {
                                target = new Listing();
                                LandlordApp.dataStore.propertyList.add(target);
                            }

                            // Fills the target from the response, either the existing listing or
                            // the new one just appended to the shared list.
                            AccountJsonParser.parseProperty(new JSONObject(responseData), target, false, false, false, false);

                            if (property == null) {
                                if (target.multiUnit) {
                                    target.unitType = "1";
                                } else {
                                    target.unitType = "2";
                                    LandlordApp.localStore.propertyCount += 1;
                                }

                                Booking booking = new Booking();
                                booking.confirmed = true;
                                booking.title = target.addressLine1;
                                booking.propertyId = target.externalId;
                                AccountJsonParser.getAccount().bookings.add(booking);

                                trackPropertySaved(target);
                            } else {
                                // For an existing property, unitType changes to "6" on archiving
                                // or back to "2" on unarchiving, but only when the archive switch
                                // differs from the current archived flag.
                                if (detailsFragment.archiveSwitch.isChecked()) {
                                    if (!property.archived) {
                                        property.unitType = "6";
                                        property.archived = true;
                                    }
                                } else {
                                    if (property.archived) {
                                        property.unitType = "2";
                                        property.archived = false;
                                    }
                                }
                            }

                            // Final copy so the UI Runnable can read the saved listing.
                            final Listing savedProperty = target;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    // The caller receives the saved property's externalId under
                                    // "propertyID".
                                    intent.putExtra("propertyID", savedProperty.externalId);
                                    setResult(RESULT_OK, intent);
                                    progressDialog.dismiss();
                                    // An auto-save from the navigation button leaves the user on
                                    // screen and clears the flag; an ordinary save closes the
                                    // activity.
                                    if (!suppressDialog) {
                                        finish();
                                    } else {
                                        suppressDialog = false;
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Reached when the response body is not valid JSON or parsing throws;
                            // it is reported as an unexpected error.
                            suppressDialog = false;
                            ApiUtils.showUnexpectedError(AddPropertyActivity.this, AddPropertyActivity.this, progressDialog);
                        }
                    } else {
                        suppressDialog = false;
                        ApiUtils.showResponseError(response, AddPropertyActivity.this, progressDialog, true, "addEditPropertiesNetworkRequest");
                    }
                } catch (Exception e) {
                    // Any other exception while handling the response, such as reading the body,
                    // is reported as a timeout error.
                    suppressDialog = false;
                    ApiUtils.showTimeoutError(AddPropertyActivity.this, AddPropertyActivity.this, progressDialog);
                }
            }
        });
    }

    /**
     * Needs a non-null property, because the URL uses its externalId; it is only called from the
     * confirm dialog or a retry.
     */
    private void deleteProperty () {
        pendingRequest = "deletePropertyNetworkRequest";

        progressDialog.setTitleText("Deleting Property...");
        progressDialog.show();

        String urlString = ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Property/" + property.externalId;
        Request request = new Request.Builder()
                .url(urlString)
                .delete()
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();

        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, final IOException exception) {
                ApiUtils.showResponseError(null, AddPropertyActivity.this, progressDialog, true, "deletePropertyNetworkRequest");
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (response.isSuccessful()) {
                        // The body is not used, so it is closed right away to free the connection.
                        response.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                // The caller is told the property was deleted through the
                                // "didDelete" extra.
                                intent.putExtra("didDelete", true);
                                setResult(RESULT_OK, intent);
                                progressDialog.dismiss();
                                finish();
                            }
                        });
                    } else {
                        ApiUtils.showResponseError(response, AddPropertyActivity.this, progressDialog, true, "deletePropertyNetworkRequest");
                    }
                } catch (Exception e) {
                    ApiUtils.showTimeoutError(AddPropertyActivity.this, AddPropertyActivity.this, progressDialog);
                }
            }
        });
    }

    /**
     * Logs the first valuation amount, or 0 when there are no valuations; for example, an amount
     * of 250000 is logged as "250000". The EventTracker event is skipped on tablets.
     */
    private void trackPropertySaved (Listing theProperty) {
        Bundle bundle = new Bundle();

        BigDecimal valuation = new BigDecimal(0);
        if (theProperty.valuations != null && theProperty.valuations.size() > 0) {
            valuation = theProperty.valuations.get(0).amount;
        }

        bundle.putString("valuation", valuation.toString());
        AnalyticsLogger.logEvent("add_property_saved", bundle);

        if (!AppUtils.isTablet(this)) {
            EventTracker.getInstance(getApplicationContext()).track("add_property_saved");
        }
    }

    /**
     * Checks run in a fixed order, and each check runs only while no error has been found, so only
     * the first problem is reported; returns true only when no error was found.
     */
    private boolean validateForm () {
        String validationError = "";
        String country = detailsFragment.countrySpinner.getSelectedItem().toString();
        // The state spinner is read even for countries other than the United States, but it is
        // only checked for the United States.
        String state = detailsFragment.stateSpinner.getSelectedItem().toString();

        // A unit name is required only when editing a unit that has a parent.
        if (property != null && property.parent != null) {
            if (detailsFragment.unitNumberInput.getText().toString().length() == 0) {
                validationError = "Please enter Unit Name to continue";
            }
        }

        if (validationError.length() == 0 && detailsFragment.addressLine1Input.getText().toString().length() == 0) {
            validationError = "Please enter Address Line 1 to continue";
        }

        if (validationError.length() == 0 && country.equals("United States") && state.length() == 0) {
            validationError = "Please select a State to continue";
        }

        // A postcode is required only for these six countries, and the wording depends on the
        // country: "Post Code" for the United Kingdom and Australia, "Postal Code" for Canada,
        // Mexico and New Zealand, and "Zip Code" for the United States.
        if (validationError.length() == 0 && detailsFragment.postCodeInput.getText().toString().length() == 0 && (country.equals("United Kingdom") || country.equals("Australia") || country.equals("Canada") || country.equals("Mexico") || country.equals("New Zealand") || country.equals("United States"))) {
            if (country.equals("United Kingdom") || country.equals("Australia")) {
                validationError = "Please enter Post Code to continue";
            } else if (country.equals("Canada") || country.equals("Mexico") || country.equals("New Zealand")) {
                validationError = "Please enter Postal Code to continue";
            } else {
                validationError = "Please enter Zip Code to continue";
            }
        }

        boolean isValid = false;
        if (validationError.length() > 0) {
            // During an auto-save the alert is skipped and the flag is cleared, so the save stops
            // silently and returns false.
            if (!suppressDialog) {
                new AlertDialog.Builder(this)
                        .setTitle("Validation Error")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage(validationError)
                        .setPositiveButton("Okay", null)
                        .show();
            } else {
                suppressDialog = false;
            }
        } else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Needs a non-null property. The warning text depends on the property: one message for a
     * single unit, one for a multi-unit property with no units, and one for a multi-unit property
     * that still has units, which says those units are kept.
     */
    public void addPropertyBtnDeleteClick (View theView) {
        String alertTitle = "Warning";
        String deleteMessage = "Are you sure you want to delete this property? All previous payment history, tenants and other info will be removed.\n\nThis cannot be undone.\n\nType 'DELETE' to confirm";
        if (property.multiUnit) {
            deleteMessage = "Are you sure you want to delete this multi-unit property? All expenses, note and documents will be removed.\n\nThis cannot be undone.\n\nType 'DELETE' to confirm";
            if (!property.units.isEmpty()) {
                deleteMessage = "Are you sure you want to delete this multi-unit property? Any individual units attached will be retained, but the expenses and other info for the master property will be removed.\n\nThis cannot be undone.\n\nType 'DELETE' to confirm";
            }
        }

        AlertDialog.Builder deleteAlert = new AlertDialog.Builder(this);
        deleteAlert.setIcon(android.R.drawable.ic_dialog_alert);
        deleteAlert.setTitle(alertTitle);
        deleteAlert.setMessage(deleteMessage);
        deleteAlert.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface theDialog, int theWhichButton) {
                deleteProperty();
            }
        });

        deleteAlert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface theDialog, int theWhichButton) {}
        });

        // The confirmation text field sits in a vertical layout with 20dp side margins.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(AppUtils.dpToPx(getResources(), 20), 0, AppUtils.dpToPx(getResources(), 20), 0);
        final EditText confirmInput = new EditText(this);
        layout.addView(confirmInput, layoutParams);
        deleteAlert.setView(layout);

        // The positive button can only be fetched after show(), because AlertDialog creates its
        // buttons when it is shown.
        final AlertDialog dialog = deleteAlert.create();
        dialog.show();

        // The confirm button stays disabled until the user types "delete"
        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setEnabled(false);
        okButton.setTextColor(getResources().getColor(R.color.btn_disabled));

        confirmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int first, int before, int count) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int first, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // The match ignores case, so "DELETE" or "Delete" enables the button, but any
                // other text, including a trailing space, disables it again.
                if (editable.toString().equalsIgnoreCase("delete")) {
                    Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    okButton.setEnabled(true);
                    okButton.setTextColor(getResources().getColor(R.color.red_400));
                } else {
                    Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    okButton.setEnabled(false);
                    okButton.setTextColor(getResources().getColor(R.color.btn_disabled));
                }
            }
        });
    }

    /**
     * The form is submitted only when validation passes.
     */
    public void saveProperty () {
        if (validateForm()) {
            submitProperty();
        }
    }

    /**
     * Hides the keyboard before moving the pager and records the page index, since changing pages
     * in code may not reach the listener.
     */
    public void showPage (int theIndex, boolean shouldAnimate) {
        currentPage = theIndex;
        AppUtils.hideKeyboard(this);
        pager.setCurrentItem(theIndex, shouldAnimate);
    }

    /**
     * Passes the chosen place to the details form so it can fill in the address fields.
     */
    public void onPlaceSelected(Place theLocation) {
        detailsFragment.fillAddressFromPlace(theLocation);
    }

    /**
     * Only a "Retry" message, in any case, has an effect: it sends again whichever request
     * pendingRequest names.
     */
    @Override
    public void onResult(final String theMessage) {
        if (theMessage.equalsIgnoreCase("Retry")) {
            if (pendingRequest.equalsIgnoreCase("addEditPropertiesNetworkRequest")) {
                submitProperty();
            } else if (pendingRequest.equalsIgnoreCase("deletePropertyNetworkRequest")) {
                deleteProperty();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When AppUtils.isLocked() returns true, none of the setup below runs and no content view
        // is set.
        super.onCreate(savedInstanceState);

        // Must be called before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!AppUtils.isLocked()) {
            AnalyticsLogger.logEvent("add_property_shown", null);
            EventTracker.getInstance(getApplicationContext()).track("add_property_shown");
            setContentView(R.layout.activity_add_property);

            // One non-cancelable progress dialog is shared by save and delete, and each sets its
            // own title before showing it.
            progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setCancelable(false);

            deleteLabel = (TextView) findViewById(R.id.add_property_label_delete);

            Intent startingIntent = getIntent();
            String propertyID = startingIntent.getStringExtra("propertyID");
            // A linear scan matches on externalId; when nothing matches, property stays null and
            // the screen works in create mode.
            if (propertyID != null) {
                for (Object item : LandlordApp.dataStore.propertyList) {
                    Listing theProperty = (Listing) item;
                    if (theProperty.externalId.equals(propertyID)) {
                        property = theProperty;
                        break;
                    }
                }
            }

            navigationButton = (ImageView) findViewById(R.id.add_property_button_navigation);
            navigationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // From a later page, go back to the details page and save an existing property
                    if (currentPage != 0 && currentPage != 1) {
                        showPage(1, true);

                        if (property != null) {
                            suppressDialog = true;
                            saveProperty();
                        }
                    } else {
                        finish();
                    }
                }
            });

            deleteLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click runs validation and then submitProperty, the same path as any other
                    // save.
                    saveProperty();
                }
            });

            detailsFragment = PropertyFormFragment.newInstance();
            extrasFragment = AddressSearchFragment.newInstance();
            financeFragment = LoanDetailsFragment.newInstance();
            pager = (ViewPager) findViewById(R.id.add_property_pager);

            FragmentPagerAdapter pagerAdapter = new PropertyPagerAdapter(getSupportFragmentManager());
            pager.setAdapter(pagerAdapter);
            // A limit of 3 keeps all three fragments alive, so their fields can still be read when
            // saving from any page.
            pager.setOffscreenPageLimit(3);

            // An existing property opens on the details page without animation, with the label
            // shown; a new property stays on page 0 with the label hidden.
            if (property != null) {
                showPage(1, false);
                deleteLabel.setVisibility(View.VISIBLE);
            } else {
                deleteLabel.setVisibility(View.GONE);
            }

            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {}

                @Override
                public void onPageSelected(int page) {
                    currentPage = page;

                    // Pages 0 and 1 show the back icon, and the label is visible only on page 1.
                    // Page 2 shows the close icon and opens the finance tab given by selectedTab.
                    switch (page) {
                        case 0:
                            navigationButton.setImageResource(R.drawable.navigation_back_up);
                            deleteLabel.setVisibility(View.GONE);
                            break;
                            case 1:
                            navigationButton.setImageResource(R.drawable.navigation_back_up);
                            deleteLabel.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            financeFragment.showPage(selectedTab);
                            navigationButton.setImageResource(R.drawable.navigation_close);
                            deleteLabel.setVisibility(View.GONE);
                            break;
                        default:
                            deleteLabel.setVisibility(View.VISIBLE);
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {}
            });
        }
    }

    /**
     * Returns the fragment instances created in onCreate, not new ones: 0 is address search, 1 is
     * details and 2 is finance; any other position falls back to address search.
     */
    private class PropertyPagerAdapter extends FragmentPagerAdapter {
        public PropertyPagerAdapter(FragmentManager theManager) {
            super(theManager);
        }

        @Override
        public int getCount() {
            // Fixed at three pages, matching the three cases in getItem.
            return 3;
        }

        @Override
        public Fragment getItem(int thePosition) {
            Fragment fragment = null;

            switch (thePosition) {
                case 0:
                    fragment = extrasFragment;
                    break;
                case 1:
                    fragment = detailsFragment;
                    break;
                case 2:
                    fragment = financeFragment;
                    break;
                default:
                    fragment = extrasFragment;
                    break;
            }

            return fragment;
        }
    }
}
