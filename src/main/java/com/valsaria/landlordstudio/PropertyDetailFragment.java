/*
 * Shows one rental property, or the whole organisation when organisationMode is set, as a detail
 * screen with an address header and map, a three-slot tab indicator, and cards for units, leases,
 * notes, mileage and payment setup. Requests to the portal API run on OkHttp threads, update the
 * shared model objects, then post UI work such as refreshContent and refreshViews to the main
 * thread. Most requests store their name in lastRequestName so that onResult can send the same one
 * again when the error dialog answers Retry. onCreateView must run first, because it creates
 * rootView and progressDialog. Subclasses supply six abstract hooks for loading, content refresh,
 * lease and document sections.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.LandlordApp;
import app.binding.MainScreenBinding;

import app.format.LocaleTerms;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppSettings;
import app.landlord.ui.AppUtils;
import app.landlord.ui.BaseListenerFragment;
import app.landlord.ui.InflatedFrameLayout;
import app.landlord.ui.MileageHeaderLayout;
import app.landlord.ui.ItemSummaryView;
import app.landlord.ui.PaymentAdapter;
import app.landlord.ui.PlaceholderView;
import app.landlord.ui.PropertyStatusView;
import app.landlord.ui.RentalSummaryView;
import app.landlord.ui.StringCallback;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import app.model.Attachment;
import app.model.Invitation;
import app.model.Listing;
import app.model.Note;
import app.model.Person;
import app.model.Rental;
import app.model.Tenancy;
import app.model.Vendor;
import app.model.VerificationStatusHolder;

import storage.PreferenceStore;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.platform.ComposeView;
import androidx.transition.TransitionManager;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.valsaria.landlordstudio.UI.view.AddTenantActivity;
import com.valsaria.landlordstudio.UI.view.mileage.MileageTrackingActivity;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract base for the property detail screen. It implements StringCallback so the shared API
 * error dialog can hand "Retry" or "Cancel" back to onResult. Subclasses provide hideLoading,
 * refreshContent, setLeaseInfo, bindDocumentSection, loadExpensesView and loadOrgPaymentsView, and
 * the methods here call them at fixed points. For example, refreshViews calls setLeaseInfo and
 * loadOrgPaymentsView on each redraw, and showExpensesPanel reaches loadExpensesView and
 * bindDocumentSection.
 */
public abstract class PropertyDetailFragment extends BaseListenerFragment implements StringCallback {
    private TextView bannerText;
    private ImageView mapImage;
    /**
     * Email template chosen in showEmailTemplatePicker. requestEmailPreview sends its category as
     * Type and its mimeType as Id, and openPreview passes the same mimeType on as
     * selectedEmailTemplateID, so it must be set before either of them runs.
     */
    private Attachment selectedEmailTemplate;
    /**
     * SMS template chosen in showSmsTemplatePicker. requestSmsPreview sends its phone field as
     * Type and its email field as Id.
     */
    private Vendor selectedSmsTemplate;
    /**
     * Listing on screen, read by nearly every method and parsed into by the network callbacks.
     * Apart from populateUnits and updatePaymentBanner, the code here dereferences it without a
     * null check. It must therefore be assigned, for example through selectProperty, before views
     * are refreshed or requests are sent.
     */
    public Listing property;

    /**
     * Single progress dialog shared by all requests. It is built in onCreateView, so it stays null
     * if that method returned early because the network was blocked.
     */
    public SweetAlertDialog progressDialog;
    public MainScreenBinding binding;
    public View rootView;
    /**
     * When true, the header, notes and mileage sections show account-wide data instead of the
     * property's. The tab row also swaps the agreements tab for the federated tab, and Try Again
     * reloads the organisation instead of the property.
     */
    public boolean organisationMode;
    /**
     * Tenant to invite. inviteTenant reads its tenancy.leaseId and its label, so a caller must set
     * it, with a tenancy, before calling inviteTenant.
     */
    public Invitation tenantToInvite;

    /**
     * The top banner and its text view are looked up in onCreateView and changed only by
     * updatePaymentBanner. Tapping the banner runs startVerificationFlow.
     */
    private View verificationBanner;
    private FragmentInteractionListener listener;
    /**
     * When non-null, the email and SMS previews add one Clients[0] entry for this tenant, and the
     * SMS preview takes its number from it. onEmailClicked and onSmsClicked reset it to null
     * before templates load.
     */
    private Invitation messageTenant;
    /**
     * Name of the request in progress. It is written at the start of addNewUnit, loadProperty,
     * loadOrganisation, linkTenant, requestEmailPreview, requestSmsPreview and loadTenants.
     * onResult compares it case-insensitively to decide what Retry sends again. inviteTenant
     * leaves it unchanged and retries through its own callback.
     */
    private String lastRequestName;
    /**
     * Unit name typed in the add-unit dialog. It must be non-empty and set before addNewUnit runs;
     * addNewUnit sends it as UnitName and reuses it when the request is retried.
     */
    private String unitName;
    private final boolean embedded;

    public PropertyDetailFragment() {
        embedded = false;
    }

    /**
     * Fetches the current property again by its externalId. onResult uses this to retry a property
     * load, and Try Again uses it outside organisation mode.
     */
    public void reloadProperty() {
        loadProperty(property.externalId);
    }

    /**
     * Each tap shows four more leases. Going from 1 page to 2 raises the limit from 4 rows to 8,
     * then populateExpenses rebuilds the list.
     */
    public void expandExpenses() {
        expenseLimitPages += 1;
        populateExpenses();
    }

    /**
     * Redraws the subclass content at once, then starts an asynchronous fetch of the property, so
     * the screen updates before the new data arrives.
     */
    private void refreshAfterLoad() {
        refreshContent();
        reloadProperty();
    }

    /**
     * Opens PreviewActivity with the chosen template's mimeType and the raw preview JSON. It runs
     * on the UI thread through onEmailPreviewLoaded after requestEmailPreview succeeds.
     */
    private void openPreview(String responseObject) {
        refreshContent();
        Intent intent = new Intent(getActivity(), PreviewActivity.class);
        intent.putExtra("selectedEmailTemplateID", selectedEmailTemplate.mimeType);
        intent.putExtra("responseObject", responseObject);
        getActivity().startActivity(intent);
    }

    private void onBannerClicked(View view) {
        startVerificationFlow();
    }

