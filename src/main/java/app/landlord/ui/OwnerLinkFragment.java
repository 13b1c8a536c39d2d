/*
 * Shows owner contacts grouped as unassigned and then by property, and links a chosen owner to a
 * property. On creation it fetches all owner profiles, parses each into a Contact added to the
 * account's messages list, and links it both ways to every property whose externalId matches an id
 * in its Properties array. The list is then built on the UI thread. linkTenantNetworkRequest reads
 * the public selectedOwner and selectedProperty fields and, on success, re-parses the owner and
 * records the link. callingMethod keeps the last request's name so onResult can re-invoke that
 * method by reflection on retry.
 */
package app.landlord.ui;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Callback;

import storage.PreferenceStore;

import app.model.Contact;
import app.model.Listing;
import app.model.Person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.valsaria.landlordstudio.ApiUtils;
import com.valsaria.landlordstudio.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class OwnerLinkFragment extends BaseListenerFragment implements StringCallback {
    private View rootView;
    private SweetAlertDialog sd;
    private String callingMethod;
    /**
     * Read by linkTenantNetworkRequest; both this and selectedProperty must be non-null before
     * that runs, or building the URL throws.
     */
    public Contact selectedOwner;
    public Listing selectedProperty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_owner_link, container, false);

        // When a restart is needed, the view is returned without the dialog or the owner request,
        // leaving sd null.
        if (AppUtils.needsRestart()) {
            return rootView;
        }

        sd = new SweetAlertDialog(this.getContext(), SweetAlertDialog.PROGRESS_TYPE);
        sd.setCancelable(false);

        getOwnersNetworkRequest();

        return rootView;
    }

    @Override
    public void onResult(String action) {
        if (action.equalsIgnoreCase("Retry")) {
            // The method is looked up by name with no parameters, so callingMethod must name a
            // no-argument method declared on this class; any failure in the lookup or the call is
            // caught and ignored.
            try {
                // Re-runs the request method whose name is held in callingMethod
                Method method = this.getClass().getDeclaredMethod(callingMethod);
                method.invoke(this);
            }
            catch (Exception e) {
            }
        }
    }

    private void getOwnersNetworkRequest() {
        // This is set before the dialog is shown so that a retry re-runs this same load.
        callingMethod = "getOwnersNetworkRequest";

        sd.setTitleText("Loading Owners...");
        sd.show();

        LandlordApp.getInstance();
        OkHttpClient httpClient = LandlordApp.httpClient;

        String baseUrl = ApiUtils.getPortalBaseUrl(getContext().getApplicationInfo());
        LandlordApp.getInstance();

        Request request = new Request.Builder()
                .url(baseUrl + "/api/OwnerProfile/GetAll?id=" + LandlordApp.dataStore.organisationId)
                .get()
                .header("Authorization", "BEARER " + PreferenceStore.get("access_token"))
                .build();

        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ApiUtils.showResponseErrorWithCallback(getActivity(), null, OwnerLinkFragment.this, sd, true, callingMethod);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (!response.isSuccessful()) {
                                ApiUtils.showResponseErrorWithCallback(getActivity(), response, OwnerLinkFragment.this, sd, true, callingMethod);
                                return;
                            }

                            // This runs once for each successful response, before any contact is
                            // added or linked.
                            AccountJsonParser.resetLeaseLists();

                            String jsonData = response.body().string();

                            JSONArray arr = new JSONArray(jsonData);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);

                                // Each record gets a new Contact with an empty Person for
                                // parseContactRecord to fill.
                                Contact c = new Contact();
                                c.person = new Person();
                                AccountJsonParser.parseContactRecord(obj, c);
                                // Every parsed owner is appended to the account's messages list.
                                AccountJsonParser.getAccount().messages.add(c);

                                // Handle properties links
                                if (obj.has("Properties")) {
                                    // Each linked id is compared case-insensitively with every
                                    // property, with no early exit. Each match adds the owner to
                                    // the property's tenancies and the property to the owner's
                                    // entries.
                                    JSONArray properties = obj.getJSONArray("Properties");
                                    for (int p = 0; p < properties.length(); p++) {
                                        JSONObject leaseObj = properties.getJSONObject(p);

                                        for (Listing l : AccountJsonParser.getAccount().propertyList) {
                                            if (l.externalId.equalsIgnoreCase(leaseObj.getString("Id"))) {
                                                l.tenancies.add(c);
                                                c.entries.add(l);
                                            }
                                        }
                                    }
                                }
                            }

                            // The list is rebuilt on the UI thread once all records are parsed,
                            // and the dismiss is posted after it.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshOwnerList();
                                }
                            });

                            dismissLoading();
                        }
                        catch (Exception e) {
                            // Any exception while reading or parsing ends in the timeout error
                            // dialog.
                            ApiUtils.showTimeoutError(getActivity(), getContext(), sd);
                        }
                    }
                });
    }

    private void dismissLoading() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sd.dismiss();
            }
        });
    }

    /**
     * Sends a PUT with an empty form body. The owner's sortKey and the property's externalId
     * travel in the query string.
     */
    public void linkTenantNetworkRequest() {
        callingMethod = "linkTenantNetworkRequest";

        sd.setTitleText("Linking Owner...");
        sd.show();

        FormBody.Builder formBuilder = new FormBody.Builder();

        Request request = new Request.Builder()
            .url(ApiUtils.getPortalBaseUrl(getContext().getApplicationInfo()) + "/api/OwnerProfile/Link?id=" + selectedOwner.sortKey + "&propertyId=" + selectedProperty.externalId)
            .put(formBuilder.build())
            .header("Authorization", "BEARER " + PreferenceStore.get("access_token"))
            .build();

        LandlordApp.getInstance();
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request),
            new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ApiUtils.showResponseErrorWithCallback(getActivity(), null, OwnerLinkFragment.this, sd, true, callingMethod);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            ApiUtils.showResponseErrorWithCallback(getActivity(), response, OwnerLinkFragment.this, sd, true, callingMethod);
                            return;
                        }

                        String jsonData = response.body().string();
                        // The response is the owner record, which is parsed back into the same
                        // selectedOwner object in place.
                        JSONObject c = new JSONObject(jsonData);

                        AccountJsonParser.parseContactRecord(c, selectedOwner);

                        // The link is recorded locally both ways, so the rebuilt list shows the
                        // owner under the property without reloading.
                        selectedProperty.tenancies.add(selectedOwner);
                        selectedOwner.entries.add(selectedProperty);

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshOwnerList();
                                // The dismiss runs inside the same runnable, right after the list
                                // is rebuilt.
                                sd.dismiss();
                            }
                        });
                    }
                    catch (Exception e) {
                        // Here a parse or read failure shows the unexpected-error dialog rather
                        // than the timeout dialog.
                        ApiUtils.showUnexpectedError(getActivity(), getContext(), sd);
                    }
                }
            });
    }

    public void refreshOwnerList() {
        // A new adapter is built on every call. Every section starts with its header and a row
        // with a null contact, then lists its contacts.
        OwnerListAdapter adapter = new OwnerListAdapter(this.getContext(), this.getActivity(), this);
        ListView list = rootView.findViewById(R.id.owner_list);

        adapter.addSectionHeader("Unassigned Owners");

        adapter.addOwner(null, null);
        // The unlinked list is cast unchecked, so an element that is not a Contact throws
        // ClassCastException inside this loop.
        for (Contact c : (java.util.ArrayList<Contact>) AccountJsonParser.getUnlinkedTasks()) {
            adapter.addOwner(c, null);
        }

        for (Listing l : AccountJsonParser.getAccount().propertyList) {
            adapter.addSectionHeader(AppUtils.getPropertyTitle(l));
            adapter.addOwner(null, l);

            // tenancies is filled by the owner load and by a successful link, and it is cast to a
            // list of Contact in the same way.
            for (Contact c : (java.util.ArrayList<Contact>) l.tenancies) {
                adapter.addOwner(c, l);
            }
        }

        list.setAdapter(adapter);
    }
}
