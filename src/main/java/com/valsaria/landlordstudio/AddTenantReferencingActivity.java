/*
 * Lets the user pick a property and a tenant, then starts the screening flow in
 * PLA_MelneTraConfirmActivity with the tenant's name and email and the property's externalId.
 * onCreate builds the list of non-archived properties that the property picker shows. Tapping the
 * tenant button first syncs the local tenants with the portal's ClientProfile list over HTTP. It
 * then offers a menu: add a new tenant, or pick from the prospective, previous or current group.
 * The choice is held in selectedProperty and selectedTenant, which the labels and the continue
 * check read, and a failed load stores its method name in retryMethod so a "Retry" result can call
 * it again by reflection.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import ui.AppDialogBuilder;
import app.landlord.ui.AppUtils;
import app.landlord.ui.BaseListenerActivity;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.StringCallback;

import app.model.Invitation;
import app.model.Listing;
import app.model.Person;
import app.model.Tenancy;

import storage.PreferenceStore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.valsaria.landlordstudio.UI.view.AddTenantActivity;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddTenantReferencingActivity extends BaseListenerActivity implements StringCallback {
    /**
     * Non-cancelable progress spinner created in onCreate and reused for the tenant load; it must
     * exist before getTenantsNetworkRequest runs.
     */
    private SweetAlertDialog progressDialog;
    /**
     * Non-archived listings in getPropertyList order; a tapped position in the property picker
     * indexes straight into this list.
     */
    private ArrayList properties;

    /**
     * Both stay null until the user picks one, and validateReferencingInputs refuses to continue
     * while either is null.
     */
    private Listing selectedProperty = null;
    private Invitation selectedTenant = null;

    /**
     * Kept so onPropertySelected can dismiss the picker once a property is chosen.
     */
    private AlertDialog propertyDialog;
    /**
     * Name of a no-argument method of this class that onResult calls by reflection when a "Retry"
     * result arrives.
     */
    private String retryMethod;

    /**
     * Reads the three tenant groups by status code, which the option labels pair as "1"
     * prospective, "3" previous and "2" current. When all three are empty it skips the menu and
     * opens AddTenantActivity directly. Otherwise the menu always starts with "Add New Tenant" and
     * then lists only the non-empty groups, in the fixed order prospective, previous, current.
     */
    private void showTenantSourceDialog() {
        final ArrayList prospective = AccountJsonParser.getTenantsByStatus("1");
        final ArrayList previous = AccountJsonParser.getTenantsByStatus("3");
        final ArrayList current = AccountJsonParser.getTenantsByStatus("2");

        if ((prospective.size() == 0) && (current.size() == 0) && (previous.size() == 0)) {
            startAddTenantActivity();
            return;
        }

        List options = new ArrayList<>();
        options.add("Add New Tenant");

        if (prospective.size() > 0) {
            options.add("Select From Prospective Tenants");
        }

        if (previous.size() > 0) {
            options.add("Select From Previous Tenants");
        }

        if (current.size() > 0) {
            options.add("Select From Current Tenants");
        }

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Select Option");

        CharSequence[] stockArr = new CharSequence[options.size()];
        stockArr = (CharSequence[]) options.toArray(stockArr);

        // Item positions shift depending on which tenant groups are present
        builder.setItems(stockArr, new DialogInterface.OnClickListener() {
            // Maps a position back to a group by checking which earlier groups exist. Example: no
            // prospective, two previous and one current tenant give the items Add, Previous,
            // Current; which 1 fails the prospective check and opens the previous picker, and
            // which 2 fails the prospective-and-previous check and opens the current picker. With
            // all three groups present, 1, 2 and 3 open the prospective, previous and current
            // pickers.
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0)
                    startAddTenantActivity();
                else if (which == 1) {
                    if (prospective.size() > 0)
                        showProspectiveTenantPicker();
                    else if (previous.size() > 0)
                        showPreviousTenantPicker();
                    else
                        showCurrentTenantPicker();
                }
                else if (which == 2) {
                    if ((prospective.size() > 0) && (previous.size() > 0))
                        showPreviousTenantPicker();
                    else
                        showCurrentTenantPicker();
                }
                else if (which == 3)
                    showCurrentTenantPicker();
            }
        });

        builder.show();
    }

    /**
     * Fetches every client profile for the organisation and reconciles the local tenants with it
     * before showing the tenant menu. Setting retryMethod first lets a "Retry" answer repeat this
     * call.
     */
    private void getTenantsNetworkRequest() {
        retryMethod = "getTenantsNetworkRequest";

        progressDialog.setTitleText("Loading Tenants...");
        progressDialog.show();

        // GET request carrying the organisation id as a query parameter and the stored
        // access_token as a bearer Authorization header.
        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(AddTenantReferencingActivity.this.getApplicationInfo()) + "/api/ClientProfile/GetAll?id=" + LandlordApp.dataStore.organisationId)
                .get()
                .header("Authorization", "BEARER " + PreferenceStore.getValue("access_token"))
                .build();
        Call call = LandlordApp.httpClient.newCall(request);

        // Enqueued through the Firebase Performance wrapper; OkHttp runs these callbacks on a
        // background thread, so the dialog work further down is posted with runOnUiThread.
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure: hands the progress dialog and retryMethod to
                // ApiUtils.showResponseError, with no response.
                ApiUtils.showResponseError(null, AddTenantReferencingActivity.this, progressDialog, true, retryMethod);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {

                        // The body is read once as a string and must be a JSON array of objects
                        // that each have an "Id". A parse error or a missing "Id" lands in the
                        // catch below, which shows the timeout error instead.
                        final String jsonBody = response.body().string();
                        JSONArray tenantList = new JSONArray(jsonBody);

                        // Local tenants that no longer exist on the server
                        ArrayList removeTenants = new ArrayList<>();

                        // A local tenant is kept only if some server entry's "Id" equals its
                        // label, ignoring case. The inner scan is linear, so this pass costs the
                        // local count times the server count.
                        for (Invitation tenantInvitation : AccountJsonParser.getTenants()) {
                            boolean tenantExists = false;

                            for (int i = 0; i < tenantList.length(); i ++) {
                                JSONObject portalTenant = tenantList.getJSONObject(i);
                                if (portalTenant.getString("Id").equalsIgnoreCase(tenantInvitation.label)) {
                                    tenantExists = true;
                                    break;
                                }
                            }

                            if (!tenantExists)
                                removeTenants.add(tenantInvitation);
                        }

                        // Each stale tenant is dropped from dataStore.notifications and from the
                        // occupants of every tenancy of every property.
                        for (Invitation tenant : (ArrayList<Invitation>) removeTenants) {
                            LandlordApp.dataStore.notifications.remove(tenant);

                            for (Listing property : LandlordApp.dataStore.propertyList) {
                                for (Tenancy tenancy : property.photos) {
                                    tenancy.occupants.remove(tenant);
                                }
                            }
                        }

                        // Update existing tenants and add new ones from the server
                        for (int i = 0; i < tenantList.length(); i ++) {
                            JSONObject portalTenant = tenantList.getJSONObject(i);

                            // The first local tenant whose label matches this entry's "Id",
                            // ignoring case, is updated in place by parseTenant. Otherwise a new
                            // Invitation with a fresh Person is appended to
                            // dataStore.notifications and then filled by parseTenant.
                            boolean tenantExists = false;

                            for (Invitation existingTenant : AccountJsonParser.getTenants()) {
                                if (portalTenant.getString("Id").equalsIgnoreCase(existingTenant.label)) {
                                    tenantExists = true;
                                    AccountJsonParser.parseTenant(portalTenant, existingTenant);
                                    break;
                                }
                            }

                            if (!tenantExists) {
                                Invitation newTenant = new Invitation();
                                newTenant.person = new Person();
                                LandlordApp.dataStore.notifications.add(newTenant);
                                AccountJsonParser.parseTenant(portalTenant, newTenant);
                            }
                        }

                        // The menu is built after the sync, so it reflects the updated tenant
                        // groups.
                        AddTenantReferencingActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.dismiss();
                                showTenantSourceDialog();
                            }
                        });

                    }
                    else {
                        // Non-success status: the response is closed without reading its body,
                        // then the same error path as a network failure is taken.
                        response.close();
                        ApiUtils.showResponseError(null, AddTenantReferencingActivity.this, progressDialog, true, retryMethod);
                    }
                }
                catch (Exception e) {
                    ApiUtils.showTimeoutError(AddTenantReferencingActivity.this, AddTenantReferencingActivity.this, progressDialog);
                }
            }
        });
    }

    private void onSelectPropertyClick(View view) {
        showPropertyPicker();
    }

    private void onLoadTenantsClick(View view) {
        getTenantsNetworkRequest();
    }

    /**
     * position indexes properties, the list the picker's adapter was built from; the label is
     * refreshed before the dialog is dismissed.
     */
    private void onPropertySelected(DialogInterface dialog, int position) {
        selectedProperty = (Listing) properties.get(position);
        updatePropertyLabel();
        propertyDialog.dismiss();
    }

    /**
     * Lists current tenants (status "2") by full name. Names are added in list order, so a tapped
     * position indexes currentTenants directly. If selectTenant refuses a company,
     * updateTenantLabel still runs and shows the earlier selection.
     */
    private void showCurrentTenantPicker() {
        final ArrayList currentTenants = AccountJsonParser.getTenantsByStatus("2");
        ArrayList tenantNames = new ArrayList<>();

        for (Invitation tenant : (ArrayList<Invitation>) currentTenants) {
            tenantNames.add(tenant.fullName());
        }

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Select Tenant");

        CharSequence[] stockArr = new CharSequence[tenantNames.size()];
        stockArr = (CharSequence[]) tenantNames.toArray(stockArr);

        builder.setItems(stockArr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Invitation tenant = (Invitation) currentTenants.get(which);
                selectTenant(tenant);
                updateTenantLabel();
            }
        });
        builder.show();
    }

    /**
     * Same pattern as the current-tenant picker, for status "3".
     */
    private void showPreviousTenantPicker() {
        final ArrayList previousTenants = AccountJsonParser.getTenantsByStatus("3");
        ArrayList tenantNames = new ArrayList<>();

        for (Invitation tenant : (ArrayList<Invitation>) previousTenants) {
            tenantNames.add(tenant.fullName());
        }

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Select Tenant");

        CharSequence[] stockArr = new CharSequence[tenantNames.size()];
        stockArr = (CharSequence[]) tenantNames.toArray(stockArr);

        builder.setItems(stockArr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Invitation tenant = (Invitation) previousTenants.get(which);
                selectTenant(tenant);
                updateTenantLabel();
            }
        });
        builder.show();
    }

    /**
     * Same pattern as the current-tenant picker, for status "1".
     */
    private void showProspectiveTenantPicker() {
        final ArrayList prospectiveTenants = AccountJsonParser.getTenantsByStatus("1");
        ArrayList tenantNames = new ArrayList<>();

        for (Invitation tenant : (ArrayList<Invitation>) prospectiveTenants) {
            tenantNames.add(tenant.fullName());
        }

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Select Tenant");

        CharSequence[] stockArr = new CharSequence[tenantNames.size()];
        stockArr = (CharSequence[]) tenantNames.toArray(stockArr);

        builder.setItems(stockArr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Invitation tenant = (Invitation) prospectiveTenants.get(which);
                selectTenant(tenant);
                updateTenantLabel();
            }
        });
        builder.show();
    }

    /**
     * The result comes back under request code 6, where onActivityResult looks up the returned
     * tenantID among the local tenants.
     */
    private void startAddTenantActivity() {
        Intent addTenantIntent = new Intent(this, AddTenantActivity.class);
        addTenantIntent.putExtra("isFromMelneTraModule", "true");
        startActivityForResult(addTenantIntent, 6);
    }

    /**
     * Checks run in order and only the first gap is reported: property, then tenant, then the
     * tenant's email. A null email and an empty one both count as missing. Example: with a
     * property chosen and a tenant whose email is empty, the message asks for that tenant's first
     * name's email address.
     */
    private boolean validateReferencingInputs() {
        String missingInputs = "";

        if (selectedProperty == null)
            missingInputs = "Please select a property to continue.";
        else if (selectedTenant == null)
            missingInputs = "Please select or add a tenant to continue.";
        else if ((selectedTenant.person.email == null) || (selectedTenant.person.email.length() == 0))
            missingInputs = "Please enter " + selectedTenant.person.firstName + "'s email address to continue.";

        if (missingInputs.length() > 0) {
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("Validation Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(missingInputs)
                    .setPositiveButton("Ok", null)
                    .show();

            return false;
        }

        return true;
    }

    /**
     * A non-null tenant whose person.isCompany is true gets an error dialog and leaves any earlier
     * selection in place. A null tenant clears the selection. tenant.person must be non-null
     * whenever tenant is.
     */
    void selectTenant(final Invitation tenant) {
        if ((tenant != null) && (tenant.person.isCompany)) {
            String errorMsg = tenant.person.firstName + " is a company - we are unable to reference companies at this time.";
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("Validation Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(errorMsg)
                    .setPositiveButton("Ok", null)
                    .show();
        }
        else
            selectedTenant = tenant;
    }

    /**
     * Runs only after validation passes, so selectedTenant, its person and selectedProperty are
     * non-null here. Request code 40 is answered in onActivityResult by closing this screen with
     * RESULT_OK.
     */
    public void btnTenantReferencingContinueClick(View view) {
        if (validateReferencingInputs()) {
            Intent referencingFlowIntent = new Intent(this, PLA_MelneTraConfirmActivity.class);
            referencingFlowIntent.putExtra("firstName", selectedTenant.person.firstName);
            referencingFlowIntent.putExtra("lastName", selectedTenant.person.lastName);
            referencingFlowIntent.putExtra("emailAddress", selectedTenant.person.email);
            referencingFlowIntent.putExtra("propertyID", selectedProperty.externalId);
            startActivityForResult(referencingFlowIntent, 40);
        }
    }

    /**
     * propertyDialog is taken from show() so onPropertySelected can dismiss it; Cancel closes it
     * without changing the selection.
     */
    void showPropertyPicker() {
        AppDialogBuilder builder = new AppDialogBuilder(AddTenantReferencingActivity.this);
        ItemListAdapter adapter = new ItemListAdapter(AddTenantReferencingActivity.this, properties, Boolean.FALSE);

        propertyDialog = builder.withActivity(this)
                .setTitle("Select Property")
                .setAdapter(adapter,
                        (dialog, which) -> onPropertySelected(dialog, which))
                .setNeutralButton("Cancel", null)
                .show();
    }

    /**
     * With no property selected, the label keeps whatever text the layout gave it.
     */
    void updatePropertyLabel() {
        TextView label = findViewById(R.id.label_property);

        if (selectedProperty != null) {
            label.setText(selectedProperty.shortAddress());
            label.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * A null selection, as after result code 22, puts back the "Find tenant" placeholder in the
     * lighter color.
     */
    void updateTenantLabel() {
        TextView label = findViewById(R.id.label_tenant);

        if (selectedTenant != null) {
            label.setText(selectedTenant.fullName());
            label.setTextColor(getResources().getColor(R.color.black));
        } else {
            label.setText("Find tenant");
            label.setTextColor(getResources().getColor(R.color.half_black));
        }
    }

    /**
     * Only "Retry" is acted on, compared case-insensitively. getDeclaredMethod looks up a
     * no-argument method on the runtime class, so retryMethod must name one declared there. Any
     * lookup or invocation exception is caught and ignored.
     */
    @Override
    public void onResult(String name) {
        if (name.equalsIgnoreCase("Retry")) {
            // Re-run the request whose method name is stored in retryMethod
            try {
                Method method = getClass().getDeclaredMethod(retryMethod);
                method.invoke(this);
            } catch (Exception e) { }
        }
    }

    /**
     * RESULT_OK is handled per request code. A result code of 22 from any request clears the
     * tenant selection instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 6) {
                // data must be non-null on this path. A missing tenantID skips the lookup, but the
                // label is still refreshed. The first tenant whose label matches, ignoring case,
                // goes through selectTenant, so a company is still refused.
                String tenantID = data.getStringExtra("tenantID");

                if (tenantID != null) {
                    for (Invitation tenant : AccountJsonParser.getTenants())
                    {
                        if (tenant.label.equalsIgnoreCase(tenantID))
                        {
                            selectTenant(tenant);
                            break;
                        }
                    }
                }

                updateTenantLabel();
            }
            else if (requestCode == 23) {
                // Requests 23 and 40 both pass RESULT_OK back to the caller and close this screen.
                setResult(RESULT_OK, new Intent());
                finish();
            }
            else if (requestCode == 40) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
        else if (resultCode == 22) {
            selectedTenant = null;
            updateTenantLabel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before the layout and fields are set up, so none of this activity's views,
        // dialog or lists exist in that case.
        if (AppUtils.needsRestart()) return;

        setContentView(R.layout.activity_tenantreferencing);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Not cancelable, so the user cannot dismiss it while tenants load; the network callbacks
        // dismiss it.
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setCancelable(false);

        // The tenant button always reloads tenants from the server before offering the menu.
        findViewById(R.id.choose_property).setOnClickListener(view -> onSelectPropertyClick(view));
        findViewById(R.id.choose_tenant).setOnClickListener(view -> onLoadTenantsClick(view));
        findViewById(R.id.next_button).setOnClickListener(this::btnTenantReferencingContinueClick);

        // Archived listings are left out, and the order follows getPropertyList, which the
        // property picker indexes.
        properties = new ArrayList<>();
        for (Listing property : AccountJsonParser.getPropertyList()) {
            if (!property.archived)
                properties.add(property);
        }

        setTitle("New Tenant Screening");
    }
}