    /**
     * Lets OkHttp callback threads run refreshContent on the main thread. When called from the
     * main thread itself, Activity.runOnUiThread runs the work immediately instead of queuing it.
     */
    private void refreshOnUi() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                refreshContent();
            }
        });
    }

    /**
     * Creates a child unit of the current property with a POST to /api/Property. The unit copies
     * the parent's address and sends the parent's externalId as ParentId. It is marked single-unit
     * with zero beds, baths and area, and uses unitName as UnitName. The response is parsed into a
     * new Listing, which is appended to property.units on the UI thread. A transport failure or a
     * non-2xx status opens the error dialog, which can call back onResult for a retry. A bad JSON
     * body shows an unexpected error, and an error while reading the body shows a timeout error.
     */
    private void addNewUnit() {
        lastRequestName = "addNewUnitNetworkRequest";
        hideLoading();
        progressDialog.setTitleText("Adding Unit...");
        progressDialog.show();
        OkHttpClient client = LandlordApp.httpClient;
        // OkHttp's FormBody.Builder.add rejects null values, so addressLine2 and ownerName fall
        // back to an empty string. The other property fields and unitName must be non-null here.
        FormBody formBody = new FormBody.Builder()
                .add("OrganisationId", LandlordApp.dataStore.organisationId)
                .add("AddressLine1", property.addressLine1)
                .add("AddressLine2", property.addressLine2 != null ? property.addressLine2 : "")
                .add("ZipOrPostCode", property.postcode)
                .add("Suburb", property.suburb)
                .add("County", property.county)
                .add("City", property.city)
                .add("StateOrProvince", property.stateProvince)
                .add("Country", property.country)
                .add("IsMultiUnit", "false")
                .add("NoOfBeds", "0")
                .add("NoOfBath", "0")
                .add("TotalArea", "0")
                .add("UnitName", unitName)
                .add("ParentId", property.externalId)
                .add("Notes", property.ownerName != null ? property.ownerName : "")
                .build();
        // Every request in this class authorises with the stored access_token behind a BEARER
        // prefix.
        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getContext().getApplicationInfo()) + "/api/Property")
                .post(formBody)
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();
        // OkHttp calls these methods on a background thread, so view changes below are posted with
        // runOnUiThread.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                ApiUtils.showResponseErrorWithCallback(getActivity(), null, PropertyDetailFragment.this, progressDialog, true, lastRequestName);
            }
            @Override
            public void onResponse(Call call, Response response) {
                // The outer catch handles errors from reading the response body and reports them
                // as a timeout. JSON and parse errors are caught by the inner try and reported as
                // unexpected.
                try {
                    if (response.isSuccessful()) {
                        String resBody = response.body().string();
                        try {
                            JSONObject jsonObj = new JSONObject(resBody);
                            Listing newProperty = new Listing();
                            // The unit is linked to its parent before parsing, and is added to the
                            // unit list on the UI thread once parsing succeeds.
                            newProperty.parent = property;
                            AccountJsonParser.parseProperty(jsonObj, newProperty, true, true, true, true);
                            // Set after parsing, so it replaces any unit type the parser assigned.
                            newProperty.unitType = "2";
                            // Incremented on the network thread as soon as parsing succeeds,
                            // before the unit appears in the list.
                            LandlordApp.localStore.multiUnitCount += 1L;
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    // The unit is added on the UI thread. populateUnits, called
                                    // from refreshViews, then reads and sorts this same list to
                                    // draw the unit cards.
                                    property.units.add(newProperty);
                                    refreshViews();
                                    refreshContent();
                                }
                            });
                        }
                        catch (Exception e) {
                            hideLoading();
                            ApiUtils.showUnexpectedError(getActivity(), getContext(), progressDialog);
                        }
                    }
                    else {
                        hideLoading();
                        ApiUtils.showResponseErrorWithCallback(getActivity(), response, PropertyDetailFragment.this, progressDialog, true, lastRequestName);
                    }
                }
                catch (Exception e) {
                    hideLoading();
                    ApiUtils.showTimeoutError(getActivity(), getContext(), progressDialog);
                }
            }
        };
        // Enqueues the call asynchronously through the Firebase Performance wrapper, which records
        // the request's network metrics. The method returns at once.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), callback);
    }


    /**
     * Starts an email to the tenants of the selected lease. A multi-unit property with no units
     * gets a warning dialog. A single-unit property whose lease has no tenant email gets another;
     * no selected lease gives an empty list and the same warning. Otherwise the account's email
     * templates load, and then the picker opens. For example, a single-unit lease with two
     * tenants, one of them with an email, passes. A multi-unit property with one unit passes
     * without any email check.
     */
    public void onEmailClicked() {
        ArrayList emails = collectTenantEmails(property.tenancy);
        hideLoading();
        if (property.multiUnit && property.units.size() == 0) {
            new AlertDialog.Builder(getContext())
                    .setTitle("Unit Email")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("No units added. Please add a unit with a tenant to email all units.")
                    .setPositiveButton("Okay", null)
                    .show();
        }
        else if (!property.multiUnit && emails.size() == 0) {
            new AlertDialog.Builder(getContext())
                    .setTitle("Tenant Email")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("No email address set for any tenant. Please click edit on a Tenant to add an email address.")
                    .setPositiveButton("Okay", null)
                    .show();
        }
        else {
            // Cleared so that requestEmailPreview sends no Clients entry.
            messageTenant = null;
            AccountJsonParser.getAccount().loadEmailTemplates(getActivity(), progressDialog, () -> launchEmailTemplatePicker());
        }
    }

    /**
     * Callback for loadEmailTemplates, typed for Kotlin's Unit. It only opens the email template
     * picker.
     */
    private Unit launchEmailTemplatePicker() {
        showEmailTemplatePicker();
        return null;
    }

    /**
     * The same bridge for loadSmsTemplates, opening the SMS template picker.
     */
    private Unit launchSmsTemplatePicker() {
        showSmsTemplatePicker();
        return null;
    }

    /**
     * Puts the text on the system clipboard as plain text labelled Copied Text, replacing the
     * current clip.
     */
    private void copyToClipboard(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("Copied Text", text));
    }

    private void onEditLeaseClicked(View view) {
        ((MainActivity) getActivity()).btnDetailsEditLeaseClick(view);
    }

    /**
     * Redraws each section from the current property. It returns early when the fragment has no
     * activity, since network callbacks can finish after it detaches. First the tab indicator
     * moves back to the first slot. Then the header, units, notes, organisation payments, mileage,
     * banner and lease info are rebound. The visible panel is chosen last: organisation mode shows
     * the organisation panel, a multi-unit property shows the units panel, and any other property
     * shows the lease panel.
     */
    private void refreshViews() {
        if (getActivity() == null) return;
        slidePanel(0);
        bindPropertyHeader();
        populateUnits();
        populateNotes();
        loadOrgPaymentsView();
        populateMileage();
        updatePaymentBanner();
        setLeaseInfo();
        if (organisationMode) {
            showOrganisationPanel();
        }
        else if (property.multiUnit) {
            showUnverifiedPanel();
        }
        else {
            showVacantLease();
        }
    }

    private void onAddLeaseClicked(View view) {
        ((MainActivity) getActivity()).btnDetailsAddLeaseClick(view);
    }

    /**
     * Fills the address header and loads the map. In organisation mode it shows the organisation
     * name and a fixed line, then returns before any map is loaded. A unit, meaning a listing with
     * a parent, shows areaUnit as its title above addressLine1. A standalone property shows its
     * two address lines. country, suburb, city and stateProvince must be non-null for the checks
     * below.
     */
    private void bindPropertyHeader() {
        TextView titleView = (TextView) rootView.findViewById(R.id.propertyHeaderAddress1);
        TextView addressView = (TextView) rootView.findViewById(R.id.propertyHeaderAddress2);
        TextView postcodeView = (TextView) rootView.findViewById(R.id.propertyHeaderPostcode);
        TextView suburbView = (TextView) rootView.findViewById(R.id.propertyHeaderSuburb);
        if (organisationMode) {
            titleView.setText(AppUtils.getOrganisationName());
            addressView.setText("");
            suburbView.setText("Add documents and transactions that don't relate to a specific property");
            return;
        }
        if (property.parent != null) {
            titleView.setText(property.areaUnit);
            addressView.setText(property.addressLine1);
        }
        else {
            titleView.setText(property.addressLine1);
            addressView.setText(property.addressLine2);
        }
        // Both locality lines are cleared first, so text from the previously shown property cannot
        // survive when no country branch below writes them.
        postcodeView.setText("");
        suburbView.setText("");
        // Locality depends on the country. United Kingdom uses city and county. Canada, Mexico and
        // the United States use city and state or province. Any other country with a suburb uses
        // the suburb, then the city, or the state if the city is empty. Otherwise both lines stay
        // empty.
        if (property.country.equals("United Kingdom")) {
            postcodeView.setText(property.city);
            suburbView.setText(property.county);
        }
        else if (property.country.equals("Canada") || property.country.equals("Mexico") || property.country.equals("United States")) {
            postcodeView.setText(property.city);
            suburbView.setText(property.stateProvince);
        }
        else if (property.suburb.length() > 0) {
            postcodeView.setText(property.suburb);
            if (property.city.length() > 0) {
                suburbView.setText(property.city);
            }
            else if (property.stateProvince.length() > 0) {
                suburbView.setText(property.stateProvince);
            }
        }
        // The postcode is appended to whatever locality the second line holds. For example, county
        // West Yorkshire and postcode LS1 give "West Yorkshire, LS1". With no locality, the line
        // is just the postcode.
        if (suburbView.getText().toString().length() == 0) {
            suburbView.setText(property.postcode);
        }
        else {
            suburbView.setText(suburbView.getText().toString() + ", " + property.postcode);
        }
        // Picasso loads the static map asynchronously into mapImage. The URL is sized from
        // mapImage's width and height at the moment this runs.
        Picasso.get().load(buildStaticMapUrl()).into(mapImage);
    }

    /**
     * Success handler for inviteTenant. The response text is not used; the screen is refreshed and
     * the property reloaded on the UI thread.
     */
    private void onInviteSent(String responseObject) {
        getActivity().runOnUiThread(() -> refreshAfterLoad());
    }

    private void onScheduleRentClicked(View view) {
        ((MainActivity) getActivity()).btnScheduleRentChangesClick(view);
    }

    /**
     * Rebuilds the lease list, then lets the subclass redraw its expenses view.
     */
    private void refreshExpenses() {
        populateExpenses();
        loadExpensesView();
    }

    /**
     * Binds the leases stored in property.photos to the tenancyList ListView, four rows per page.
     * With 10 leases and expenseLimitPages at 1, the first 4 show and the expander reads "4 of 10
     * expenses". With 3 pages, 12 >= 10, so all 10 show and the expander is hidden. The method
     * also restores or derives the selected row, and it wires row taps to switch the property's
     * lease.
     */
    private void populateExpenses() {
        String tenantLabel;
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.detailsScrollView);
        ListView expensesList = (ListView) rootView.findViewById(R.id.tenancyList);
        expensesList.setOnItemClickListener(null);
        // Sorted in place first, so the shown rows are a prefix of property.photos. A tapped
        // position therefore indexes the same Tenancy in that list.
        Collections.sort(property.photos);
        ArrayList<Tenancy> expensesToShow = new ArrayList<>();
        LinearLayout expandExpensesView = (LinearLayout) rootView.findViewById(R.id.expandExpensesView);
        expandExpensesView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                expandExpenses();
            }
        });
        if (expenseLimitPages * 4 >= property.photos.size()) {
            // When every lease fits, the adapter is handed the photos list itself instead of a
            // sublist copy.
            expensesToShow = property.photos;
            expandExpensesView.setVisibility(View.GONE);
        }
        else {
            expensesToShow.addAll(property.photos.subList(0, expenseLimitPages * 4));
            expandExpensesView.setVisibility(View.VISIBLE);
            TextView expandExpensesCountText = (TextView) rootView.findViewById(R.id.expandExpensesCountText);
            expandExpensesCountText.setText(expenseLimitPages * 4 + " of " + property.photos.size() + " expenses");
        }
        // On first binding, and after a reload cleared the lease, the row whose leaseId equals
        // property.reference is selected. If nothing matches, no selection is set here.
        if (expensesList.getAdapter() == null || property.tenancy == null) {
            PaymentAdapter adapter = new PaymentAdapter(getContext(), expensesToShow);
            expensesList.setAdapter(adapter);
            int index = 0;
            for (Tenancy tenancy : property.photos) {
                tenantLabel = tenancy.leaseId;
                // reference must be non-null here, because equals is called on it.
                if (property.reference.equals(tenantLabel)) {
                    property.tenancy = tenancy;
                    adapter.setSelectedPosition(index);
                    break;
                }
                index += 1;
            }
        }
        else {
            // Otherwise the adapter is rebuilt with the new rows but keeps the previously selected
            // position, so paging or a redraw does not lose the highlight.
            int selectedPosition = ((PaymentAdapter) expensesList.getAdapter()).getSelectedPosition();
            PaymentAdapter adapter = new PaymentAdapter(getContext(), expensesToShow);
            expensesList.setAdapter(adapter);
            adapter.setSelectedPosition(selectedPosition);
        }
        AppUtils.fitListHeight(expensesList);
        // Captured by the click listener below, so a tap updates this adapter's highlight.
        PaymentAdapter adapter = (PaymentAdapter) expensesList.getAdapter();
        expensesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Tenancy tenancy = property.photos.get(position);
                // A tenancy's leaseId is what this class stores as the property's reference, and
                // the email and SMS previews send it as LeaseId. It is saved before refreshViews
                // so the redraw reads the new value.
                property.reference = tenancy.leaseId;
                property.tenancy = tenancy;
                // Saves the property with its new reference and lease before the redraw.
                AppUtils.saveProperty(property);
                adapter.setSelectedPosition(position);
                refreshViews();
            }
        });
    }

    private void onReminderViewClicked(View view) {
        ((MainActivity) getActivity()).btnDetailsReminderViewClick(view);
    }

    /**
     * Subclass hook for the organisation payments section, called on each refreshViews.
     */
    public abstract void loadOrgPaymentsView();

    private void onAddLeaseButtonClicked(View view) {
        ((MainActivity) getActivity()).btnDetailsAddLeaseClick(view);
    }

    private void onVacantClicked(View view) {
        showVacantPanel();
    }

    private void onEditPropertyClicked(View view) {
        ((MainActivity) getActivity()).btnDetailsEditPropertyClick(view);
    }

    private void onLeaseDetailsClicked(View view) {
        showLeaseDetails();
    }

    /**
     * Returns the non-empty email addresses of the lease's occupants, in occupant order. A null
     * tenancy gives an empty list, which onEmailClicked treats as no emails. Duplicate addresses
     * are kept.
     */
    private ArrayList<String> collectTenantEmails(Tenancy tenancy) {
        ArrayList<String> emails = new ArrayList();
        if (tenancy == null) return emails;
        for (Invitation tenant : tenancy.occupants) {
            String email = tenant.person.email;
            if (email != null && email.length() > 0) {
                emails.add(tenant.person.email);
            }
        }
        return emails;
    }

    /**
     * Lease panel state when the property has no leases. Among these views only the empty-state
     * card is shown; the add button, list cards, scroll shortcut and reminder composer are hidden.
     */
    private void showNoExpensesPanel() {
        rootView.findViewById(R.id.requireExpensesCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.expenseListCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.expensesCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.emptyExpensesCard).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.addAgreementButton).setVisibility(View.GONE);
        rootView.findViewById(R.id.scrollToBottomCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.reminderComposeView).setVisibility(View.GONE);
    }

    private void onScrollToBottomClicked(View view) {
        scrollToBottom();
    }

    private void onScrollToBottomButtonClicked(View view) {
        scrollToBottom();
    }

    private void onAddDocumentClicked(View view) {
        ((MainActivity) getActivity()).btnDetailsAddDocumentClick(view);
    }

    private void onAddDocumentButtonClicked(View view) {
        ((MainActivity) getActivity()).btnDetailsAddDocumentClick(view);
    }

    /**
     * Returns the non-empty phone numbers of the lease's occupants with hyphens removed, so
     * "555-123-4567" becomes "5551234567". Spaces and other characters stay. A null tenancy gives
     * an empty list.
     */
    private ArrayList<String> collectTenantPhones(Tenancy tenancy) {
        ArrayList<String> phones = new ArrayList();
        if (tenancy == null) return phones;
        for (Invitation tenant : tenancy.occupants) {
            String phoneNumber = tenant.person.phoneNumber;
            if (phoneNumber != null && phoneNumber.length() > 0) {
                phones.add(tenant.person.phoneNumber.replace("-", ""));
            }
        }
        return phones;
    }

    /**
     * Lease panel state when leases exist. It shows the lease cards, add button, scroll shortcut
     * and reminder composer, then refreshes lease info, the lease list and the documents section
     * in that order.
     */
    private void showExpensesPanel() {
        rootView.findViewById(R.id.requireExpensesCard).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.expenseListCard).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.expensesCard).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.scrollToBottomCard).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.emptyExpensesCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.addAgreementButton).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.reminderComposeView).setVisibility(View.VISIBLE);
        setLeaseInfo();
        refreshExpenses();
        bindDocumentSection();
    }

    /**
     * Subclass hook that fills lease information. It is called from refreshViews and from each
     * panel method that shows lease content.
     */
    public abstract void setLeaseInfo();

    /**
     * Subclass hook for the documents section, called by showExpensesPanel after the lease list is
     * rebuilt.
     */
    public abstract void bindDocumentSection();

    /**
     * Asks the server to render the chosen email template for this property and lease. Type and Id
     * come from selectedEmailTemplate, and LeaseId comes from property.reference. When
     * messageTenant is set, a single Clients[0] entry with the account's organisation and the
     * tenant's label is added. enqueueRequest gets three handlers: one that opens the preview on
     * success, one that sends this request again on retry, and an empty one.
     */
    private void requestEmailPreview() {
        lastRequestName = "getEmailPreviewNetworkRequest";
        hideLoading();
        progressDialog.setTitleText("Creating Email...");
        progressDialog.show();
        OkHttpClient client = LandlordApp.httpClient;
        FormBody.Builder builder = new FormBody.Builder()
                .add("Type", selectedEmailTemplate.category)
                .add("PropertyId", property.externalId)
                .add("LeaseId", property.reference)
                .add("Id", selectedEmailTemplate.mimeType);
        if (messageTenant != null) {
            builder.add("Clients[0][OrganisationId]", AccountJsonParser.getAccount().organisationId);
            builder.add("Clients[0][Id]", messageTenant.label);
        }
        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getContext().getApplicationInfo()) + "/api/Template/PreviewTemplate")
                .post(builder.build())
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();
        hideLoading();
        ApiUtils.enqueueRequest(request, getActivity(), progressDialog, (text) -> onEmailPreviewLoaded(text), () -> requestEmailPreview(), () -> ignoreEmailPreview());
    }

    /**
     * Empty handler that requestEmailPreview gives to enqueueRequest; nothing further happens for
     * that outcome.
     */
    private static void ignoreEmailPreview() {
    }

    /**
     * Empty handler that inviteTenant gives to enqueueRequest.
     */
    private static void ignoreInviteResult() {
    }

    private void onReminderButtonClicked(View view) {
        ((MainActivity) getActivity()).btnDetailsReminderViewClick(view);
    }

    /**
     * Panel used for multi-unit properties in refreshViews. It hides the lease container and lease
     * cards and shows the units and mileage cards instead.
     */
    private void showUnverifiedPanel() {
        rootView.findViewById(R.id.emptyExpensesCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.rootFrameLayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.requireExpensesCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.expenseListCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.expensesCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.unitsCard).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.scrollToBottomCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.propertyMileageCard).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.reminderComposeView).setVisibility(View.GONE);
        setLeaseInfo();
    }

    /**
     * Success handler for the email preview. Opening the preview is posted to the UI thread, and
     * an exception thrown while posting is shown as an unexpected error.
     */
    private void onEmailPreviewLoaded(String responseObject) {
        try {
            getActivity().runOnUiThread(() -> openPreview(responseObject));
        }
        catch (Exception e) {
            hideLoading();
            ApiUtils.showUnexpectedError(getActivity(), getContext(), progressDialog);
        }
    }

    /**
     * Builds a Google Static Maps URL centred on and marked at property.mapQuery(), as a roadmap
     * at zoom 14 and scale 2. The size is mapImage's current width and height passed through
     * AppUtils.toDensityPixels, taken when the header is bound.
     */
    private String buildStaticMapUrl() {
        int width = (int) AppUtils.toDensityPixels(getContext().getResources(), mapImage.getWidth());
        int height = (int) AppUtils.toDensityPixels(getContext().getApplicationContext().getResources(), mapImage.getHeight());
        String mapsApiKey = "YOUR_GOOGLE_MAPS_API_KEY";
        return "https://maps.google.com/maps/api/staticmap?center=" + property.mapQuery() + "&zoom=14&size=" + width + "x" + height + "&maptype=roadmap&markers=" + property.mapQuery() + "&sensor=false&scale=2&key=" + mapsApiKey;
    }

    /**
     * Portfolio tab. It animates the change, moves the indicator to the middle slot and sets the
     * mileage card as the only card it makes visible.
     */
    private void showSummaryPanel() {
        TransitionManager.beginDelayedTransition((ViewGroup) rootView.findViewById(R.id.rootFrameLayout));
        slidePanel(1);
        rootView.findViewById(R.id.emptyExpensesCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.unitsPowerCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.unitsLeaseCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.requireExpensesCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.expenseListCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.unitsCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.expensesCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.reminderComposeView).setVisibility(View.GONE);
        rootView.findViewById(R.id.propertyMileageCard).setVisibility(View.VISIBLE);
    }

    /**
     * In organisation mode, the agreements tab is hidden and the federated tab shown before
     * switching to the invite panel.
     */
    private void showOrganisationPanel() {
        rootView.findViewById(R.id.tabVacant).setVisibility(View.GONE);
        rootView.findViewById(R.id.tabFederated).setVisibility(View.VISIBLE);
        showInvitePanel();
    }

    /**
     * Runs for accounts whose country is United States, compared ignoring case. It sets a stored
     * flag and records a page event. Because the flag is saved first, later property loads skip
     * this step. A missing account or country skips it too.
     */
    private void showAchNotice() {
        if (AccountJsonParser.getAccount() != null && AccountJsonParser.getAccount().country != null && AccountJsonParser.getAccount().country.equalsIgnoreCase("United States") && !PreferenceStore.getBoolean("has_shown_intercom_ACH")) {
            PreferenceStore.putValue("has_shown_intercom_ACH", Boolean.TRUE);
            AppUtils.trackEvent("Current_Page", "show_existing_ach");
        }
    }

    /**
     * Offers tenants with status "2" who are not already on the selected lease. Occupants are
     * matched by label ignoring case, so an occupant labelled ABC excludes a tenant labelled abc.
     * The rest are sorted and listed as first name plus last name, with the last name left out
     * when empty. Picking one stores it in pendingTenant and links it with linkTenant.
     * property.tenancy must be non-null.
     */
    private void pickCurrentTenant() {
        ArrayList<Invitation> allTenants = AccountJsonParser.getTenantsByStatus("2");
        ArrayList<Invitation> tenants;
        ArrayList<Invitation> selectedTenants = new ArrayList<>();
        for (Invitation invitation2 : property.tenancy.occupants) {
            for (Invitation tot : allTenants) {
                if (tot.label.equalsIgnoreCase(invitation2.label)) {
                    selectedTenants.add(tot);
                }
            }
        }
        allTenants.removeAll(selectedTenants);
        tenants = allTenants;
        Collections.sort(tenants);
        ArrayList<String> tenantsStrings = new ArrayList<>();
        for (Invitation tp2 : tenants) {
            String tenantName = tp2.person.firstName;
            if (tp2.person.lastName.length() > 0) {
                tenantName = tenantName + " " + tp2.person.lastName;
            }
            tenantsStrings.add(tenantName);
        }
        // The dialog's item index lines up with finalTenants, because the names were built from
        // that list in its sorted order.
        CharSequence[] cs = tenantsStrings.toArray(new CharSequence[tenantsStrings.size()]);
        final ArrayList<Invitation> finalTenants = tenants;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Tenant");
        builder.setItems(cs, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                pendingTenant = finalTenants.get(i);
                linkTenant();
            }
        });
        builder.show();
    }

    /**
     * Same steps as pickCurrentTenant, for tenants with status "3".
     */
    private void pickPreviousTenant() {
        ArrayList<Invitation> allTenants = AccountJsonParser.getTenantsByStatus("3");
        ArrayList<Invitation> tenants;
        ArrayList<Invitation> selectedTenants = new ArrayList<>();
        for (Invitation invitation2 : property.tenancy.occupants) {
            for (Invitation tot : allTenants) {
                if (tot.label.equalsIgnoreCase(invitation2.label)) {
                    selectedTenants.add(tot);
                }
            }
        }
        allTenants.removeAll(selectedTenants);
        tenants = allTenants;
        Collections.sort(tenants);
        ArrayList<String> tenantsStrings = new ArrayList<>();
        for (Invitation tp2 : tenants) {
            String tenantName = tp2.person.firstName;
            if (tp2.person.lastName.length() > 0) {
                tenantName = tenantName + " " + tp2.person.lastName;
            }
            tenantsStrings.add(tenantName);
        }
        CharSequence[] cs = tenantsStrings.toArray(new CharSequence[tenantsStrings.size()]);
        final ArrayList<Invitation> finalTenants = tenants;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Tenant");
        builder.setItems(cs, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                pendingTenant = finalTenants.get(i);
                linkTenant();
            }
        });
        builder.show();
    }

    /**
     * Asks the server to render the chosen SMS template for this property and lease, in the same
     * way as requestEmailPreview. When messageTenant is set, its phoneNumber is the recipient, or
     * its mobileNumber if phoneNumber is null or empty. Otherwise the recipient stays null and
     * sendSms takes the numbers from the response.
     */
    private void requestSmsPreview() {
        lastRequestName = "getSMSPreviewNetworkRequest";
        hideLoading();
        progressDialog.setTitleText("Creating Message...");
        progressDialog.show();
        FormBody.Builder builder = new FormBody.Builder()
                .add("Type", selectedSmsTemplate.phone)
                .add("PropertyId", property.externalId)
                .add("LeaseId", property.reference)
                .add("Id", selectedSmsTemplate.email);
        String tenantPhone = null;
        if (messageTenant != null) {
            builder.add("Clients[0][OrganisationId]", AccountJsonParser.getAccount().organisationId);
            builder.add("Clients[0][Id]", messageTenant.label);

            if (messageTenant.person.phoneNumber != null && messageTenant.person.phoneNumber.length() > 0) {
                tenantPhone = messageTenant.person.phoneNumber;
            }
            else {
                tenantPhone = messageTenant.person.mobileNumber;
            }
        }
        // Copied into an effectively final local so the success lambda can capture it.
        String finalTenantPhone = tenantPhone;
        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getContext().getApplicationInfo()) + "/api/TemplateSMS/PreviewTemplate")
                .post(builder.build())
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();
        ApiUtils.enqueueRequest(request, getActivity(), progressDialog, (text) -> onSmsPreviewLoaded(finalTenantPhone, text), () -> requestSmsPreview(), () -> ignoreSmsPreview());
    }

    private void onSmsPreviewLoaded(String tenantPhone, String responseObject) {
        getActivity().runOnUiThread(() -> sendSms(responseObject, tenantPhone));
    }

    /**
     * Same steps as pickCurrentTenant, for tenants with status "1".
     */
    private void pickProspectiveTenant() {
        ArrayList<Invitation> allTenants = AccountJsonParser.getTenantsByStatus("1");
        ArrayList<Invitation> tenants;
        ArrayList<Invitation> selectedTenants = new ArrayList<>();
        for (Invitation invitation2 : property.tenancy.occupants) {
            for (Invitation tot : allTenants) {
                if (tot.label.equalsIgnoreCase(invitation2.label)) {
                    selectedTenants.add(tot);
                }
            }
        }
        allTenants.removeAll(selectedTenants);
        tenants = allTenants;
        Collections.sort(tenants);
        ArrayList<String> tenantsStrings = new ArrayList<>();
        for (Invitation tp2 : tenants) {
            String tenantName = tp2.person.firstName;
            if (tp2.person.lastName.length() > 0) {
                tenantName = tenantName + " " + tp2.person.lastName;
            }
            tenantsStrings.add(tenantName);
        }
        CharSequence[] cs = tenantsStrings.toArray(new CharSequence[tenantsStrings.size()]);
        final ArrayList<Invitation> finalTenants = tenants;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Tenant");
        builder.setItems(cs, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                pendingTenant = finalTenants.get(i);
                linkTenant();
            }
        });
        builder.show();
    }

    /**
     * Opens AddTenantActivity for this property and lease. It is started through the activity with
     * request code 6, so the result goes to the activity's onActivityResult, not to this fragment.
     */
    private void openAddTenant() {
        Intent myIntent = new Intent(getActivity(), AddTenantActivity.class);
        myIntent.putExtra("propertyID", property.externalId);
        myIntent.putExtra("leaseID", property.reference);
        getActivity().startActivityForResult(myIntent, 6);
    }

    /**
     * Lists email template titles from the account. A multi-unit property is offered only
     * categories "999" and "12"; any other property gets every category except "10" and "11". A
     * tap maps the title back to a template by the first case-insensitive title match, stores it
     * as selectedEmailTemplate and requests its preview.
     */
    private void showEmailTemplatePicker() {
        List<String> array1 = new ArrayList();
        for (Attachment emailtemplate2 : AccountJsonParser.getAccount().contacts) {
            if (property.multiUnit) {
                if (emailtemplate2.category.equalsIgnoreCase("999") || emailtemplate2.category.equalsIgnoreCase("12")) {
                    array1.add(emailtemplate2.title);
                }
            }
            else if (!emailtemplate2.category.equalsIgnoreCase("10") && !emailtemplate2.category.equalsIgnoreCase("11")) {
                array1.add(emailtemplate2.title);
            }
        }
        CharSequence[] cs = array1.toArray(new CharSequence[array1.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Pick a Template");
        builder.setItems(cs, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                String displayName = cs[i].toString();
                for (Attachment emailtemplate2 : AccountJsonParser.getAccount().contacts) {
                    if (emailtemplate2.title.equalsIgnoreCase(displayName)) {
                        selectedEmailTemplate = emailtemplate2;
                        break;
                    }
                }
                requestEmailPreview();
            }
        });
        builder.show();
    }

    /**
     * Lists SMS templates by displayName. A multi-unit property gets only those whose phone field
     * is "999" or "12"; any other property gets all of them. The loading dialog is hidden before
     * the picker opens. A tap finds the template by the first case-insensitive name match and
     * requests its preview.
     */
    private void showSmsTemplatePicker() {
        List<String> array1 = new ArrayList();
        for (Vendor smstemplate2 : AccountJsonParser.getAccount().smsTemplates) {
            if (property.multiUnit) {
                if (smstemplate2.phone.equalsIgnoreCase("999") || smstemplate2.phone.equalsIgnoreCase("12")) {
                    array1.add(smstemplate2.displayName);
                }
            }
            else {
                array1.add(smstemplate2.displayName);
            }
        }
        CharSequence[] cs = array1.toArray(new CharSequence[array1.size()]);
        hideLoading();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Pick a Template");
        builder.setItems(cs, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                String displayName = cs[i].toString();
                for (Vendor smstemplate2 : AccountJsonParser.getAccount().smsTemplates) {
                    if (smstemplate2.displayName.equalsIgnoreCase(displayName)) {
                        selectedSmsTemplate = smstemplate2;
                        break;
                    }
                }
                requestSmsPreview();
            }
        });
        builder.show();
    }

    private void onTenantPanelClicked(View view) {
        showTenantPanel();
    }

    /**
     * Tenant tab: shows the invite panel with the indicator in the first slot.
     */
    private void showTenantPanel() {
        showInvitePanel();
        slidePanel(0);
    }

    /**
     * Hides the lease, unit and mileage cards, and shows the lease container and the reminder
     * composer.
     */
    private void showInvitePanel() {
        rootView.findViewById(R.id.emptyExpensesCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.requireExpensesCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.expenseListCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.scrollToBottomCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.rootFrameLayout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.unitsCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.unitsPowerCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.unitsLeaseCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.propertyMileageCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.reminderComposeView).setVisibility(View.VISIBLE);
    }

    /**
     * Moves the tab indicator to one of three equal slots across the window width. For a 1080 px
     * window, slot 2 gives width 360 and left margin 720. Integer division means a 1000 px window
     * gives width 333 and margin 666 for the same slot.
     */
    private void slidePanel(int panelPosition) {

        int windowWidth;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        windowWidth = displayMetrics.widthPixels;
        View linearLayout = rootView.findViewById(R.id.tabSwitcherBackground);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        params.setMargins((windowWidth / 3) * panelPosition, 0, 0, 0);
        params.width = windowWidth / 3;
        linearLayout.setLayoutParams(params);
    }

    /**
     * Agreements tab: shows the lease panel with the indicator in the first slot.
     */
    private void showVacantPanel() {
        showVacantLease();
        slidePanel(0);
    }

    /**
     * Shows the lease container and cards and hides the unit and mileage cards. It then picks the
     * empty state or the list state, depending on whether property.photos holds any leases.
     */
    private void showVacantLease() {
        rootView.findViewById(R.id.rootFrameLayout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.unitsCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.expensesCard).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.unitsPowerCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.unitsLeaseCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.propertyMileageCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.reminderComposeView).setVisibility(View.VISIBLE);
        setLeaseInfo();
        if (property.photos.isEmpty()) {
            showNoExpensesPanel();
        }
        else {
            showExpensesPanel();
        }
    }

    /**
     * Rebuilds the unit list: a placeholder header, then one PropertyStatusView per unit. Units
     * are sorted by name when the ordering setting is on, and by priority otherwise. The method
     * also wires the add-unit row and the email-all and text-all buttons. It returns at once when
     * there is no property.
     */
    private void populateUnits() {
        if (property == null) return;
        LinearLayout homesView = (LinearLayout) rootView.findViewById(R.id.homesView);
        homesView.removeAllViews();
        homesView.addView(new PlaceholderView(getContext()));
        FrameLayout addUnitView = (FrameLayout) rootView.findViewById(R.id.homesAddLayout);
        addUnitView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // An archived property cannot get new units, so the user is told to make it active
                // first.
                if (property.archived) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("Property is Archived")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("This property is currently archived, you must edit the property into an active state before continuing.")
                            .setPositiveButton("Okay", null)
                            .show();
                } else {
                    LayoutInflater li = LayoutInflater.from(getContext());
                    View promptsView = li.inflate(R.layout.fragment_tenant_numeric, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                    alertDialogBuilder.setView(promptsView);

                    final EditText unitNameEdit = (EditText) promptsView.findViewById(R.id.tenancyEdit);

                    // The name dialog closes only through its buttons. Standard AlertDialog
                    // buttons dismiss it on click, so after an empty-name error the user must open
                    // it again.
                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (unitNameEdit.getText().toString().length() == 0) {
                                        new AlertDialog.Builder(getContext()).setTitle("Validation Error").setIcon(android.R.drawable.ic_dialog_alert).setMessage("You must enter a Unit Name to continue").setPositiveButton("Okay", null).show();
                                    }
                                    else {
                                        unitName = unitNameEdit.getText().toString();
                                        addNewUnit();
                                    }
                                }
                            })
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                }
            }
        });
        // Sorts property.units in place, so the new order remains for other readers of the list.
        if (AppSettings.isPropertyOrderingEnabled()) {
            Collections.sort(property.units, Listing.nameComparator);
        }
        else {
            Collections.sort(property.units, Listing.priorityComparator);
        }
        for (Listing unit : property.units) {
            final PropertyStatusView unitView = new PropertyStatusView(
                    getContext());
            unitView.bindProperty(unit);
            homesView.addView(unitView);
            ((FrameLayout) unitView
                    .findViewById(R.id.propertyStatusCardView))
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // Records the unit as the activity's selected property and reloads
                            // this screen for it.
                            Listing selected = ((MainActivity) getActivity()).selectedProperty = unitView.property;
                            selectProperty(selected);
                        }
                    });
        }
        final Button emailAllButton = (Button) rootView.findViewById(R.id.emailAllButton);
        final Button smsAllButton = (Button) rootView.findViewById(R.id.textAllButton);
        emailAllButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onEmailClicked();
            }
        });
        smsAllButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onSmsClicked();
            }
        });
    }


    /**
     * Lease tab. It shows the unit power and lease cards, hides the rest, including the compose
     * expenses view, and moves the indicator to the third slot.
     */
    private void showLeaseDetails() {
        rootView.findViewById(R.id.emptyExpensesCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.unitsPowerCard).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.unitsLeaseCard).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.requireExpensesCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.expenseListCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.unitsCard).setVisibility(View.GONE);
        binding.composeExpenses.setVisibility(View.GONE);
        rootView.findViewById(R.id.propertyMileageCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.expensesCard).setVisibility(View.GONE);
        rootView.findViewById(R.id.reminderComposeView).setVisibility(View.GONE);
        slidePanel(2);
    }

    /**
     * Links pendingTenant to the selected lease with a PUT to /api/ClientProfile/Link, passing the
     * tenant's label as id and the lease's leaseId in the query string. On success the tenant is
     * attached to the lease and added to its occupants, the response is parsed into it, and the
     * screen is redrawn. Errors open the same dialogs as in addNewUnit. On Cancel, onResult does
     * not show the network-error panel for this request.
     */
    private void linkTenant() {
        lastRequestName = "linkTenantNetworkRequest";
        hideLoading();
        progressDialog.setTitleText("Linking Tenant...");
        progressDialog.show();
        // OkHttp requires a request body for PUT, so an empty form is sent; the data travel in the
        // query string.
        FormBody formBody = new FormBody.Builder().build();
        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getContext().getApplicationInfo()) + "/api/ClientProfile/Link?id=" + pendingTenant.label + "&leaseId=" + property.tenancy.leaseId)
                .put(formBody)
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                ApiUtils.showResponseErrorWithCallback(getActivity(), null, PropertyDetailFragment.this, progressDialog, true, lastRequestName);
            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        String resBody = response.body().string();
                        JSONObject jsonObj = new JSONObject(resBody);
                        // Done on the network thread before parsing. If parsing throws, the
                        // unexpected-error dialog appears and the redraw below does not run.
                        pendingTenant.tenancy = property.tenancy;
                        pendingTenant.tenancy.occupants.add(pendingTenant);
                        AccountJsonParser.parseTenant(jsonObj, pendingTenant);
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                refreshViews();
                                refreshContent();
                            }
                        });
                    }
                    else {
                        hideLoading();
                        ApiUtils.showResponseErrorWithCallback(getActivity(), response, PropertyDetailFragment.this, progressDialog, true, lastRequestName);
                    }
                }
                catch (Exception e) {
                    hideLoading();
                    ApiUtils.showUnexpectedError(getActivity(), getContext(), progressDialog);
                }
            }
        };
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), callback);
    }

    /**
     * SMS counterpart of onEmailClicked. It applies the same unit check to multi-unit properties.
     * A single-unit property needs at least one occupant phone number before the SMS templates
     * load.
     */
    public void onSmsClicked() {
        hideLoading();
        ArrayList<String> phones = collectTenantPhones(property.tenancy);
        if (property.multiUnit && property.units.size() == 0) {
            new AlertDialog.Builder(getContext()).setTitle("Unit SMS").setIcon(android.R.drawable.ic_dialog_alert).setMessage("No units added. Please add a unit with a tenant to SMS all units.").setPositiveButton("Okay", null).show();
        }
        else if (!property.multiUnit && phones.size() == 0) {
            new AlertDialog.Builder(getContext()).setTitle("Tenant Mobile").setIcon(android.R.drawable.ic_dialog_alert).setMessage("No mobile number set for any tenant. Please click edit on the Tenant to add a mobile number.").setPositiveButton("Okay", null).show();
        }
        else {
            // Cleared so that requestSmsPreview sends no Clients entry and sendSms takes its
            // recipients from the response.
            messageTenant = null;
            AccountJsonParser.getAccount().loadSmsTemplates(getActivity(), progressDialog, () -> launchSmsTemplatePicker());
        }
    }

    private void onSummaryClicked(View view) {
        showSummaryPanel();
    }

    /**
     * Turns the preview JSON into a prefilled SMS. It cleans the Body field into plain text,
     * settles the recipient list, and opens an sms: URI through a chooser with the text as
     * sms_body. Any parse error shows the unexpected-error dialog.
     */
    private void sendSms(String responseObject, String tenantPhone) {
        refreshContent();
        try {
            JSONObject jsonObject = new JSONObject(responseObject);
            hideLoading();

            // A missing Body throws JSONException, which the catch below shows as an unexpected
            // error.
            String body = jsonObject.getString("Body");
            // Only this fixed set of tags and entities is rewritten. Break tags become newlines,
            // &nbsp; becomes a space, and the listed paragraph and bold tags are dropped. For
            // example, "Hi<br/>Rent&nbsp;due" becomes "Hi\nRent due". Any other markup is left in
            // the text.
            body = body.replace("<br/>", "\n");
            body = body.replace("<p style=\"text-align:center;\">", "");
            body = body.replace("</p>", "");
            body = body.replace("<br />", "\n");
            body = body.replace("<br>", "\n");
            body = body.replace("<p>", "");
            body = body.replace("<b>", "");
            body = body.replace("</b>", "");
            body = body.replace("&nbsp;", " ");
            // Without a number from requestSmsPreview, the recipients are each Clients entry's
            // MobileNumber, joined with semicolons. Two clients with 0411 and 0422 give
            // "0411;0422". With no usable entries the URI is just "sms:".
            if (tenantPhone == null) {
                tenantPhone = "";
                if (jsonObject.has("Clients") && jsonObject.getString("Clients") != "null") {
                    JSONArray array = jsonObject.getJSONArray("Clients");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject newObject = array.getJSONObject(i);
                        if (newObject.getString("MobileNumber") != "null") {
                            if (tenantPhone.length() == 0) {
                                tenantPhone = tenantPhone + newObject.getString("MobileNumber");
                            }
                            else {
                                tenantPhone = tenantPhone + ";" + newObject.getString("MobileNumber");
                            }
                        }
                    }
                }

            }
            Intent sendIntent = new Intent("android.intent.action.VIEW");
            sendIntent.setData(Uri.parse("sms:" + tenantPhone));
            sendIntent.putExtra("sms_body", body);
            startActivity(Intent.createChooser(sendIntent, "Send SMS..."));
        }
        catch (Exception e) {
            hideLoading();
            ApiUtils.showUnexpectedError(getActivity(), getContext(), progressDialog);
        }
    }

    /**
     * Empty handler that requestSmsPreview gives to enqueueRequest.
     */
    private static void ignoreSmsPreview() {
    }

    /**
     * Opens mileage tracking for the organisation or for this property. Request code 16 is
     * delivered to the activity.
     */
    private void openMileageTracking() {
        Intent myIntent = new Intent(getActivity() , MileageTrackingActivity.class);
        if (organisationMode) {
            myIntent.putExtra("isOrganisationSelected", true);
        }
        else {
            myIntent.putExtra("propertyID", property.externalId);
        }
        getActivity().startActivityForResult(myIntent, 16);
    }

    /**
     * Rebuilds the mileage list: a header, then one RentalSummaryView per record. In organisation
     * mode the records are the account's attachments list; otherwise they are property.charges.
     * The list is sorted in place before display. Tapping a record's icon opens mileage tracking
     * for that record's label.
     */
    public void populateMileage() {
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.propertyMileageList);
        linearLayout.removeAllViews();
        linearLayout.addView(new MileageHeaderLayout(getContext()));
        ((FrameLayout) rootView.findViewById(R.id.addMileageLayout)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openMileageTracking();
            }
        });
        ArrayList<Rental> mileage;
        if (organisationMode) {
            Collections.sort(AccountJsonParser.getAccount().attachments);
            mileage = AccountJsonParser.getAccount().attachments;
        }
        else {
            Collections.sort(property.charges);
            mileage = property.charges;
        }
        for (final Rental mileageRecord : mileage) {
            final RentalSummaryView mileageView = new RentalSummaryView(getContext());
            mileageView.bind(mileageRecord);
            linearLayout.addView(mileageView);
            mileageView.iconView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent myIntent = new Intent(getActivity() , MileageTrackingActivity.class);
                    if (organisationMode) {
                        myIntent.putExtra("isOrganisationSelected", true);
                    }
                    else {
                        myIntent.putExtra("propertyID", property.externalId);
                    }
                    myIntent.putExtra("mileageID", mileageView.item.label);
                    getActivity().startActivityForResult(myIntent, 16);
                }
            });
        }
    }

    /**
     * Rebuilds the notes list the same way: a header, then one ItemSummaryView per note. Notes
     * come from the account's invoices in organisation mode and from property.attachments
     * otherwise, sorted in place. Tapping a note's icon opens AddNoteActivity for that note's id
     * with request code 12.
     */
    public void populateNotes() {
        LinearLayout attachmentLayout = (LinearLayout) rootView.findViewById(R.id.propertyDocumentList);
        attachmentLayout.removeAllViews();
        attachmentLayout.addView(new InflatedFrameLayout(getContext()));
        ((FrameLayout) rootView.findViewById(R.id.addNoteLayout)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openAddNote();
            }
        });
        // Both branches below replace this empty list.
        ArrayList<Note> notes = new ArrayList();
        if (organisationMode) {
            Collections.sort(AccountJsonParser.getAccount().invoices);
            notes = AccountJsonParser.getAccount().invoices;
        }
        else {
            Collections.sort(property.attachments);
            notes = property.attachments;
        }
        for (final Note note : notes) {
            final ItemSummaryView noteView = new ItemSummaryView(getContext());
            noteView.bindItem(note);
            attachmentLayout.addView(noteView);
            noteView.iconView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent myIntent = new Intent(getActivity() , AddNoteActivity.class);
                    if (organisationMode) {
                        myIntent.putExtra("isOrganisationSelected", true);
                    }
                    else {
                        myIntent.putExtra("propertyID", property.externalId);
                    }
                    myIntent.putExtra("noteID", noteView.item.id);
                    getActivity().startActivityForResult(myIntent, 12);
                }
            });
        }
    }

    /**
     * Subclass hook called before each progress dialog is shown and on most error paths.
     */
    public abstract void hideLoading();

    /**
     * Smoothly scrolls the details view down to the reminder composer, using the composer's y
     * position within its parent.
     */
    public void scrollToBottom() {
        ComposeView composeView = (ComposeView) rootView.findViewById(R.id.reminderComposeView);
        ((ScrollView) rootView.findViewById(R.id.detailsScrollView)).smoothScrollTo(0, (int) composeView.getY());
    }

    /**
     * Subclass hook that refreshExpenses calls after the lease list is rebound.
     */
    public abstract void loadExpensesView();

    /**
     * Subclass hook that redraws the subclass's own content, called after most requests and screen
     * actions.
     */
    public abstract void refreshContent();

    /**
     * Switches the screen to another listing. The fetch runs only when the fragment is added;
     * otherwise only the field changes.
     */
    public void selectProperty(Listing selectedProperty) {
        property = selectedProperty;
        if (isAdded()) {
            reloadProperty();
        }
    }

    /**
     * Sends an invitation for tenantToInvite's lease with a POST to /api/TenantInvitations. It
     * does not set lastRequestName. Its own retry handler calls it again, and success runs
     * onInviteSent.
     */
    public void inviteTenant() {
        hideLoading();
        progressDialog.setTitleText("Inviting Tenant...");
        progressDialog.show();
        FormBody.Builder builder = new FormBody.Builder()
                .add("LeaseId", tenantToInvite.tenancy.leaseId)
                .add("ClientId", tenantToInvite.label);
        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getContext().getApplicationInfo()) + "/api/TenantInvitations")
                .post(builder.build())
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();
        hideLoading();
        // Retry re-sends the same invitation, using the tenantToInvite field a caller set
        // beforehand.
        ApiUtils.enqueueRequest(request, getActivity(), progressDialog, (text) -> onInviteSent(text), () -> inviteTenant(), () -> ignoreInviteResult());
    }

    /**
     * Sets the top banner. While the owner's documents are under review, it shows the review
     * message. Otherwise the banner is hidden unless the account has an organisationId,
     * organisation mode is off and the property is ready. In that case, a lease with no occupants
     * or no inviteStatus shows the setup prompt. A complete one names the bank: bank First Bank
     * with mask 1234 gives "...at First Bank ending in 1234." The account must exist, because its
     * verification is read before the null check.
     */
    void updatePaymentBanner() {
        if (AccountJsonParser.getAccount().verification.status == VerificationStatusHolder.OwnerStatus.DocumentationUnderReview) {
            verificationBanner.setVisibility(View.VISIBLE);
            verificationBanner.setBackgroundResource(R.color.lsBanner);
            bannerText.setText("We are reviewing your identification documents,\nplease check back in 24 hours");
        }
        else {
            verificationBanner.setVisibility(View.GONE);
            if (AccountJsonParser.getAccount() != null && AccountJsonParser.getAccount().organisationId != null && organisationMode == false && property != null && property.ready) {
                verificationBanner.setVisibility(View.VISIBLE);
                if (property.tenancy == null || property.tenancy.occupants == null || property.tenancy.occupants.size() == 0 || property.tenancy.inviteStatus == null) {
                    verificationBanner.setBackgroundResource(R.color.lsBanner);
                    bannerText.setText("You won't receive payments until you complete setup\n\nTap here to continue");
                } else {
                    verificationBanner.setBackgroundResource(R.color.green);
                    String bankName = property.tenancy.inviteStatus.bank;
                    String lastDigits = property.tenancy.inviteStatus.mask;
                    bannerText.setText("Rent payments will be transferred to your account at " + bankName + " ending in " + lastDigits + ".");
                }
            }
        }
    }

    /**
     * Reloads the organisation's account data with a GET to /api/Organisation/<organisationId>.
     * The response is parsed into the current account, then the content is refreshed, the views
     * redrawn and the details scrolled to the top.
     */
    public void loadOrganisation() {
        lastRequestName = "getOrganisationNetworkRequest";
        hideLoading();
        progressDialog.setTitleText("Loading Data...");
        progressDialog.show();
        OkHttpClient client = LandlordApp.httpClient;
        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getContext().getApplicationInfo()) + "/api/Organisation/" + AccountJsonParser.getAccount().organisationId)
                .get()
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                ApiUtils.showResponseErrorWithCallback(getActivity(), null, PropertyDetailFragment.this, progressDialog, true, lastRequestName);
            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    hideLoading();
                    if (response.isSuccessful()) {
                        String resBody = response.body().string();
                        try {
                            JSONObject jsonObj = new JSONObject(resBody);
                            AccountJsonParser.parseAccount(jsonObj, AccountJsonParser.getAccount());
                            // Both posts are queued on the UI thread in order, so refreshContent
                            // runs before refreshViews and the scroll.
                            refreshOnUi();
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    refreshViews();
                                    ((ScrollView) rootView.findViewById(R.id.detailsScrollView)).smoothScrollTo(0, 0);
                                }
                            });
                        }
                        catch (Exception e) {
                            hideLoading();
                            ApiUtils.showUnexpectedError(getActivity(), getContext(), progressDialog);
                        }
                    }
                    else {
                        ApiUtils.showResponseErrorWithCallback(getActivity(), response, PropertyDetailFragment.this, progressDialog, true, lastRequestName);
                    }
                }
                catch (Exception e) {
                    hideLoading();
                    ApiUtils.showTimeoutError(getActivity(), getContext(), progressDialog);
                }
            }
        };
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), callback);
    }

    /**
     * Fetches one property with a GET to /api/Property/<externalId>; nothing happens while
     * AppUtils reports the network blocked. The response is parsed into the current property
     * object, which is then saved. After that the screen is refreshed and scrolled to the top, and
     * the US account check runs.
     */
    public void loadProperty(String externalId) {
        if (AppUtils.isNetworkBlocked()) return;
        lastRequestName = "getPropertyNetworkRequest";
        hideLoading();
        progressDialog.setTitleText("Loading Data...");
        progressDialog.show();
        OkHttpClient client = LandlordApp.httpClient;
        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getContext().getApplicationInfo()) + "/api/Property/" + externalId)
                .get()
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                ApiUtils.showResponseErrorWithCallback(getActivity(), null, PropertyDetailFragment.this, progressDialog, true, lastRequestName);
            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        String resBody = response.body().string();
                        // Runs before the body is parsed, so it also runs when parsing then fails.
                        AccountJsonParser.removeTenantsFromLeases();
                        try {
                            JSONObject jsonObj = new JSONObject(resBody);
                            // With a pending refresh and a lease selected, the reference is kept
                            // across the parse and restored, so the user's lease stays selected.
                            // Otherwise the selected lease is dropped.
                            if (AppUtils.pendingPropertyRefresh && property.tenancy != null) {
                                String reference = property.reference;
                                AccountJsonParser.parseProperty(jsonObj, property, true, false, true, true);
                                property.reference = reference;
                                AppUtils.saveProperty(property);
                            }
                            else {
                                AccountJsonParser.parseProperty(jsonObj, property, true, false, true, true);
                                property.tenancy = null;
                                AppUtils.saveProperty(property);
                            }
                            // Any successful parse clears the flag, whichever branch ran.
                            AppUtils.pendingPropertyRefresh = false;
                            refreshOnUi();
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    refreshViews();
                                    ((ScrollView) rootView.findViewById(R.id.detailsScrollView)).smoothScrollTo(0, 0);
                                    showAchNotice();
                                }
                            });
                        }
                        catch (Exception e) {
                            // A parse failure opens the error dialog without a response, so a
                            // Retry answer reaching onResult loads the property again.
                            hideLoading();
                            ApiUtils.showResponseErrorWithCallback(getActivity(), null, PropertyDetailFragment.this, progressDialog, true, lastRequestName);
                        }
                    }
                    else {
                        ApiUtils.showResponseErrorWithCallback(getActivity(), response, PropertyDetailFragment.this, progressDialog, true, lastRequestName);
                    }
                }
                catch (Exception e) {
                    // If even the timeout dialog throws, the content is at least refreshed.
                    try {
                        hideLoading();
                        ApiUtils.showTimeoutError(getActivity(), getContext(), progressDialog);
                    }
                    catch (Exception e1) {
                        refreshContent();
                    }
                }
            }
        };
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), callback);
    }

    /**
     * Offers the ways to add a tenant to the selected lease. Tenants already on the lease are
     * removed from the prospective, previous and current lists. If all three lists end up empty,
     * the add screen opens directly. Otherwise the menu holds Add New Tenant followed by only the
     * non-empty lists, in that order, so each index must be mapped back to a list.
     */
    private void showAddTenantOptions() {
        ArrayList<Invitation> prospectiveLeases = AccountJsonParser.getTenantsByStatus("1");
        ArrayList<Invitation> previousLeases = AccountJsonParser.getTenantsByStatus("3");
        ArrayList<Invitation> currentLeases = AccountJsonParser.getTenantsByStatus("2");
        // Entries in any of the three lists whose label matches an occupant of this lease,
        // compared case-insensitively, are collected. The removeAll calls below then drop those
        // same objects from each of the three lists.
        ArrayList<Invitation> toRemove = new ArrayList<>();
        for (Invitation invitation : property.tenancy.occupants) {
            for (Invitation tp : prospectiveLeases) {
                if (tp.label.equalsIgnoreCase(invitation.label)) {
                    toRemove.add(tp);
                }
            }
            for (Invitation tp : previousLeases) {
                if (tp.label.equalsIgnoreCase(invitation.label)) {
                    toRemove.add(tp);
                }
            }
            for (Invitation tp : currentLeases) {
                if (tp.label.equalsIgnoreCase(invitation.label)) {
                    toRemove.add(tp);
                }
            }
        }
        prospectiveLeases.removeAll(toRemove);
        previousLeases.removeAll(toRemove);
        currentLeases.removeAll(toRemove);
        if (prospectiveLeases.size() == 0 && currentLeases.size() == 0 && previousLeases.size() == 0) {
            openAddTenant();
        }
        else {
            List<String> options = new ArrayList();
            options.add("Add New Tenant");
            if (prospectiveLeases.size() > 0) {
                options.add("Select From Prospective Tenants");
            }
            if (previousLeases.size() > 0) {
                options.add("Select From Previous Tenants");
            }
            if (currentLeases.size() > 0) {
                options.add("Select From Current Tenants");
            }
            CharSequence[] cs = options.toArray(new CharSequence[options.size()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Select Option");
            builder.setItems(cs, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int i) {
                    // Indexes shift when options are left out. With no prospective tenants but
                    // with previous and current ones, the menu is Add, Previous, Current: index 1
                    // picks previous, and index 2 falls through to current. Index 3 exists only
                    // when all three lists are present.
                    if (i == 0) {
                        openAddTenant();
                    }
                    else if (i == 1) {
                        if (prospectiveLeases.size() > 0) {
                            pickProspectiveTenant();
                        }
                        else if (previousLeases.size() > 0) {
                            pickPreviousTenant();
                        }
                        else {
                            pickCurrentTenant();
                        }
                    }
                    else if (i == 2) {
                        if (prospectiveLeases.size() > 0 && previousLeases.size() > 0) {
                            pickPreviousTenant();
                        }
                        else {
                            pickCurrentTenant();
                        }
                    }
                    else if (i == 3) {
                        pickCurrentTenant();
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * Handles the error dialog's answer. Retry resends whichever request lastRequestName names,
     * compared ignoring case; a name not listed does nothing. Cancel, except after a link-tenant
     * request, hides the details and shows the network error panel, whose Try Again button reloads
     * the data.
     */
    @Override
    public void onResult(String result) {
        if (result.equalsIgnoreCase("Retry")) {
            if (lastRequestName.equalsIgnoreCase("addNewUnitNetworkRequest")) {
                addNewUnit();
            }
            else if (lastRequestName.equalsIgnoreCase("getPropertyNetworkRequest")) {
                reloadProperty();
            }
            else if (lastRequestName.equalsIgnoreCase("getOrganisationNetworkRequest")) {
                loadOrganisation();
            }
            else if (lastRequestName.equalsIgnoreCase("linkTenantNetworkRequest")) {
                linkTenant();
            }
            else if (lastRequestName.equalsIgnoreCase("getEmailPreviewNetworkRequest")) {
                requestEmailPreview();
            }
            else if (lastRequestName.equalsIgnoreCase("getSMSPreviewNetworkRequest")) {
                requestSmsPreview();
            }
            else if (lastRequestName.equalsIgnoreCase("getTenantsNetworkRequest")) {
                loadTenants();
            }
        }
        else if (result.equalsIgnoreCase("Cancel") && lastRequestName.equalsIgnoreCase("linkTenantNetworkRequest") != true) {
            View error = (LinearLayout) rootView.findViewById(R.id.networkErrorPanel);
            View content = (ScrollView) rootView.findViewById(R.id.detailsScrollView);
            error.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
    }

    /**
     * Syncs local tenants with the organisation's records from /api/ClientProfile/GetAll, then
     * opens the add-tenant options. A local tenant whose label matches no Id in the response is
     * removed from the notifications list and from the occupant lists of every lease of every
     * property. A matching tenant is updated in place. A response entry with no local match
     * becomes a new Invitation added to notifications. Ids are compared ignoring case.
     */
    public void loadTenants() {
        lastRequestName = "getTenantsNetworkRequest";
        hideLoading();
        progressDialog.setTitleText("Loading Tenants...");
        progressDialog.show();
        OkHttpClient client = LandlordApp.httpClient;
        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getContext().getApplicationInfo()) + "/api/ClientProfile/GetAll?id=" + LandlordApp.dataStore.organisationId)
                .get()
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                ApiUtils.showResponseErrorWithCallback(getActivity(), null, PropertyDetailFragment.this, progressDialog, true, lastRequestName);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The dialog is hidden first for every outcome, including the error dialog
                    // shown next.
                    hideLoading();
                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseErrorWithCallback(getActivity(), response, PropertyDetailFragment.this, progressDialog, true, lastRequestName);
                    } else {
                        String resBody = response.body().string();
                        JSONArray jsonArr = new JSONArray(resBody);
                        // Remove tenants that are on the device but are no longer in the online records
                        ArrayList<Invitation> toRemove = new ArrayList<Invitation>();
                        for (Invitation tp : AccountJsonParser.getTenants()) {
                            boolean found = false;
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jsonObj = jsonArr.getJSONObject(i);
                                String id = jsonObj.getString("Id");
                                if (id.equalsIgnoreCase(tp.label)) {
                                    found = true;
                                    break;
                                }
                            }
                            if (found == false) {
                                toRemove.add(tp);
                            }
                        }
                        // Remove from all locations where they are used
                        for (Invitation invitation : toRemove) {
                            Invitation tp = invitation;
                            LandlordApp.dataStore.notifications.remove(tp);
                            for (Listing lst : LandlordApp.dataStore.propertyList) {
                                for (Tenancy tenancy : lst.photos) {
                                    tenancy.occupants.remove(tp);
                                }
                            }
                        }
                        // Parse all online records
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject jsonObj = jsonArr.getJSONObject(i);
                            boolean found = false;
                            for (Invitation tp : AccountJsonParser.getTenants()) {
                                String id = jsonObj.getString("Id");
                                if (id.equalsIgnoreCase(tp.label)) {
                                    found = true;
                                    AccountJsonParser.parseTenant(jsonObj, tp);
                                    break;
                                }
                            }
                            if (found == false) {
                                // A new tenant gets a Person before it is added to notifications
                                // and parsed.
                                Invitation tp = new Invitation();
                                tp.person = new Person();
                                LandlordApp.dataStore.notifications.add(tp);
                                AccountJsonParser.parseTenant(jsonObj, tp);
                            }
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                // This code is already on the UI thread, so refreshOnUi runs
                                // refreshContent immediately, before the options dialog opens.
                                refreshOnUi();
                                showAddTenantOptions();
                            }
                        });
                    }
                } catch (Exception e) {
                    hideLoading();
                    ApiUtils.showTimeoutError(getActivity(), getContext(), progressDialog);
                }
            }
        };
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), callback);
    }

    /**
     * The host activity must implement FragmentInteractionListener; any other host throws a
     * RuntimeException when the fragment attaches.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteractionListener) {
            this.listener = (FragmentInteractionListener) context;
        }
        else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Keeps the fragment instance across configuration changes. Unless the network is blocked, it
     * then asks the host to update its bottom navigation. The context is cast to MainActivity, so
     * the host must be one.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        if (AppUtils.isNetworkBlocked()) return;
        ((MainActivity) getContext()).updateBottomNavigation();
    }

    /**
     * Opens a new note for the organisation or for this property. Request code 12 is delivered to
     * the activity.
     */
    private void openAddNote() {
        Intent myIntent = new Intent(getActivity() , AddNoteActivity.class);
        if (organisationMode) {
            myIntent.putExtra("isOrganisationSelected", true);
        }
        else {
            myIntent.putExtra("propertyID", property.externalId);
        }
        getActivity().startActivityForResult(myIntent, 12);
    }

    /**
     * Inflates the layout and wires its controls. When the network is blocked, the root view is
     * returned with nothing wired and no progress dialog created. Otherwise it builds the shared
     * progress dialog and wires Try Again, the map long-press, the banner, the tabs and the action
     * buttons. It also sets the agreement labels from LocaleTerms.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MainScreenBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        if (AppUtils.isNetworkBlocked()) return rootView;
        progressDialog = new SweetAlertDialog(getContext(), 5);
        // Non-cancelable, so the back key cannot dismiss the dialog while a request runs.
        progressDialog.setCancelable(false);
        Button tryAgainButton = (Button) rootView.findViewById(R.id.tryAgainButton);
        // Hides the error panel, shows the details again and reloads whichever data this screen
        // shows.
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                View error = (LinearLayout) rootView.findViewById(R.id.networkErrorPanel);
                View content = (ScrollView) rootView.findViewById(R.id.detailsScrollView);
                error.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                if (organisationMode) {
                    loadOrganisation();
                }
                else {
                    reloadProperty();
                }
            }
        });
        mapImage = (ImageView) rootView.findViewById(R.id.mapHolderView);
        // In property mode, long-pressing the map copies the full address. Returning false leaves
        // the long click unconsumed.
        mapImage.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if (organisationMode == false) {
                    copyToClipboard(getContext(), property.fullAddress());
                    Toast.makeText(getActivity(), "Property details copied: \n" + property.fullAddress(), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        });
        verificationBanner = rootView.findViewById(R.id.topBanner);
        bannerText = (TextView) rootView.findViewById(R.id.topBannerText);
        verificationBanner.setOnClickListener(view -> onBannerClicked(view));
        // This can run before a property is loaded; updatePaymentBanner checks property for null
        // in its setup branch.
        updatePaymentBanner();
        ((Button) rootView.findViewById(R.id.tabVacant))
                .setText(LocaleTerms.getAgreementPluralWord().toUpperCase());
        ((Button) rootView.findViewById(R.id.tabVacant)).setOnClickListener(view -> onVacantClicked(view));
        ((Button) rootView.findViewById(R.id.tabFederated)).setOnClickListener(view -> onTenantPanelClicked(view));
        ((Button) rootView.findViewById(R.id.tabPortfolio)).setOnClickListener(view -> onSummaryClicked(view));
        ((Button) rootView.findViewById(R.id.tabLease)).setOnClickListener(view -> onLeaseDetailsClicked(view));
        ((Button) rootView.findViewById(R.id.tabProperty)).setOnClickListener(view -> onScheduleRentClicked(view));
        ((Button) rootView.findViewById(R.id.editAgreementButton)).setOnClickListener(view -> onEditLeaseClicked(view));
        Button button4 = (Button) rootView.findViewById(R.id.addAgreementButton);
        button4.setOnClickListener(view -> onAddLeaseClicked(view));
        button4.setText("Add " + LocaleTerms.getAgreementTitle());
        Button button5 = (Button) rootView.findViewById(R.id.btnAddAgreement);
        button5.setOnClickListener(view -> onAddLeaseButtonClicked(view));
        button5.setText("Add " + LocaleTerms.getAgreementTitle());
        TextView textView1 = (TextView) rootView.findViewById(R.id.emptyAgreementsTitle);
        textView1.setText("Start by adding your " + LocaleTerms.getAgreementWord());
        TextView textView2 = (TextView) rootView.findViewById(R.id.currentAgreementsText);
        textView2.setText(LocaleTerms.getAgreementPluralTitle());
        ((Button) rootView.findViewById(R.id.editPropertyButton)).setOnClickListener(view -> onEditPropertyClicked(view));
        ((LinearLayout) rootView.findViewById(R.id.scrollToBottomCard)).setOnClickListener(view -> onScrollToBottomClicked(view));
        ((Button) rootView.findViewById(R.id.btnScrollToBottom)).setOnClickListener(view -> onScrollToBottomButtonClicked(view));
        ((LinearLayout) rootView.findViewById(R.id.expensesDocumentList)).setOnClickListener(view -> onAddDocumentClicked(view));
        ((Button) rootView.findViewById(R.id.btnAddDocument)).setOnClickListener(view -> onAddDocumentButtonClicked(view));
        ((LinearLayout) rootView.findViewById(R.id.expenseReminderCard)).setOnClickListener(view -> onReminderViewClicked(view));
        ((Button) rootView.findViewById(R.id.btnViewReminders)).setOnClickListener(view -> onReminderButtonClicked(view));
        return rootView;
    }

    /**
     * Drops the host reference taken in onAttach.
     */
    @Override public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Number of lease pages shown, four rows each. Only expandExpenses changes it, adding one per
     * tap.
     */
    private int expenseLimitPages = 1;
    /**
     * Tenant chosen in a picker. linkTenant and its retry read its label.
     */
    private Invitation pendingTenant;

    /**
     * Marker interface the host activity must implement; it declares no methods.
     */
    public interface FragmentInteractionListener {
    }

    /**
     * Routes a banner tap by the owner's verification status. NotStarted or Retry opens one of
     * three verification screens, chosen by the account's two verification-required checks in
     * order. Verified, with the first check still required, opens tenant selection when the lease
     * has no occupants and bank connection otherwise. DocumentationRequired opens the document
     * screen, and BusinessCertificationRequired opens the owner screen. Any other status, such as
     * DocumentationUnderReview, does nothing.
     */
    void startVerificationFlow() {
        if (AccountJsonParser.getAccount().verification.status == VerificationStatusHolder.OwnerStatus.NotStarted || AccountJsonParser.getAccount().verification.status == VerificationStatusHolder.OwnerStatus.Retry) {
            if (AccountJsonParser.getAccount().isDwollaVerificationRequired()) {
                // Start Dwolla Registration wizard
                // Other areas' screens are started by class name, as the main screen opens them.
                Intent myIntent = new Intent().setClassName(getActivity(), "com.valsaria.landlordstudio.DwollaVerificationActivity");
                myIntent.putExtra("propertyID", property.externalId);
                getActivity().startActivityForResult(myIntent, 30);
            }
            else if (AccountJsonParser.getAccount().isSecurityVerificationRequired()) {
                Intent myIntent = new Intent().setClassName(getActivity(), "com.valsaria.landlordstudio.UI.view.securityVerification.SvActivity");
                // Started with startActivity, so no result comes back from this screen, unlike the
                // other screens here.
                requireActivity().startActivity(myIntent);
            }
            else
            {
                Intent myIntent = new Intent().setClassName(getActivity(), "com.valsaria.landlordstudio.LLSVerificationActivity");
                getActivity().startActivityForResult(myIntent, 37);
            }
        }
        else if (AccountJsonParser.getAccount().verification.status == VerificationStatusHolder.OwnerStatus.Verified && AccountJsonParser.getAccount().isDwollaVerificationRequired()) {
            if (property.tenancy == null || property.tenancy.occupants == null || property.tenancy.occupants.size() == 0) {
                Intent myIntent = new Intent(getActivity(), SelectTenantActivity.class);
                myIntent.putExtra("propertyID", property.externalId);
                getActivity().startActivityForResult(myIntent, 29);
            }
            else {
                Intent myIntent = new Intent().setClassName(getActivity(), "com.valsaria.landlordstudio.ACHConnectBankActivity");
                myIntent.putExtra("propertyID", property.externalId);
                getActivity().startActivityForResult(myIntent, 31);
            }
        }
        else if (AccountJsonParser.getAccount().verification.status == VerificationStatusHolder.OwnerStatus.DocumentationRequired) {
            Intent myIntent = new Intent().setClassName(getActivity(), "com.valsaria.landlordstudio.DwollaDocumentsActivity");
            getActivity().startActivityForResult(myIntent, 33);
        }
        else if (AccountJsonParser.getAccount().verification.status == VerificationStatusHolder.OwnerStatus.BusinessCertificationRequired) {
            Intent myIntent = new Intent().setClassName(getActivity(), "com.valsaria.landlordstudio.BeneficialOwnersActivity");
            getActivity().startActivityForResult(myIntent, 34);
        }
    }

}
