package com.valsaria.landlordstudio;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.binding.MainDrawerBinding;
import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppSettings;
import app.landlord.ui.AppUtils;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.OnboardingController;
import app.model.Booking;
import app.model.Listing;
import app.model.Schedule;
import app.model.Statement;
import app.model.TemplateLoader;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import storage.PreferenceStore;

/**
 * The main screen's shell, extended by the launcher (UI.view.main.MainActivity): the drawer
 * binding, the organisation/property selection, what is loaded on start (organisation,
 * properties, dashboard) and the navigation that fragments and adapters call back into.
 * Area screens are opened by class name, so the shell builds before every area does.
 */
public abstract class MainActivity extends AppCompatActivity {

    public SweetAlertDialog progressDialog;
    public MainDrawerBinding drawerBinding;
    public String searchText = "";
    public Listing selectedProperty;
    public boolean isOrganisatioSelected = true;
    public Schedule selectedExpense;
    public Listing selectedListing;

    public abstract OnboardingController getAnalyticsHelper();

    public abstract void selectProperty(String propertyId);

    public abstract void displayProgressDialog();

    public abstract void createProgressDialog();

    public abstract void dismissLoadingDialog();

    /** Whether a property passes the sidebar search; every property passes an empty search. */
    public boolean matchesSearch(Listing p, String search) {
        return search.isEmpty();
    }

    public void refreshDashboardViews() {
        refreshRentWidgets();
        refreshPropertyList();
        // The dashboard's setup banner follows the verification status the figures carry.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.navigation_fragment);
        if (shown instanceof BaseDashboardFragment && shown.getView() != null) ((BaseDashboardFragment) shown).updateSetupBanner();
    }

    public void refreshRentWidgets() {
    }

    /**
     * Lists the account's properties that pass the sidebar search in the sidebar; a tap closes the
     * drawer and opens that property's page.
     */
    private void refreshPropertyList() {
        if (drawerBinding == null || AccountJsonParser.getAccount() == null) return;
        ArrayList<Listing> shown = new ArrayList<>();
        ArrayList<RentStatusCard> rows = new ArrayList<>();
        for (Listing p : AccountJsonParser.getPropertyList()) {
            if (!matchesSearch(p, searchText)) continue;
            shown.add(p);
            rows.add(propertyRow(p));
        }
        ListView list = drawerBinding.listView1;
        list.setAdapter(new PropertyListAdapter(this, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            hidePropertyList();
            openPropertyById(shown.get(position).externalId);
        });
        AppUtils.setListViewHeight(list);
    }

    /** A sidebar row: the address (with the tenants' names when the setting asks for them), the town and the rent status. */
    private RentStatusCard propertyRow(Listing p) {
        RentStatusCard row = new RentStatusCard();
        row.title = AppSettings.isShowTenantNameOnList() ? p.address : p.addressLine1;
        if (p.parent != null) row.title = p.areaUnit + ", " + row.title;
        row.subtitle = p.postcode.isEmpty() ? p.city : p.city.isEmpty() ? p.postcode : p.city + ", " + p.postcode;
        if (p.multiUnit) {
            row.statusText = "Units: " + p.units.size();
            row.statusIconRes = R.drawable.ic_house;
        } else if ("0".equals(p.reference)) {
            row.statusText = "Vacant";
            row.statusIconRes = R.drawable.ic_item_undated;
        } else if (p.priority < 0) {
            row.statusText = "Overdue " + AppUtils.formatCurrency(p.rent, false);
            row.statusIconRes = R.drawable.ic_item_overdue;
        } else {
            row.statusText = AppUtils.formatCurrency(p.rent, false);
            row.statusIconRes = R.drawable.ic_item_paid;
        }
        return row;
    }

    public void openPropertyById(String propertyId) {
    }

    public void onFinancialDataLoaded(JSONObject dashboardJsonObject) {
    }

    public void onOrganisationsLoaded() {
    }

    public void showOnboardingPrompt() {
    }

    public void settingsSubscriptionClick(View v) {
    }

