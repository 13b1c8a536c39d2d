/*
 * Hosts a dashboard screen that subclasses fill in through the abstract hooks, and manages the
 * property and category filters and the setup banner above them. The property and category dialogs
 * edit flags on the shared account from AccountJsonParser.getAccount(). A confirmed change posts
 * those flags to the portal, and the reply is parsed back into the same account before setupView
 * redraws the screen. Each request records its key in currentRequest first, so a "Retry" result
 * from the error helpers can start the same request again. The host must implement
 * DashboardListener, and in preview mode the view is inflated without any of this setup.
 */
package com.valsaria.landlordstudio;

import app.binding.BannerScreenBinding;
import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppUtils;
import app.landlord.ui.BaseListenerFragment;
import app.landlord.ui.CategorySelectAdapter;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.StringCallback;
import app.landlord.ui.TenancyListAdapter;

import app.model.AlphaOption;
import app.model.Booking;
import app.model.LabelOption;
import app.model.Listing;
import app.model.VerificationStatusHolder;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Callback;

import storage.PreferenceStore;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseDashboardFragment extends BaseListenerFragment implements StringCallback {

    /**
     * Inflated in onCreateView; its root becomes rootView.
     */
    public BannerScreenBinding binding;

    /**
     * Host context saved in onAttach; used for dialogs, adapters and the portal base URL.
     */
    private Context context;

    /**
     * Created in onCreateView and not cancelable, so it blocks input until a request ends. Both
     * network requests show it and assume it already exists.
     */
    public SweetAlertDialog progressDialog;
    /**
     * Key of the last request started, either "filterCategoriesNetworkRequest" or
     * "changeCashflowPeriodNetworkRequest"; onResult reads it to decide what to retry.
     */
    public String currentRequest;
    /**
     * Reset to the current time each time setupView runs.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * Formatted with AppUtils.getTabIndexValue().dateFormat and sent by updateCashflowDates, so
     * both must be set before that request runs.
     */
    public Date startDate;
    public Date endDate;
    /**
     * Cleared when a selection dialog opens and set by its adapter observer, so OK only sends a
     * request when the adapter reported a change.
     */
    private boolean selectionChanged;

    private View rootView;

    private DashboardListener listener;

    private TextView setupText;
    private View setupBanner;


    //Banner Events
    private void onSetupBannerClick(View view){
        startVerificationFlow();
    }


    private void onAddPropertyClick(View v){
        // Other areas' screens are started by class name, as the main screen opens them.
        Intent intent = new Intent().setClassName(getActivity(), "com.valsaria.landlordstudio.UI.view.property.NewPropertyActivity");
        // Started through the activity, so request code 1 arrives in the host activity's
        // onActivityResult rather than this fragment's.
        getActivity().startActivityForResult(intent, 1);
    }

    //Category/Property Select
    private void onNoPropertyOkay(DialogInterface dialog, int which) {
        // Reopens the property picker after the "no selection" error, so the user must choose
        // again.
        showPropertyDialog(null);
    }

    private void onPropertiesConfirmed(DialogInterface dialog, int which) {
        // Only checks and sends the filter when the adapter reported a change; an unchanged OK
        // closes the dialog without a request.
        if (selectionChanged)
            validatePropertySelection();
    }

    private static void onPropertiesCancelled(DialogInterface dialog, int which) {

    }

    private void onCategoriesConfirmed(DialogInterface dialog, int which) {
        // Skips the network call when nothing in the list changed.
        if (selectionChanged)
            sendFilterRequest();
    }

    private static void onCategoriesCancelled(DialogInterface dialog, int which) {
        //Do nothing
    }

    /**
     * Subclass hooks. setupView calls loadContent last, after the empty state and banner are set,
     * and onCashflowLoaded runs on the UI thread after a cashflow reply.
     */
    public abstract void loadContent();
    public abstract void onPropertiesLoaded();
    public abstract void onCashflowLoaded();
    public abstract void onFilterLoaded();

    /**
     * Marker interface with no methods; onAttach throws unless the host context implements it.
     */
    public interface DashboardListener {
    }

    public void getPreferences(){
        getContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }
    /**
     * Blocks an empty filter: the request goes out only if at least one booking is active.
     * Otherwise an error dialog appears, and its Okay button reopens the property dialog.
     */
    private void validatePropertySelection(){

        boolean validate=false;

        for (Booking category : AccountJsonParser.getAccount().bookings
        ) {
            if(category.active){
                validate=true;
                break;
            }
        }

        if(validate){
            sendFilterRequest();
        }

        else{

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle("Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("Please select at least one property or general expense.")
                    .setPositiveButton("Okay", (dialog, which) -> onNoPropertyOkay(dialog, which)).show();
        }}//Property selection request
    private void sendFilterRequest() {
        // Set before anything else so a failure reported by the error helpers retries this
        // request.
        currentRequest = "filterCategoriesNetworkRequest";
        progressDialog.setTitleText("Updating Filter...");
        progressDialog.show();

        // Builds an indexed form list for each group. The counter only advances for included
        // entries, so the indices have no gaps. For example, payment categories A, B and C with
        // only A and C hidden send PaymentCategories[0]=A and PaymentCategories[1]=C.
        final FormBody.Builder formBuilder = new FormBody.Builder()
                .add("id", AccountJsonParser.getAccount().organisationId);

        //Creates categories for request
        int i=0;
        // This request sends categories whose hidden flag is set; resetCategorySelections copies
        // selected into hidden when the category dialog opens.
        for (LabelOption category : AccountJsonParser.getAccount().paymentCategories
        ) {
            if(category.hidden){
                formBuilder.add("PaymentCategories[" + i + "]", category.name);
                i++;
            }
        }

        i=0;
        for (AlphaOption category : AccountJsonParser.getAccount().tenants
        ) {
            if(category.hidden){
                formBuilder.add("ExpenseCategories[" + i + "]", category.name);
                i++;
            }
        }

        int listIndex=0;
        // Properties are included by their active flag, the same flag validatePropertySelection
        // checks.
        for (Booking option :AccountJsonParser.getAccount().bookings) {
            if(option.active){
                formBuilder.add("FilterProperties[" + listIndex + "]", option.propertyId);
                listIndex++;
            }
        }

        final Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(context.getApplicationInfo()) + "/api/Dashboard/FinancialFilter")
                .post(formBuilder.build())
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();

        final Call call = LandlordApp.httpClient.newCall(request);

        // The enqueued callback runs off the main thread, so all view work is posted back through
        // runOnUiThread.
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // No response exists on a transport failure, so null is passed. This fragment is
                // the callback, which lets a retry choice reach onResult.
                ApiUtils.showResponseErrorWithCallback(getActivity(), null, BaseDashboardFragment.this, progressDialog, true, currentRequest);
            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status goes to the same error path as a failure, with the response
                    // attached.
                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseErrorWithCallback(getActivity(), response,  BaseDashboardFragment.this, progressDialog, true, currentRequest);
                        return;
                    }

                    // The body can be read only once, so it is kept as text before parsing.
                    final String responseText =  response.body().string();

                    try {

                        JSONObject data = new JSONObject(responseText);
                        // The dashboard payload is parsed first. The booking list is then replaced
                        // from PropertiesAsCategories, so bookings missing from the reply are
                        // dropped.
                        AccountJsonParser.parseDashboard(data, LandlordApp.localStore, true);
                        AccountJsonParser.getAccount().bookings = new ArrayList<>();

                        //Check if there is any data to parse before setting up object
                        if(!data.getString("PropertiesAsCategories").equals("null")) {
                            final JSONArray jsonArray = data.getJSONArray("PropertiesAsCategories");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                Booking booking = new Booking();
                                AccountJsonParser.parseSelectable(jsonObject, booking);
                                AccountJsonParser.getAccount().bookings.add(booking);
                            }
                        }
                        // Update UI from UI thread
                        getActivity().runOnUiThread(() -> refreshView());
                    }
                    catch (Exception ex) {
                        // The inner catch covers JSON parsing and model updates, which are shown
                        // as an unexpected error.
                        ApiUtils.showUnexpectedError(getActivity(), context, progressDialog);
                    }
                }
                catch (Exception ex) {
                    // The outer catch covers reading the response body and the error helpers,
                    // which are reported as a timeout.
                    ApiUtils.showTimeoutError(getActivity(), context, progressDialog);
                }
            }

            // Redraws the whole screen through setupView, so the subclass reloads with the new
            // bookings before the progress dialog closes.
            private void refreshView(){
                setupView();
                progressDialog.dismiss();
            }
        });


    }

    public void onPropertiesRefreshRequested(){
        onPropertiesLoaded();
    }

    //Cashflow
    public void onCashflowRefreshRequested(){
        onCashflowLoaded();
    }
    /**
     * Posts the cashflow period together with the current selections. Unlike the filter request,
     * it sends categories by their selected flag and properties by their confirmed flag. Only the
     * cashflow part of the reply is parsed, and only onCashflowLoaded runs afterwards.
     */
    private void updateCashflowDates() {
        currentRequest = "changeCashflowPeriodNetworkRequest";
        progressDialog.setTitleText("Updating Cashflow Dates...");
        progressDialog.show();

        final OkHttpClient client = LandlordApp.httpClient;

        final FormBody.Builder formBuilder = new FormBody.Builder()
                .add("id", LandlordApp.dataStore.organisationId)
                .add("StartDate", AppUtils.getTabIndexValue().dateFormat.format(startDate))
                .add("EndDate", AppUtils.getTabIndexValue().dateFormat.format(endDate));

        int i = 0;
        for (LabelOption category : AccountJsonParser.getAccount().paymentCategories
        ) {

            if (category.selected) {
                formBuilder.add("PaymentCategories[" + i + "]", category.name);
                i = i + 1;
            }

        }
        i = 0;
        for (AlphaOption category : AccountJsonParser.getAccount().tenants
        ) {
            if (category.selected) {
                formBuilder.add("ExpenseCategories[" + i + "]", category.name);
                i = i + 1;
            }

        }

        i=0;
        for (Booking option :AccountJsonParser.getAccount().bookings) {
            if(option.confirmed){
                formBuilder.add("FilterProperties[" + i + "]", option.propertyId);
                i++;
            }
        }

        final Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(context.getApplicationInfo()) + "/api/Dashboard/FinancialCashflow")
                .post(formBuilder.build())
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();


        final Call call = client.newCall(request);
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                ApiUtils.showResponseErrorWithCallback(getActivity(), null, BaseDashboardFragment.this, progressDialog, true, currentRequest);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        ApiUtils.showResponseErrorWithCallback(getActivity(), response, BaseDashboardFragment.this, progressDialog, true, currentRequest);
                        return;
                    }

                    final String responseText =  response.body().string();
                    try {
                        final JSONObject data = new JSONObject(responseText);
                        AccountJsonParser.parseCashflowSummary(data, LandlordApp.localStore);

                        // Update ui from ui thread
                        getActivity().runOnUiThread(() -> refreshView());
                    }
                    catch (Exception ex) {
                        ApiUtils.showUnexpectedError(getActivity(), context, progressDialog);
                    }

                }
                catch (Exception ex) {
                    ApiUtils.showTimeoutError(getActivity(), context, progressDialog);
                }
            }

            private void refreshView(){
                onCashflowLoaded();
                progressDialog.dismiss();
            }
        });

    }//Cashflow update

    /**
     * Makes active match confirmed on every booking before the property dialog opens, so the
     * dialog starts from the confirmed state.
     */
    private void syncPropertySelection(){
        for (Booking propertyOption : AccountJsonParser.getAccount().bookings
        ) {
            propertyOption.active = propertyOption.confirmed;
        }
    }

    /**
     * The banner is hidden first, so any early return leaves it hidden. It stays hidden when no
     * account or organisation is loaded, or when showSetupBanner is not true. It also stays hidden
     * once the owner is Verified and propertySelected is true. Otherwise it shows, with review
     * text for DocumentationUnderReview and a call to finish setup for any other status.
     */
    public void updateSetupBanner(){
        //Hide by default
        setupBanner.setVisibility(View.GONE);

        if( AccountJsonParser.getAccount() == null || AccountJsonParser.getAccount().organisationId==null)
            return;

        if(AccountJsonParser.getAccount().showSetupBanner == null || !AccountJsonParser.getAccount().showSetupBanner)
            return;

        if(AccountJsonParser.getAccount().verification.status == VerificationStatusHolder.OwnerStatus.Verified && AccountJsonParser.getAccount().propertySelected !=null && AccountJsonParser.getAccount().propertySelected)
            return;

        setupBanner.setVisibility(View.VISIBLE);

        if(AccountJsonParser.getAccount().verification.status== VerificationStatusHolder.OwnerStatus.DocumentationUnderReview){
            setupText.setText("We are reviewing your identification documents,\nplease check back in 24 hours");
        }
        else {
            setupText.setText("You won't receive payments until you complete setup.\n\nTap here to continue ->");
        }
    }

    /**
     * Picks the next setup step from the verification status. NotStarted and Retry open one of
     * three verification screens, chosen in the order the account's required checks are tested. A
     * Verified owner without a selected property gets a hint dialog, and the two document statuses
     * open their own screens. Any other status does nothing.
     */
    void startVerificationFlow() {
        if (AccountJsonParser.getAccount().verification.status == VerificationStatusHolder.OwnerStatus.NotStarted || AccountJsonParser.getAccount().verification.status == VerificationStatusHolder.OwnerStatus.Retry) {
            if (AccountJsonParser.getAccount().isDwollaVerificationRequired()) {
                Intent intent = new Intent().setClassName(getActivity(), "com.valsaria.landlordstudio.DwollaVerificationActivity");
                getActivity().startActivityForResult(intent, 30);
            } else if (AccountJsonParser.getAccount().isSecurityVerificationRequired()){
                Intent intent = new Intent().setClassName(getActivity(), "com.valsaria.landlordstudio.UI.view.securityVerification.SvActivity");
                // This screen is started without a request code, so no result comes back to the
                // host for it.
                requireActivity().startActivity(intent);
            } else {
                Intent intent = new Intent().setClassName(getActivity(), "com.valsaria.landlordstudio.LLSVerificationActivity");
                getActivity().startActivityForResult(intent, 37);
            }
        } else if (AccountJsonParser.getAccount().verification.status == VerificationStatusHolder.OwnerStatus.Verified && (AccountJsonParser.getAccount().propertySelected == null || !AccountJsonParser.getAccount().propertySelected)) {
            new AlertDialog.Builder(getContext())
                    .setTitle("")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("Select a property from the left menu to complete set up")
                    .setPositiveButton("Okay", null).show();
        } else if (AccountJsonParser.getAccount().verification.status == VerificationStatusHolder.OwnerStatus.DocumentationRequired) {
            Intent intent = new Intent().setClassName(getActivity(), "com.valsaria.landlordstudio.DwollaDocumentsActivity");
            getActivity().startActivityForResult(intent, 33);
        } else if (AccountJsonParser.getAccount().verification.status == VerificationStatusHolder.OwnerStatus.BusinessCertificationRequired) {
            Intent intent = new Intent().setClassName(getActivity(), "com.valsaria.landlordstudio.BeneficialOwnersActivity");
            getActivity().startActivityForResult(intent, 34);
        }
    }

    /**
     * Runs from onCreateView and again after each filter reply. It does nothing until
     * LandlordApp.localStore exists, so a call before that leaves the view as it is.
     */
    public void setupView () {

        if(LandlordApp.localStore == null)
            return;

        // These run before loadContent so the subclass draws over an already chosen layout.
        updateEmptyState();
        updateSetupBanner();

        //Sets up the add property button.
        Button addProperty = (Button)rootView.findViewById(R.id.addPropertyButton);
        addProperty.setOnClickListener(this::onAddPropertyClick);

        //Cashflow Date
        startCalendar= Calendar.getInstance();
        endCalendar= Calendar.getInstance();

        // Runs last, after the shared parts of the screen are ready.
        loadContent();
         }

    // Empty state
    private void updateEmptyState(){

        LinearLayout empty = (LinearLayout) rootView.findViewById(R.id.empty1);
        LinearLayout valid = (LinearLayout) rootView.findViewById(R.id.valid1);
        // With no payment categories in dataStore, the empty layout replaces the content layout;
        // otherwise the content layout shows.
        if(LandlordApp.dataStore.paymentCategories.size() == 0){
            empty.setVisibility(View.VISIBLE);
            valid.setVisibility(View.GONE);
        } else{
            empty.setVisibility(View.GONE);
            valid.setVisibility(View.VISIBLE);
        }}

    /**
     * Copies each category's selected flag into its hidden flag, so both flags agree when the
     * category dialog opens. The filter request later reads the hidden flags.
     */
    public void resetCategorySelections(){
        //Reset category selections
        for (LabelOption category : AccountJsonParser.getAccount().paymentCategories
        ) {
            category.hidden = category.selected;
        }

        for (AlphaOption category : AccountJsonParser.getAccount().tenants
        ) {
            category.hidden = category.selected;
        }
    }
    // Popup dialog for selecting categories
    public void showCategoryDialog(View v) {

        selectionChanged = false;
        resetCategorySelections();
        //Setup the list structure
        ArrayList items = new ArrayList();

        // A null entry goes before each group. With 2 payment categories and 3 tenants the list is
        // null, P1, P2, null, T1, T2, T3, which is 7 items.
        items.add(null);
        items.addAll(AccountJsonParser.getAccount().paymentCategories);
        items.add(null);
        items.addAll(AccountJsonParser.getAccount().tenants);

        BaseAdapter adapter = new CategorySelectAdapter(context, items);
        // Any change the adapter reports through notifyDataSetChanged marks the selection as
        // changed for the OK handler.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                selectionChanged = true;
            }
        });

        new AlertDialog.Builder(context)
                .setTitle("Select Categories")
                .setAdapter(adapter, null)
                .setPositiveButton("OK", (dialog, which) -> onCategoriesConfirmed(dialog, which))
                .setNeutralButton("Cancel", (dialog, which) -> onCategoriesCancelled(dialog, which)).show();
    }

    public void showPropertyDialog(View v) {

        selectionChanged = false;
        syncPropertySelection();
        // The dialog lists Listing items from getPropertyList, while confirming validates the
        // active flags on the account's bookings.
        final ArrayList<Listing> items = AccountJsonParser.getPropertyList();
        BaseAdapter adapter = new TenancyListAdapter(context, items);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                selectionChanged = true;
            }
        });

        new AlertDialog.Builder(context)
                .setTitle("Select Properties")
                .setAdapter(adapter, null)
                .setPositiveButton("OK", (dialog, which) -> onPropertiesConfirmed(dialog, which))
                .setNeutralButton("Cancel", (dialog, which) -> onPropertiesCancelled(dialog, which)).show();
    }

    @Override
    public void onResult(String result){
        // Only "Retry" triggers anything, and only for the two known request keys; any other
        // result is ignored.
        if (result.equalsIgnoreCase("Retry")) {
            if (currentRequest.equalsIgnoreCase("changeCashflowPeriodNetworkRequest"))
                updateCashflowDates();
            else if (currentRequest.equalsIgnoreCase("filterCategoriesNetworkRequest"))
                sendFilterRequest();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for later use because the fragment needs a context before its view exists, for
        // example when building dialogs.
        this.context = context;

        if (context instanceof DashboardListener) {
            listener = (DashboardListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preview mode skips the host cast below, which requires the context to be a MainActivity.
        if (AppUtils.isPreviewMode())
            return;

        ((MainActivity)getContext()).updateBottomNavigation();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BannerScreenBinding.inflate(inflater, container, false);
         rootView = binding.getRoot();

        // In preview mode the bare layout is returned without the banner, progress dialog or data,
        // so progressDialog stays null there.
        if (AppUtils.isPreviewMode())
            return rootView;

        setupBanner = rootView.findViewById(R.id.bottom3);
        setupText =(TextView) rootView.findViewById(R.id.bottom_text);

        setupBanner.setOnClickListener(this::onSetupBannerClick);

        //Handles the loading widget
        progressDialog = new SweetAlertDialog(this.context, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);

        setupView();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached host.
        listener = null;
    }
}
