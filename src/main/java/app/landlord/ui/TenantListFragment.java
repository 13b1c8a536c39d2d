/*
 * Keeps the local tenant list in step with the server and redraws it under the chosen filter.
 * fetchTenants runs an asynchronous OkHttp call whose callbacks arrive off the main thread. It
 * reconciles the JSON array against AccountJsonParser.getTenants() by case-insensitive Id, then
 * posts populateTenantList and the dialog dismissal to the UI thread. populateTenantList reads
 * only local data, so radio changes and returns from AddTenantActivity redraw without a network
 * call. onCreateView must bind the views and the progress dialog before setupFilterButtons and
 * fetchTenants use them.
 */
package app.landlord.ui;

import app.format.LocaleTerms;

import okhttp3.Call;
import okhttp3.Callback;

import storage.PreferenceStore;

import app.model.Invitation;
import app.model.Listing;
import app.model.Person;
import app.model.Tenancy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.valsaria.landlordstudio.ApiUtils;
import com.valsaria.landlordstudio.MainActivity;
import com.valsaria.landlordstudio.R;
import com.valsaria.landlordstudio.UI.view.AddTenantActivity;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the account's tenants under one of three filters: Current, Previous or Prospective. It
 * fetches them from the portal API when the view is created and merges them into
 * LandlordApp.dataStore.notifications. As the StringCallback, it receives "Retry" from the error dialog
 * and re-runs the last request.
 */
public class TenantListFragment extends BaseListenerFragment implements StringCallback {

    /**
     * Bound in onCreateView and reused by populateTenantList to show or hide each filter's empty
     * state.
     */
    private LinearLayout emptyLayout;
    private TextView emptyTitleView;
    private TextView emptyMessageView;
    /**
     * Name of the request last started. onResult compares it to decide what a Retry repeats.
     */
    private String lastRequest;
    private View rootView;

    /**
     * Created non-cancelable in onCreateView, so it stays up until it is dismissed on success or
     * handed to the error helpers.
     */
    private SweetAlertDialog progressDialog;