    /** GET path with the session's token; the body goes to onLoaded on the UI thread, failures to the shared error dialogs. */
    private void load(String path, Function1<String, Unit> onLoaded) {
        Request request = new Request.Builder()
                .url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + path)
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .build();
        LandlordApp.httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApiUtils.showResponseError(null, MainActivity.this, progressDialog, false, path);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    ApiUtils.showResponseError(response, MainActivity.this, progressDialog, false, path);
                    return;
                }
                String body = response.body().string();
                runOnUiThread(() -> {
                    try {
                        onLoaded.invoke(body);
                    } catch (RuntimeException e) {
                        ApiUtils.showUnexpectedError(MainActivity.this, MainActivity.this, progressDialog);
                    }
                });
            }
        });
    }

    /**
     * Loads the user's organisation (GET /api/Organisation) into the account and its properties
     * (GET /api/Property), runs callback on the UI thread and shows the selection (the dashboard
     * tab, which loads the dashboard figures).
     */
    public void loadOrganisationList(Function0<Unit> callback) {
        load("/api/Organisation", organisations -> {
            try {
                JSONArray list = new JSONArray(organisations);
                if (LandlordApp.dataStore == null) LandlordApp.dataStore = new TemplateLoader();
                if (list.length() > 0) AccountJsonParser.parseAccount(list.getJSONObject(0), AccountJsonParser.getAccount());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            load("/api/Property", properties -> {
                try {
                    JSONArray items = new JSONArray(properties);
                    TemplateLoader account = AccountJsonParser.getAccount();
                    account.propertyList.clear();
                    for (int i = 0; i < items.length(); i++) {
                        Listing property = new Listing();
                        AccountJsonParser.parseProperty(items.getJSONObject(i), property, true, true, false, false);
                        account.propertyList.add(property);
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                callback.invoke();
                showSelectedProperty();
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * Loads the dashboard figures (GET /api/Dashboard) into the local store, and the property filter's
     * options (PropertiesAsCategories, as a filter answer refills them) into the account, and hands them on.
     */
    public void loadDashboard() {
        load("/api/Dashboard", body -> {
            JSONObject data;
            try {
                data = new JSONObject(body);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            if (LandlordApp.localStore == null) LandlordApp.localStore = new Statement();
            AccountJsonParser.parseDashboard(data, LandlordApp.localStore, true);
            AccountJsonParser.getAccount().bookings = new ArrayList<>();
            JSONArray options = data.optJSONArray("PropertiesAsCategories");
            for (int i = 0; options != null && i < options.length(); i++) {
                Booking booking = new Booking();
                AccountJsonParser.parseSelectable(options.optJSONObject(i), booking);
                AccountJsonParser.getAccount().bookings.add(booking);
            }
            dismissLoadingDialog();
            refreshDashboardViews();
            onFinancialDataLoaded(data);
            showOnboardingPrompt();
            return Unit.INSTANCE;
        });
    }

    /**
     * Sends a tenant-payable expense to the tenant: loads the e-mail the server drafts for it
     * (GET /api/Template/ExpensePaymentMessages/{expense id}) and opens it in the e-mail preview.
     */
    public void sendExpenseToTenant(Schedule expense) {
        load("/api/Template/ExpensePaymentMessages/" + expense.endType, body -> {
            startActivity(new Intent().setClassName(this, "com.valsaria.landlordstudio.PreviewExpenseEmailActivity")
                    .putExtra("responseObject", body));
            return Unit.INSTANCE;
        });
    }

    public void refreshData() {
        loadOrganisationList(() -> {
            onOrganisationsLoaded();
            return Unit.INSTANCE;
        });
    }

    /** Shows a fragment, by class name, in the main container; a screen not in this build shows nothing (null). */
    private Fragment showFragment(String className, String tag) {
        Fragment fragment;
        try {
            fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
        } catch (Fragment.InstantiationException e) {
            Log.w("MainActivity", className + " is not in this build", e);
            return null;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.navigation_fragment, fragment, tag)
                .commit();
        return fragment;
    }

    /** Starts an activity, by class name, for a result, with the selected property. */
    private void startScreen(String className, int requestCode) {
        Intent intent = new Intent().setClassName(this, className);
        if (selectedProperty != null) intent.putExtra("propertyID", selectedProperty.externalId);
        startActivityForResult(intent, requestCode);
    }

    /** The dashboard is the organisation's: a property whose page was open is let go, so a reload stays here. */
    public void openDashboardFragment() {
        isOrganisatioSelected = true;
        selectedProperty = null;
        showFragment("app.dashboard.DashboardFragment", "DashboardFragment");
    }

    public void openReporting() {
        showFragment("app.report.ReportFragment", "ReportFragment");
    }

    public void openSettingsFragment() {
        showFragment("com.valsaria.landlordstudio.SettingsFragment", "SettingsFragment");
    }

    public void openTenantsFragment() {
        showFragment("app.landlord.ui.TenantListFragment", "TenantListFragment");
    }

    public void openTenantScreeningFragment() {
        showFragment("ui.tenantscreening.TenantScreeningFragment", "TenantScreeningFragment");
    }

    /** Inviting a tenant happens on the property's page, so that page is opened. */
    public void showInviteTenant(String propertyId) {
        openPropertyById(propertyId);
    }

    /** After a property was created (its id in "propertyID"): reloads the list and opens it. */
    public void handlePropertyResult(Intent data) {
        String propertyId = data.getStringExtra("propertyID");
        loadOrganisationList(() -> {
            onOrganisationsLoaded();
            if (propertyId != null) openPropertyById(propertyId);
            return Unit.INSTANCE;
        });
    }

    /** The expenses list (the dashboard's expense tiles open it). */
    public void showExpenses() {
        showFragment("app.landlord.ui.ExpenseListFragment", "ExpenseListFragment");
    }

    public void showTenantScreening() {
        updateBottomNavigation(R.id.navigation_tenants);
    }

    public void openSubscriptionFragment() {
        settingsSubscriptionClick(null);
    }

    public void openPaywall() {
        settingsSubscriptionClick(null);
    }

    /** Selects the whole organisation instead of one property and shows its dashboard. */
    public void showOrganisationFragment() {
        isOrganisatioSelected = true;
        selectedProperty = null;
        selectProperty(null);
        updateBottomNavigation(R.id.navigation_my_properties);
    }

    /** Shows the selected property as its page (which loads it), or the organisation's dashboard. */
    public void showSelectedProperty() {
        if (isOrganisatioSelected || selectedProperty == null) {
            showOrganisationFragment();
            return;
        }
        selectProperty(selectedProperty.externalId);
        Fragment page = showFragment("ui.property.FragmentProperty", "PropertyFragment");
        if (page instanceof PropertyDetailFragment) ((PropertyDetailFragment) page).selectProperty(selectedProperty);
    }

    /**
     * A saved lease (request code 2): its tenants are picked next when the lease form asks for it,
     * and the property's page is shown again with the lease.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            if (data.getBooleanExtra("shouldOpenSelectTenants", false)) startScreen("com.valsaria.landlordstudio.SelectTenantActivity", 29);
            showSelectedProperty();
        }
    }

    /** Moves the bottom navigation to the properties tab; its listener opens the screen. */
    /**
     * Called by each tab's screen as it opens: keeps the bar on the tab that opened it. Selecting a
     * tab again would run the bar's listener, which opens that tab's screen anew (and so on).
     */
    public void updateBottomNavigation() {
        drawerBinding.bottomNV.getMenu().findItem(drawerBinding.bottomNV.getSelectedItemId()).setChecked(true);
    }

    public void updateBottomNavigation(int itemId) {
        drawerBinding.bottomNV.setSelectedItemId(itemId);
    }

    public void hidePropertyList() {
        drawerBinding.drawerLayout.closeDrawers();
    }

    public void generateProgressDialog() {
        createProgressDialog();
        displayProgressDialog();
    }

    public void btnDetailsEditLeaseClick(View v) {
        startScreen("com.valsaria.landlordstudio.AddLeaseActivity", 2);
    }

    public void btnDetailsAddLeaseClick(View v) {
        startScreen("com.valsaria.landlordstudio.UI.view.property.lease.AddLeaseActivity", 2);
    }

    public void btnDetailsReminderViewClick(View v) {
        startScreen("com.valsaria.landlordstudio.ReminderViewActivity", 7);
    }

    public void btnDetailsEditPropertyClick(View v) {
        startScreen("com.valsaria.landlordstudio.AddPropertyActivity", 1);
    }

    /** The document form reads its property under "PropertyID". */
    public void btnDetailsAddDocumentClick(View v) {
        Intent intent = new Intent().setClassName(this, "com.valsaria.landlordstudio.AddDocumentActivity");
        if (selectedProperty != null) intent.putExtra("PropertyID", selectedProperty.externalId);
        startActivityForResult(intent, 4);
    }

    public void btnScheduleRentChangesClick(View v) {
        startScreen("com.valsaria.landlordstudio.RentChangesActivity", 8);
    }

    public void settingsGeneralClick(View v) {
        startScreen("com.valsaria.landlordstudio.UI.view.generalSettings.SettingsGeneralActivity", 9);
    }

    public void settingsOrganisationProfileClick(View v) {
        startScreen("com.valsaria.landlordstudio.OrganisationProfileActivity", 10);
    }

    public void settingsEmailClick(View v) {
        startScreen("com.valsaria.landlordstudio.EmailTemplateActivity", 11);
    }

    private void openLink(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void settingsFacebookLikeClick(View v) {
        openLink("https://www.facebook.com/");
    }

    public void settingsTwitterClick(View v) {
        openLink("https://twitter.com/");
    }

    public void settingsRateClick(View v) {
        openLink("market://details?id=" + getPackageName());
    }

    public void settingsShareClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
        startActivity(Intent.createChooser(share, null));
    }

    /** Clears the session and opens the login screen as a new task. */
    public void logout() {
        AppUtils.clearSession();
        Intent intent = new Intent().setClassName(this, "com.valsaria.landlordstudio.UI.view.login.LoginActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