    /**
     * Must run after onCreateView has created progressDialog. The organisation id and stored
     * access token are read each time this runs, including on a Retry.
     */
    private void fetchTenants() {

        lastRequest = "getTenantsNetworkRequest";

        progressDialog.setTitleText("Loading Tenants...");
        progressDialog.show();


        Request clientProfileRequest = new Request
                .Builder()
                .url(ApiUtils.getPortalBaseUrl(getContext().getApplicationInfo()) + "/api/ClientProfile/GetAll?id="
                        + LandlordApp.dataStore.organisationId).get()
                .header("Authorization","BEARER " + PreferenceStore.getValue("access_token"))
                .build();

        Call clientProfileCall = LandlordApp.httpClient.newCall(clientProfileRequest);
        // FirebasePerfOkHttpClient.enqueue behaves like Call.enqueue with performance tracing
        // added. Both callbacks run on an OkHttp worker thread.
        FirebasePerfOkHttpClient.enqueue(clientProfileCall, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                // A transport failure passes no response, plus lastRequest, so the error dialog
                // can offer Retry back through onResult.
                ApiUtils.showResponseErrorWithCallback(getActivity(), null, TenantListFragment.this, progressDialog, true, lastRequest);

            }

            @Override
            public void onResponse(Call call, Response response) {
                try{
                    if (response.isSuccessful()) {

                        // Created lazily so the merge below has a list to add to.
                        if (LandlordApp.dataStore.notifications == null) LandlordApp.dataStore.notifications = new ArrayList<>();

                        String res = response.body().string();

                        JSONArray tenantsApiJArray = new JSONArray(res);

                        // First pass: collect local tenants whose label matches no Id in the
                        // response. They are removed in a separate loop afterwards rather than
                        // while iterating getTenants().
                        ArrayList deletedTenants = new ArrayList();

                        for(Invitation t : AccountJsonParser.getTenants()){

                            boolean existed = false;
                            for(int x = 0; x < tenantsApiJArray.length(); x++){

                                JSONObject tenantApi = tenantsApiJArray.getJSONObject(x);

                                String apiLabel = tenantApi.getString("Id");

                                if(apiLabel.equalsIgnoreCase(t.label)){

                                    existed = true;
                                    break;
                                }
                            }

                            if(!existed) deletedTenants.add(t);
                        }

                        // Each deleted tenant is dropped from notifications and from the occupants
                        // of every tenancy in each property's photos list, so no listing keeps a
                        // reference to it.
                        for(int x = 0; x < deletedTenants.size(); x++){

                            Invitation dt = (Invitation) deletedTenants.get(x);

                            LandlordApp.dataStore.notifications.remove(dt);

                            for(int l = 0; l < LandlordApp.dataStore.propertyList.size(); l++){

                                Listing ll = LandlordApp.dataStore.propertyList.get(l);

                                for(int ta = 0; ta < ll.photos.size(); ta++){

                                    Tenancy ag = ll.photos.get(ta);

                                    ag.occupants.remove(dt);

                                }

                            }

                        }

                        // Second pass: tenants whose label matches an Id are updated and the rest
                        // are added. For example, local labels A and B with a response of b and C
                        // remove A, update B in place from b, and add C.
                        for(int x = 0; x < tenantsApiJArray.length(); x++){

                            JSONObject propertyApi = tenantsApiJArray.getJSONObject(x);

                            boolean existed = false;

                            for(Invitation t : AccountJsonParser.getTenants()){

                                String apiLabel = propertyApi.getString("Id");

                                if(apiLabel.equalsIgnoreCase(t.label)){

                                    //update tenant
                                    AccountJsonParser.parseTenant(propertyApi, t);
                                    existed = true;
                                    break;

                                }
                            }

                            if(!existed){

                                //add new tenant
                                Invitation newTenant = new Invitation();
                                newTenant.person = new Person();
                                LandlordApp.dataStore.notifications.add(newTenant);
                                AccountJsonParser.parseTenant(propertyApi, newTenant);


                            }


                        }

                        // The redraw goes through runOnUiThread because this callback runs off the
                        // main thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                populateTenantList();
                            }
                        });

                        TenantListFragment.this.dismissLoading();

                    } else {

                        ApiUtils.showResponseErrorWithCallback(getActivity(), response, TenantListFragment.this, progressDialog, true, lastRequest);

                    }
                }catch(Exception ex){

                    // Any exception while reading or parsing the body, including malformed JSON,
                    // is reported as a timeout.
                    ApiUtils.showTimeoutError(TenantListFragment.this.getActivity(), getContext(), progressDialog);

                }

            }
        });

    }

    /**
     * Posts the dismissal to the UI thread, since it is called from the network callback.
     */
    private void dismissLoading(){

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Restores the saved filter. Any value other than Current or Previous selects Prospective.
     */
    private void setupFilterButtons(){


        // Filter button listeners
        RadioButton currentRadio = (RadioButton)  rootView.findViewById(R.id.current_radio_btn);
        RadioButton previousRadio = (RadioButton)  rootView.findViewById(R.id.previous_radio_btn);
        RadioButton prospectiveRadio = (RadioButton)  rootView.findViewById(R.id.prospective_radio_btn);

        if(AppUtils.getFilterState().tenantFilter.equalsIgnoreCase("Current")){

            currentRadio.setChecked(true);
            previousRadio.setChecked(false);
            prospectiveRadio.setChecked(false);

        }else if(AppUtils.getFilterState().tenantFilter.equalsIgnoreCase("Previous")){

            currentRadio.setChecked(false);
            previousRadio.setChecked(true);
            prospectiveRadio.setChecked(false);
        }else{

            currentRadio.setChecked(false);
            previousRadio.setChecked(false);
            prospectiveRadio.setChecked(true);

        }

        // The listeners are attached after the restore above, so setting the initial state
        // triggers no redraw. Each one fires on both check and uncheck and ignores isChecked,
        // because populateTenantList reads whichever radio is now checked.
        currentRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                populateTenantList();

            }
        });

        previousRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                populateTenantList();
            }
        });

        prospectiveRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                populateTenantList();
            }
        });


    }

    /**
     * Rebuilds the list from local data for the checked radio and saves that choice back into the
     * shared filter state. Current, Previous and Prospective map to statuses "2", "3" and "1" in
     * getTenantsByStatus.
     */
    private void populateTenantList(){

        final ArrayList tenantList = new ArrayList();

        ListView contactListView = (ListView)  rootView.findViewById(R.id.tenant_list_view);
        RadioButton currentRadio = (RadioButton)  rootView.findViewById(R.id.current_radio_btn);
        RadioButton previousRadio = (RadioButton)  rootView.findViewById(R.id.previous_radio_btn);
        RadioButton prospectiveRadio = (RadioButton)  rootView.findViewById(R.id.prospective_radio_btn);

        LinearLayout addTenantLayout = (LinearLayout)rootView.findViewById(R.id.add_tenant_layout);

        if(currentRadio.isChecked()){

            addTenantLayout.setVisibility(View.GONE);
            this.emptyTitleView.setText("No Current Tenants");

            this.emptyMessageView.setText("You have no properties with a current " + LocaleTerms.getAgreementWord() + " and an attached tenant.\n\nTenants can be added by firstly adding a " + LocaleTerms.getAgreementWord() + " to a property.");

            AppUtils.getFilterState().tenantFilter = "Current";

            ArrayList<Invitation> currentTenants = AccountJsonParser.getTenantsByStatus("2");

            for(Invitation ct : currentTenants){

                tenantList.add(ct);
            }

        }else if(previousRadio.isChecked()){

            addTenantLayout.setVisibility(View.GONE);
            this.emptyTitleView.setText("No Previous Tenants");
            this.emptyMessageView.setText("You have no tenants attached to a " + LocaleTerms.getAgreementWord() + " that has expired.");

            AppUtils.getFilterState().tenantFilter = "Previous";

            ArrayList<Invitation> previousTenants = AccountJsonParser.getTenantsByStatus("3");

            for(Invitation pt : previousTenants){

                tenantList.add(pt);
            }

        }else{

            // Prospective shows the add-tenant row and blanks the empty-state texts instead.
            addTenantLayout.setVisibility(View.VISIBLE);
            this.emptyTitleView.setText("");
            this.emptyMessageView.setText("");

            AppUtils.getFilterState().tenantFilter = "Prospective";

            ArrayList<Invitation> prospectiveTenants = AccountJsonParser.getTenantsByStatus("1");

            for(Invitation pt : prospectiveTenants){

                tenantList.add(pt);
            }
        }

        // Sorting on this raw list uses the elements' natural ordering, so Invitation must be
        // Comparable.
        Collections.sort(tenantList);

        // The empty state appears only for an empty Current or Previous list. An empty Prospective
        // list keeps the list view visible next to the add-tenant row.
        if(tenantList.size() <= 0 && !prospectiveRadio.isChecked()){

            this.emptyLayout.setVisibility(View.VISIBLE);
            contactListView.setVisibility(View.GONE);
        }
        else{

            contactListView.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.GONE);

        }

        // A new adapter is set on every redraw, and the click listener captures this tenantList,
        // so positions match the rows shown.
        TenantAdapter adapter = new TenantAdapter(getContext(), tenantList);

        contactListView.setAdapter(adapter);
        // ListView Item Click Listener
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Invitation tenant = (Invitation) tenantList.get(position);

                Intent activityChangeIntent = new Intent(getActivity(), AddTenantActivity.class);

                // The existing tenant is identified by label and flagged as opened from this
                // module.
                activityChangeIntent.putExtra("tenantID", tenant.label);
                activityChangeIntent.putExtra("isFromTenantModule", "true");

                getActivity().startActivityForResult(activityChangeIntent, 9);




            }
        });


    }

    @Override
    public void onResult(String command) {

        // Only a Retry for the tenant fetch is acted on. Other commands and other requests are
        // ignored.
        if(command.equalsIgnoreCase("Retry")){

            if(lastRequest.equalsIgnoreCase("getTenantsNetworkRequest")){

                fetchTenants();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 9 with -1, the value of Activity.RESULT_OK, redraws from local data without
        // refetching.
        if (requestCode == 9 && resultCode == -1) {

            populateTenantList();

        }
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(AppUtils.isOffline()){

            // Nothing to populate while offline
            return;
        }

        // The cast assumes the fragment is hosted by MainActivity.
        MainActivity ma = (MainActivity) getContext();
        ma.updateBottomNavigation();


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.layout_tenant_list, container, false);

        // When offline, the view is returned with nothing bound and no fetch started.
        if(AppUtils.isOffline()){

            // Nothing to populate while offline
            return rootView;
        }


        progressDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);

        emptyTitleView = (TextView)  rootView.findViewById(R.id.no_tenant_title_text);
        emptyMessageView = (TextView)  rootView.findViewById(R.id.no_tenant_message_text);
        emptyLayout = (LinearLayout)  rootView.findViewById(R.id.tenantlist_empty_layout);

        //Handle Add Tenant onClick
        LinearLayout addOwnerLayout = (LinearLayout)rootView.findViewById(R.id.add_tenant_layout);

        // The add row starts AddTenantActivity with no extras from the fragment itself, so its
        // result comes back to this fragment's onActivityResult.
        addOwnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent activityChangeIntent = new Intent(getActivity(), AddTenantActivity.class);

                startActivityForResult(activityChangeIntent, 9);

            }
        });

        TextView emptyMessageText = (TextView) rootView.findViewById(R.id.no_tenant_message_text);

        // Initial empty-state text, overwritten by populateTenantList once a filter is drawn.
        emptyMessageText.setText("You have no properties with a current " + LocaleTerms.getAgreementWord() + " and an attached tenant.\n\nTenants can be added by firstly adding a " + LocaleTerms.getAgreementWord() + " to a property.");


        // The filter buttons are set before the fetch starts. The list itself is first drawn when
        // the fetch succeeds.
        setupFilterButtons();

        fetchTenants();
        return rootView;

    }
}
